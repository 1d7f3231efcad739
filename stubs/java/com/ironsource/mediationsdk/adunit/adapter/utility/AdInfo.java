package com.ironsource.mediationsdk.adunit.adapter.utility;

/**
 * Stand-in for ironSource's ad description (see com.ironsource.mediationsdk.IronSource in stubs/); no ad
 * is ever shown, so none is made.
 */
public class AdInfo {
}

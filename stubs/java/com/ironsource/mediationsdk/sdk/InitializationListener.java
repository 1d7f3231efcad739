package com.ironsource.mediationsdk.sdk;

/**
 * Stand-in for ironSource's init callback (see com.ironsource.mediationsdk.IronSource in stubs/).
 */
public interface InitializationListener {
    void onInitializationComplete();
}

package com.welnotix.remiads;

import android.os.Bundle;

import admanager.AdManager;

import c0.f_2;

import com.zenritec.ios.lockscreen.R;

import e.m_2;

public class ActivityShowAds extends m_2 {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_ads);
        // Ads are requested once per create, after the layout is in place.
        AdManager.getInstance().showAds(this, new f_2(16, this));
    }
}

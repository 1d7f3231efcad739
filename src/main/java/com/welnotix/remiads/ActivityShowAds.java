package com.welnotix.remiads;

import android.os.Bundle;

import admanager.AdManager;

import c0.FinishAction;

import com.zenritec.ios.lockscreen.R;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityShowAds extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_ads);
        // Ads are requested once per create, after the layout is in place.
        AdManager.getInstance().showAds(this, new FinishAction(16, this));
    }
}

/*
 * Banner container that decides when it is built whether to host an adaptive AdMob banner. It
 * hides itself when the ad-free state is set or when the t0_2 check returns false. Otherwise it
 * sizes the banner to the screen width, reserves its height, then adds and loads the AdView.
 */
package com.welnotix.remiads.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import admanager.BannerAdListener;

import adfree.AdFreeState;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import e.t0_2;

import j5.w0_2;

public class BannerView extends LinearLayout {

    public AdView adView;

    public BannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // A hidden view takes no layout space, and adView stays null on both hidden paths.
        if (AdFreeState.isAdFree(getContext())) {
            setVisibility(GONE);
        } else {
            boolean adsAllowed = ((w0_2) t0_2.a(getContext()).b).a();
            if (!adsAllowed)
                setVisibility(GONE);
            else {
                setBackgroundColor(Color.parseColor("#cccccc"));
                // Despite its name, this is raw pixels. For example, 1080 px at density 2.75 gives
                // padding 6 and dp_width 392.
                int dp_screen_w = getResources().getDisplayMetrics().widthPixels;
                int padding = dp_screen_w / 160;
                float density = getResources().getDisplayMetrics().density;
                int dp_width = (int) (dp_screen_w / density);
                int margin = padding;
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getContext(), dp_width);
                // Reserving the banner height plus both margins in advance keeps the layout from
                // jumping when the ad arrives. The size is in dp, so it is scaled by density, and
                // a zero height skips the reservation.
                if (adSize.getHeight() > 0) {
                    setMinimumHeight((margin * 2) + (int) (adSize.getHeight() * density));
                }
                adView = new AdView(getContext());
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, margin, 0, margin);
                addView(adView, layoutParams);
                adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                adView.setAdSize(adSize);
                adView.loadAd(new AdRequest.Builder().build());
                adView.setAdListener(new BannerAdListener(this));
            }
        }
    }
}

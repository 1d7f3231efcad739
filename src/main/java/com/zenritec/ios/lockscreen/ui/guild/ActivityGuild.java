/*
 * Guide pager shown before the main screen. onCreate sets up a ViewPager2 with GuidePagerAdapter,
 * registers pageCallback, and styles the two titles and the next button. Pressing next on page
 * index 1 stores guid=false in the "preferences" file, opens MainActivity and finishes. On any
 * other index, it scrolls to index 1. The page callback registered in onCreate is unregistered in
 * onDestroy.
 */
package com.zenritec.ios.lockscreen.ui.guild;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.viewpager2.adapter.PageCallback;
import androidx.viewpager2.widget.ViewPager2;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.custom.TextNextGuild;
import com.zenritec.ios.lockscreen.ui.MainActivity;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import guide.GuidePagerAdapter;

public class ActivityGuild extends AppCompatActivity implements View.OnClickListener {

    public TextNextGuild titleOneView;
    public TextView titleTwoView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setNavigationBarColor(Color.BLACK);
        window.setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.activity_guild);
        pager = findViewById(R.id.vp_guild);
        pager.setAdapter(new GuidePagerAdapter());
        // pageCallback is a field initializer, so it already exists before onCreate runs. The same
        // instance must be passed to unregister in onDestroy.
        pager.registerOnPageChangeCallback(pageCallback);
        titleOneView = findViewById(R.id.tv_title_1);
        titleOneView.setColorAndGradient(Color.WHITE, true);
        titleTwoView = findViewById(R.id.tv_title_2);
        contentView = findViewById(R.id.tv_content);
        nextButton = findViewById(R.id.tv_next);
        nextButton.setDrawBg(true);
        nextButton.setColorAndGradient(Color.WHITE, true);
        nextButton.setOnClickListener(this);
    }

    public ViewPager2 pager;
    public TextView contentView;
    public TextNextGuild nextButton;

    @Override
    public final void onDestroy() {
        // pager is assigned in onCreate, so this relies on onCreate having completed.
        pager.unregisterOnPageChangeCallback(pageCallback);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (pager.getCurrentItem() == 1) {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so MainActivity sees the new flag right away.
            getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putBoolean("guid", false).apply();
            startActivity(new Intent(this, MainActivity.class));
            // Finishing removes the guide from the back stack, so Back from MainActivity does not
            // return here.
            finish();
        } else {
            // Smooth-scrolls. Any current index other than 1, including 0, jumps straight to index
            // 1.
            pager.setCurrentItem(1, true);
        }
    }

    public final PageCallback pageCallback = new PageCallback(9, this);
}

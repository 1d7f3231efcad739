/*
 * Runs an onboarding pager whose page index 1 is treated as the last page, with a single next
 * button that advances from any other page and finishes the guide on that one. onCreate registers
 * pageChangeCallback and onDestroy unregisters the same instance. Finishing writes two preference
 * values, opens MainActivity and closes this activity.
 */
package com.zenritec.ios.lockscreen.ui.guild;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.adapter.PageCallback;
import androidx.viewpager2.widget.ViewPager2;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.custom.TextNextGuild;
import com.zenritec.ios.lockscreen.ui.MainActivity;

import guide.GuidePagerAdapter;

public class ActivityGuide extends AppCompatActivity implements View.OnClickListener {
    public TextNextGuild titleOne;
    public TextView titleTwo;
    public TextView contentText;
    public TextNextGuild nextButton;
    public ViewPager2 viewPager;

    /**
     * Built once per activity with a reference to it, and the same instance must be passed to both
     * register and unregister.
     */
    public final PageCallback pageChangeCallback = new PageCallback(9, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();

        window.setNavigationBarColor(Color.BLACK);
        window.setStatusBarColor(Color.TRANSPARENT);
        // Lets the layout draw under the transparent status bar while keeping insets stable, and
        // asks for dark status-bar icons.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_guild);
        viewPager = findViewById(R.id.vp_guild);
        viewPager.setAdapter(new GuidePagerAdapter());
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        titleOne = findViewById(R.id.tv_title_1);
        titleOne.setColorAndGradient(Color.WHITE, true);
        titleTwo = findViewById(R.id.tv_title_2);
        contentText = findViewById(R.id.tv_content);
        nextButton = findViewById(R.id.tv_next);
        nextButton.setDrawBg(true);
        nextButton.setColorAndGradient(Color.WHITE, true);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The second page is the last one: finish the guide and open the main screen
        if (viewPager.getCurrentItem() == 1) {
            // Both values are written before finish(), each with its own asynchronous apply:
            // "guid" becomes false and "time_dialog_premium" holds the moment the guide was
            // completed.
            getSharedPreferences("preferences", MODE_PRIVATE).edit().putBoolean("guid", false).apply();
            getSharedPreferences("preferences", MODE_PRIVATE).edit().putLong("time_dialog_premium", System.currentTimeMillis()).apply();
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            // From page 0, or any page other than 1, the button jumps to page 1 with a smooth
            // scroll.
            viewPager.setCurrentItem(1, true);
        }

    }

    @Override
    public final void onDestroy() {
        // Unregistered before super.onDestroy so the pager no longer holds a callback tied to the
        // destroyed activity.
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        super.onDestroy();
    }

}

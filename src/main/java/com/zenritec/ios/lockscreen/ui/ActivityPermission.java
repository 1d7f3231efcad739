/*
 * Setup checklist that leads the user through four grants in a fixed order. The order is runtime
 * permissions (camera and storage, depending on SDK), writing system settings, drawing overlays,
 * and notification access. onResume checks them again every time the screen returns, for example
 * after a settings screen. It enables only the button for the first missing grant, dims the others
 * to 0.4 alpha and shows done icons for the steps before it. Taps go to PermissionClick, which
 * tells the buttons apart by index.
 */
package com.zenritec.ios.lockscreen.ui;

import android.Manifest;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.callback.PermissionClick;

import com.zenritec.ios.lockscreen.BaseActivity;
import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.custom.TextNextGuild;

import permission.PermissionUtils;

import java.util.ArrayList;

public class ActivityPermission extends BaseActivity {
    public TextView settingButton;
    public TextView permissionButton;
    public TextView overlayButton;
    public TextView notificationButton;
    public View permissionDoneIcon;
    public View settingDoneIcon;
    public View overlayDoneIcon;
    public View notificationDoneIcon;

    /**
     * The start button is only dimmed, never disabled, so it stays tappable whatever the state.
     */
    public TextNextGuild startButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        permissionButton = findViewById(R.id.btn_per);
        overlayButton = findViewById(R.id.btn_overlay);
        settingButton = findViewById(R.id.btn_setting);
        notificationButton = findViewById(R.id.btn_notification);
        permissionDoneIcon = findViewById(R.id.im_done_permission);
        settingDoneIcon = findViewById(R.id.im_done_setting);
        overlayDoneIcon = findViewById(R.id.im_done_overlay);
        notificationDoneIcon = findViewById(R.id.im_done_notification);
        startButton = findViewById(R.id.tv_start);
        startButton.setOnClickListener(new PermissionClick(this, 0));
        startButton.setDrawBg(true);
        startButton.setColorAndGradient(Color.WHITE, true);
        overlayButton.setOnClickListener(new PermissionClick(this, 1));
        notificationButton.setOnClickListener(new PermissionClick(this,2));
        permissionButton.setOnClickListener(new PermissionClick(this, 3));
        settingButton.setOnClickListener(new PermissionClick(this, 4));
    }

    /**
     * Camera is always required. WRITE_EXTERNAL_STORAGE is added up to Android 9 and
     * READ_EXTERNAL_STORAGE below Android 13. For example, API 30 yields CAMERA and READ, and API
     * 33 yields only CAMERA.
     */
    public static String[] getRequiredPermissions() {
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt <= Build.VERSION_CODES.P) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (sdkInt < Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        return permissions.toArray(new String[0]);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The start button is dimmed at the top of every check. Only the branch where everything
        // is granted restores it to full opacity.
        startButton.setAlpha(0.4f);
        String[] permissions = getRequiredPermissions();
        boolean hasPermissions = true;
        for (String permission : permissions) {
            // A result of 0 is PERMISSION_GRANTED. The first permission that is not granted stops
            // the loop.
            if (ContextCompat.checkSelfPermission(this, permission) != 0) {
                hasPermissions = false;
                break;
            }
        }
        if (!hasPermissions) {
            permissionButton.setEnabled(true);
            overlayButton.setEnabled(false);
            notificationButton.setEnabled(false);
            settingButton.setEnabled(false);
            permissionButton.setAlpha(1.0f);
            overlayButton.setAlpha(0.4f);
            notificationButton.setAlpha(0.4f);
            settingButton.setAlpha(0.4f);
            permissionDoneIcon.setVisibility(View.GONE);
            overlayDoneIcon.setVisibility(View.GONE);
            settingDoneIcon.setVisibility(View.GONE);
            notificationDoneIcon.setVisibility(View.GONE);
        }
        else if(!Settings.System.canWrite(this)) {
            permissionButton.setEnabled(false);
            overlayButton.setEnabled(false);
            notificationButton.setEnabled(false);
            settingButton.setEnabled(true);
            settingButton.setAlpha(1.0f);
            permissionButton.setAlpha(0.4f);
            overlayButton.setAlpha(0.4f);
            notificationButton.setAlpha(0.4f);
            permissionDoneIcon.setVisibility(View.VISIBLE);
            overlayDoneIcon.setVisibility(View.GONE);
            settingDoneIcon.setVisibility(View.GONE);
            notificationDoneIcon.setVisibility(View.GONE);
        }
        else if (!Settings.canDrawOverlays(this)) {
            overlayButton.setEnabled(true);
            permissionButton.setEnabled(false);
            notificationButton.setEnabled(false);
            settingButton.setEnabled(false);
            overlayButton.setAlpha(1.0f);
            permissionButton.setAlpha(0.4f);
            notificationButton.setAlpha(0.4f);
            settingButton.setAlpha(0.4f);
            permissionDoneIcon.setVisibility(View.VISIBLE);
            overlayDoneIcon.setVisibility(View.GONE);
            settingDoneIcon.setVisibility(View.VISIBLE);
            notificationDoneIcon.setVisibility(View.GONE);
        }
        else if(!PermissionUtils.hasNotificationAccess(this)){
            notificationButton.setEnabled(true);
            permissionButton.setEnabled(false);
            overlayButton.setEnabled(false);
            settingButton.setEnabled(false);
            notificationButton.setAlpha(1.0f);
            permissionButton.setAlpha(0.4f);
            overlayButton.setAlpha(0.4f);
            settingButton.setAlpha(0.4f);
            permissionDoneIcon.setVisibility(View.VISIBLE);
            overlayDoneIcon.setVisibility(View.VISIBLE);
            settingDoneIcon.setVisibility(View.VISIBLE);
            notificationDoneIcon.setVisibility(View.GONE);
        }
        else {
            // everything granted: only the last step and the start button change
            notificationDoneIcon.setVisibility(View.VISIBLE);
            // In the final branch, the done icons of the earlier steps keep whatever state they
            // already had.
            notificationButton.setEnabled(false);
            notificationButton.setAlpha(0.4f);
            startButton.setAlpha(1.0f);
        }
    }
}

/*
 * Handles taps on the permission screen by mode: continue to the main screen, or open the system
 * page for overlay, notification access, runtime permissions or write-settings. The overlay and
 * write-settings pages are aimed at this app through a "package:" URI. Only mode 0 leaves this
 * screen; the others start another activity or a permission request and return.
 */
package app.callback;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.zenritec.ios.lockscreen.service.LockService;
import com.zenritec.ios.lockscreen.ui.ActivityPermission;
import com.zenritec.ios.lockscreen.ui.MainActivity;
import com.karumi.dexter.Dexter;

public final class PermissionClick implements View.OnClickListener {

    private final int mode;
    private final ActivityPermission activity;

    public PermissionClick(ActivityPermission activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // The view's alpha acts as its enabled state: only at 0.9 or more does a tap open
                // MainActivity and close this screen; a dimmed view ignores taps.
                if (view.getAlpha() >= 0.9f) {
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                    return;
                }
                return;
            }
            case 1: {
                // The "package:<name>" data opens the overlay permission page for this app
                // directly.
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
                return;
            }
            case 2: {
                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                Bundle bundle = new Bundle();
                // E.g. "<package>/com.zenritec.ios.lockscreen.service.LockService"; passed as an
                // extra and again inside the bundle under ":settings:show_fragment_args".
                String component = activity.getPackageName() + "/" + LockService.class.getName();
                bundle.putString(":settings:fragment_args_key", component);
                intent.putExtra(":settings:fragment_args_key", component);
                intent.putExtra(":settings:show_fragment_args", bundle);
                // If no activity handles the notification listener settings action, startActivity
                // throws, and a toast asks the user to open Settings by hand.
                try {
                    activity.startActivity(intent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(activity, "Please open Setting", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            case 3: {
                // Asks Dexter for the permissions ActivityPermission lists; PermissionListener
                // carries the request past rationale prompts.
                Dexter.withContext(activity).withPermissions(ActivityPermission.getRequiredPermissions()).withListener(new PermissionListener()).check();
                return;
            }
            default: {
                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                // Opens the write-settings page for this package in a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
            }
        }
    }
}

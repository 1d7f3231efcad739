package com.zenritec.ios.lockscreen;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.zenritec.ios.lockscreen.service.LockService;

import e.UnlockReceiver;

public class ActivityLock extends AppCompatActivity {

    public boolean showLockOnStop;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on every create, so leaving this screen asks LockService to show the lock again
        // unless something clears the flag first.
        showLockOnStop = true;
        Window window = getWindow();
        WindowInsetsControllerCompat customInsetsController = new WindowInsetsControllerCompat(window, getWindow().getDecorView());
        customInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        customInsetsController.hide(WindowInsetsCompat.Type.systemBars());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_unlock");
        // Registered here and unregistered in onDestroy; keep them paired, since unregistering a
        // receiver that was never registered throws. Android 14 requires the export flag for an
        // app broadcast; the service sends it to this package only.
        registerReceiver(unlockReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
    }

    @Override
    public final void onBackPressed() {
        // Back navigation is disabled on the lock screen.
    }

    @Override
    public final void onDestroy() {
        unregisterReceiver(unlockReceiver);
        super.onDestroy();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Both this flag and LockService.skipAutoShow must allow the auto-show request.
        if (showLockOnStop) {
            if (!LockService.skipAutoShow) {
                Intent intent = new Intent(ActivityLock.this, LockService.class);
                intent.setAction("action_show_lock_auto");
                startService(intent);
            }
        }
    }

    public final UnlockReceiver unlockReceiver = new UnlockReceiver(7, this);
}

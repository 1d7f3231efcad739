package app.weather;

import android.content.Context;

import androidx.emoji2.text.s_2;

import com.karumi.dexter.Dexter;

import app.dialog.ConfirmCallback;

public final class PermissionRequester implements ConfirmCallback {

    public final s_2 owner;

    public PermissionRequester(s_2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        String fine = "android.permission.ACCESS_FINE_LOCATION";
        String coarse = "android.permission.ACCESS_COARSE_LOCATION";
        String[] permissions = new String[]{fine, coarse};
        PermissionListener listener = new PermissionListener(this);
        Dexter.withContext((Context) owner.b).withPermissions(permissions).withListener(listener).check();
    }
}

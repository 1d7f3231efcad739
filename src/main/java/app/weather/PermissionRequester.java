/*
 * Confirm-dialog callback that, on confirm, uses Dexter to request fine and coarse location
 * permissions for the owner's context and hands the result to a PermissionListener; cancel does
 * nothing.
 */
package app.weather;

import android.content.Context;

import com.karumi.dexter.Dexter;

import app.dialog.ConfirmCallback;

public final class PermissionRequester implements ConfirmCallback {

    public final WeatherLoader owner;

    public PermissionRequester(WeatherLoader owner) {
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
        Dexter.withContext((Context) owner.context).withPermissions(permissions).withListener(listener).check();
    }
}

/*
 * Confirm-dialog callback whose action depends on mode. Mode 0 treats target as a WeatherLoader
 * and reloads weather with its current showErrors and result. Any other mode treats target as a
 * LocationRequestCallback and asks its host to request location again. Cancel does nothing.
 */
package app.weather;

import app.dialog.ConfirmCallback;

import config.LocationRequestCallback;

public final class ModeTarget implements ConfirmCallback {
    public final int mode;
    public final Object target;

    public ModeTarget(int mode, Object obj) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        switch (mode) {

            case 0:
                WeatherLoader owner = (WeatherLoader) target;
                owner.load(owner.showErrors, owner.result);
                return;

            default:
                WeatherLoader loader = ((LocationRequestCallback) target).host;
                loader.requestLocation();

        }
    }
}

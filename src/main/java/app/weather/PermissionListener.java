/*
 * Receives the result of the location permission request started by PermissionRequester. When
 * every requested permission is granted, it reloads weather on the owner with the owner's own
 * showErrors and result; otherwise it shows the not_granted toast.
 */
package app.weather;

import app.lockscreen.util.AppUtils;

import com.zenritec.ios.lockscreen.R;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public final class PermissionListener implements MultiplePermissionsListener {

    public final PermissionRequester requester;

    public PermissionListener(PermissionRequester requester) {
        this.requester = requester;
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(List list, PermissionToken permissionToken) {
        // Continuing at once asks for the permissions again without showing any rationale first.
        permissionToken.continuePermissionRequest();
    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            WeatherLoader owner = requester.owner;
            owner.load(owner.showErrors, owner.result);
        } else
            AppUtils.showToast(requester.owner.context, R.string.not_granted);

    }
}

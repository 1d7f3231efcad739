/*
 * Receives the location service's status callback through a binder. When the call arrives, it
 * completes the task source with a status and a location.
 */
package location.callbacks;

import android.location.Location;
import android.os.Parcel;

import binder.BinderStub;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

import results.TaskResults;

/** ILocationStatusCallback stub; transaction code 1 carries a Status and a Location. */
public final class LocationStatusCallbackStub extends BinderStub
{
    public final TaskCompletionSource taskSource;

    public LocationStatusCallbackStub(TaskCompletionSource taskSource) {
        super("com.google.android.gms.location.internal.ILocationStatusCallback", 2);
        this.taskSource = taskSource;
    }


    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        // Only transaction code 1 is handled. Any other code returns false and leaves the parcel
        // unread.
        boolean flag = true;
        if (code != 1)
        {
            flag = false;
        } else
        {
            // Parcel fields have to be read in the order they were written: first the Status, then
            // the Location.
            Status status = (Status)ParcelReader.readParcelable(data, Status.CREATOR);
            Location location = (Location)ParcelReader.readParcelable(data, Location.CREATOR);
            // Checks that nothing is left in the parcel before the task is completed.
            ParcelReader.checkFullyRead(data);
            TaskResults.completeWithStatus(status, location, taskSource);
        }
        return flag;
    }

}

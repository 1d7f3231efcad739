/*
 * A binder proxy for the location service. The binder, descriptor and version go straight to
 * BinderProxy.
 */
package location.callbacks;

import android.os.IBinder;

import binder.BinderProxy;

public final class LocationServiceProxy extends BinderProxy {

    /**
     * Creates a local binder proxy for the location service.
     */
    public LocationServiceProxy(IBinder binder, String descriptor, int version) {
        super(binder, descriptor, version);
    }
}

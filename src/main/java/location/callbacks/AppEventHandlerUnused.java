/*
 * One class answers many callback interfaces, with kind choosing the branch and target holding
 * that branch's state. Depending on kind, target is a binder proxy that cancellation is forwarded
 * over, a pending location request or LocationResult completed in g, a set of routes for
 * removeListener, or a parameterized EnumSet type that t turns into an empty set. target is public
 * and not final, so it can be set after construction. Every method casts it to the type its branch
 * expects.
 */
package location.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.viewpager2.widget.ViewPager2;

import app.billing.BillingManager;
import app.billing.ConsumeCallback;
import app.billing.PurchaseListener;
import app.billing.SubscriptionListener;
import app.dialog.ConfirmCallback;
import app.dialog.DelayedRunnable;
import app.lockscreen.LockScreenController;
import app.lockscreen.util.AppUtils;
import app.theme.ThemeActionListener;
import app.ui2.AnimationFragment;
import app.widget.SeekListener;

import billingcore.AcknowledgeParams;
import billingcore.BillingCall;
import billingcore.BillingClientCore;
import billingcore.BillingResults;
import billingcore.BillingStatus;
import billingcore.TokenParams;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.ui.ActivityEditTheme;
import com.zenritec.ios.lockscreen.ui.ActivityPremiumAbTest;
import com.zenritec.ios.lockscreen.ui.ActivityPremiumNew;
import com.ironsource.mediationsdk.IronSource;

import common.BillingLogs;

import connection.ConnectionHandle;

import handlers.IndexedHandler;

import network.ConnectionRoute;

import preconditions.Checks;

import relay.IndexedRelay;

import remote.CancelTokenProxy;

import timeouts.TimeoutTask;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The library lambdas (Play services location, Gson, OkHttp) that R8 merged into AppEventHandler.
 * No app code creates them, and the libraries come whole from Maven, so this file stays out of the
 * build.
 */
public final class AppEventHandlerUnused implements com.google.android.gms.common.api.internal.j_2, OnTokenCanceledListener,
        com.google.gson.internal.l_2, ConfirmCallback, ThemeActionListener, SeekListener,
        PurchaseListener, SubscriptionListener, lockview.PassConfirmListener {
    // Discriminator selects behavior for both dispatch and callbacks.
    public final int kind;
    /**
     * If the kind and the stored object do not match, the cast in the called method throws
     * ClassCastException.
     */
    public Object target;

    // Shared constructor - kind 11 holds a set, the others start without a target.
    public AppEventHandlerUnused(int kind) {
        this.kind = kind;
        // The LinkedHashSet for kind 11 is what removeListener casts target to.
        this.target = kind == 11 ? new LinkedHashSet<>() : null;
    }

    public AppEventHandlerUnused(ConnectionHandle handler, int kind) {
        this.kind = kind;
        this.target = handler;
    }

    @Override
    public void onCanceled() {
        // forward the cancellation over the wrapped binder proxy
        CancelTokenProxy delegate = (CancelTokenProxy) target;
        // A RemoteException from the proxy is caught, and the cancellation ends there.
        try {
            Parcel data = delegate.obtainData();
            try {
                // Transaction code 2 is sent with no reply parcel and flag 1, IBinder.FLAG_ONEWAY,
                // so the call does not wait for the remote side.
                delegate.remote.transact(2, data, null, 1);
            } finally {
                // The parcel is recycled in finally so it is returned even when transact throws.
                data.recycle();
            }
        } catch (RemoteException e) { }
    }

    public void g(Object source) {
        // Only kinds 0 and 2 act; every other kind returns at once.
        switch (kind) {
            case 0: {
                // complete the pending location task with null
                LocationCallbackHolder holder = (LocationCallbackHolder) source;
                // trySetResult leaves an already completed task as it is instead of throwing.
                PendingLocationCall wrapper = (PendingLocationCall) target;
                ((TaskCompletionSource) wrapper.request.taskSource).trySetResult(null);
                break;
            }
            case 2: {
                // complete the single-shot getCurrentLocation task with the newest location
                LocationCallbackHolder holder = (LocationCallbackHolder) source;
                LocationResult result = (LocationResult) target;
                List<Location> locations = result.a;
                int size = locations.size();
                // The newest location is the last entry: with three entries, index 2 is used. An
                // empty result completes the task with null.
                Location latest = size == 0 ? null : locations.get(size - 1);
                holder.taskSource.trySetResult(latest);

                // After the single result the listener is removed. A RemoteException from that
                // step is caught, and the result already delivered stands.
                try {
                    LocationClient client = holder.callback;
                    Checks.checkNotEmpty("Listener type must not be empty", "GetCurrentLocation");
                    // The TaskCompletionSource passed here is not kept, so this method never sees
                    // the outcome of unregistering.
                    client.unregisterListener(new com.google.android.gms.common.api.internal.i_2(holder),
                            /* notifyOnRegister= */ false, new TaskCompletionSource<>());
                } catch (RemoteException e) { }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Synchronized on this instance. Only a kind 11 target is a Set, and removing a route that is
     * not present changes nothing.
     */
    public synchronized void removeListener(ConnectionRoute listener) {
        ((Set<ConnectionRoute>) this.target).remove(listener);
    }

    /**
     * Reads the element type from the stored parameterized EnumSet type and
     * returns an empty {@link EnumSet} of that element type.
     */
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Object t() {
        // A raw EnumSet class is not a ParameterizedType and is rejected, while a type such as
        // EnumSet<Day> passes.
        if (!(this.target instanceof ParameterizedType)) {
            throw new com.google.gson.m_2("Invalid EnumSet type: " + this.target.toString());
        }
        Type elementType = ((ParameterizedType) this.target).getActualTypeArguments()[0];
        // A wildcard or type-variable argument, as in EnumSet<T>, is not a Class and is rejected.
        if (!(elementType instanceof Class)) {
            throw new com.google.gson.m_2("Invalid EnumSet type: " + this.target.toString());
        }
        // For EnumSet<Day>, elementType is Day.class and the result is an empty set of that enum.
        return EnumSet.noneOf((Class<Enum>) elementType);
    }
}

/*
 * Runs one of two deferred jobs on a target fixed at construction, chosen by mode. Mode 0 passes
 * an elapsed-realtime timestamp to the target's d method and to the host's usage timer. Any other
 * mode starts an upload through an upload scheduler.
 */
package app.integration;

import android.os.SystemClock;

import com.google.android.gms.internal.ads.h4_2;

import time.Clock;

public final class DelayedTask extends BaseTask {
    public final int mode;
    public final Object target;

    public DelayedTask(Object target, AppServiceHost measurementContext, int mode) {
        super(measurementContext);
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void execute() {
        Object value = this.target;
        // The mode must match the target's type: 0 needs an h4_2 and any other value needs an
        // UploadScheduler, or the cast throws ClassCastException.
        switch (this.mode) {
            case 0:
                h4_2 source = (h4_2) value;
                ((SessionMonitor) source.d).checkThread();
                ((Clock) ((SessionMonitor) source.d).clock()).getClass();
                source.d(false, SystemClock.elapsedRealtime(), false);
                AppServiceHost appServiceHost = (AppServiceHost) ((SessionMonitor) source.d).appHost;
                UsageTimer timer = appServiceHost.usageTimer();
                ((Clock) ((SessionMonitor) source.d).clock()).getClass();
                // The clock is read again here, so the timer gets its own reading, which may be
                // slightly later than the one passed at step 28.
                timer.recordTime(SystemClock.elapsedRealtime());
                return;
            default:
                UploadScheduler uploadScheduler = (UploadScheduler) value;
                uploadScheduler.checkReady();
                uploadScheduler.logger().verboseLog.log("Starting upload from DelayedRunnable");
                uploadScheduler.controller.runUpload();
                return;
        }
    }
}

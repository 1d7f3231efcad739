/*
 * Packs many small measurement jobs into one Runnable. type picks the branch of run(), arg carries
 * that branch's input, and target is the object it acts on. The branches answer a session-id
 * request, store DMA consent and forward it, pass an enabled flag, send the current screen, handle
 * a service disconnect, queue and start an upload task, build the upload components in order, and
 * finish a trigger registration from a future's result. Any other type drains a TaskQueue and
 * hands the same instance back to the queue's dispatcher so it can resume later. Only types 5 and
 * 7 have constructors here.
 */
package app.integration;

import android.content.ComponentName;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.util.SparseArray;

import com.google.android.gms.internal.ads.h51;
import com.google.android.gms.internal.ads.ix1;
import com.google.android.gms.internal.measurement.ma_2;
import com.google.android.gms.internal.measurement.pa_2;
import com.google.android.gms.internal.measurement.s4_2;
import com.zenritec.ios.lockscreen.custom.patternlockview.PatternLockView;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import results.ResultCallback;
import validation.Checks;
import time.Clock;
import futures.PathParser;
import dispatch.Executor2;
import dispatch.Logs;
import services.ServiceContext;
import helpers.ChainNode;
import tasks.TaskQueue;
import logging.LogTags;

/**
 * The Firebase measurement tasks that R8 merged into MeasurementTask. No app code creates them,
 * and the library comes whole from Maven, so this file stays out of the build.
 */
public final class MeasurementTaskUnused implements Runnable {
    /**
     * Selects the branch of run(): 0 to 8 each handle one job, and any other value drains a
     * TaskQueue. What arg and target hold depends on this value.
     */
    public final int type;
    /**
     * Not final because the queue-draining branch stores each next task here, so a re-dispatched
     * instance resumes with that task.
     */
    public Object arg;
    /**
     * The object each branch acts on, cast per type: MeasurementHost for 0, 1 and 2, ServiceBridge
     * for 3, ServiceHolder for 4, a Runnable for 5, UploadController for 6, the s4_2 request for 7
     * and a TaskQueue otherwise.
     */
    public final Object target;

    @Override
    public final void run() {
        // Counts tasks run in this pass of the queue loop. It restarts at 0 each time run() is
        // entered, including after a re-dispatch.
        int i = 0;
        // Shared by cases 0 and 1, which both cast target to it.
        MeasurementHost measurementHost;
        // type is final, so one instance always takes the same branch.
        switch (this.type) {
            // Case 0: target is the host, and arg is the reply target for the session id. All
            // checks and reads go through the host's service context.
            case 0:
                measurementHost = (MeasurementHost) this.target;
                ServiceContext serviceContext = measurementHost.serviceContext();
                ((pa_2) ma_2.b.get()).getClass();
                Long sessionId;
                // A session id is returned only when the flag is on, analytics storage consent is
                // granted, the stored id has not expired and it is non-zero. Every other path ends
                // with null.
                if (serviceContext.config().flagEnabled(null, FeatureFlags.SESSION_ID_ENABLED)) {
                    // Consent is checked only after the flag, so a disabled flag logs its own
                    // message and never reaches the consent log.
                    if (serviceContext.preferences().consentState().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                        PreferenceStore preferences = serviceContext.preferences();
                        ((Clock) serviceContext.clock()).getClass();
                        // A stored 0 counts as no session id, not as a real id.
                        if (!preferences.isExpired(System.currentTimeMillis()) && serviceContext.preferences().sessionIdPref.zza() != 0L) {
                            // The id is read from the preference a second time rather than reusing
                            // the value just compared with 0.
                            sessionId = serviceContext.preferences().sessionIdPref.zza();
                        } else {
                            sessionId = null;
                        }
                    } else {
                        serviceContext.logger().debugLog.log("Analytics storage consent denied; will not get session id");
                        sessionId = null;
                    }
                } else {
                    serviceContext.logger().debugLog.log("getSessionId has been disabled.");
                    sessionId = null;
                }
                // Returns after sending so the null reply below is not also sent.
                if (sessionId != null) {
                    // The reply goes through the app host's service proxy, which requireComponent
                    // checks first.
                    ServiceProxy serviceProxy = ((AppServiceHost) measurementHost.appHost).serviceProxy;
                    AppServiceHost.requireComponent(serviceProxy);
                    serviceProxy.sendLong((com.google.android.gms.internal.measurement.v0_2) this.arg, sessionId);
                    return;
                }
                // With no id the callback still receives null, so the caller gets an answer. A
                // RemoteException here is only logged.
                try {
                    ((com.google.android.gms.internal.measurement.v0_2) this.arg).s(null);
                } catch (RemoteException e) {
                    // The logger is fetched from the app host only when the null reply fails.
                    ServiceLogger logger = ((AppServiceHost) measurementHost.appHost).logger;
                    AppServiceHost.requireLogger(logger);
                    logger.errorLog.logArg(e, "getSessionId failed with exception");
                }
                return;
            // Case 1: arg holds the proposed ConsentSettings, and target is the host whose
            // preference store keeps the saved settings.
            case 1:
                measurementHost = (MeasurementHost) this.target;
                PreferenceStore store = measurementHost.preferences();
                ConsentSettings consentSettings = (ConsentSettings) this.arg;
                store.checkThread();
                store.checkThread();
                // The saved settings are read from the same key that is written below, so each
                // call compares against the last accepted proposal.
                ConsentSettings stored = ConsentSettings.parse(store.prefs().getString("dma_consent_settings", null));
                // The new settings are written only if their source may override the stored
                // source. Otherwise the stored value stays unchanged and the proposal is only
                // logged.
                if (ConsentUtils.canOverride(consentSettings.source, stored.source)) {
                    SharedPreferences.Editor edit = store.prefs().edit();
                    edit.putString("dma_consent_settings", consentSettings.serialized);
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so the next read already sees the new value.
                    edit.apply();
                    measurementHost.logger().verboseLog.logArg((ConsentSettings) this.arg, "Setting DMA consent. consent");
                    if (measurementHost.config().flagEnabled(null, FeatureFlags.DMA_CONSENT_SERVICE)) {
                        ServiceBridge bridge = measurementHost.serviceBridge();
                        bridge.checkThread();
                        // Both checks run before the remote state and version are read from the
                        // bridge.
                        bridge.checkReady();
                        // Consent goes straight to the service when it is not remote or reports
                        // version 241200 or higher. Otherwise it falls through to refresh(false).
                        if (!bridge.usesRemoteService() || bridge.sdkInfo().serviceVersion() >= 241200) {
                            ServiceBridge bridge2 = measurementHost.serviceBridge();
                            bridge2.checkThread();
                            bridge2.checkReady();
                            // The bridge is fetched again and checked again before the task is
                            // posted with argument 0.
                            bridge2.runOnService(new SetConsentTask(bridge2, 0));
                            return;
                        }
                    }
                    // Reached when the DMA flag is off or the remote service is below the required
                    // version.
                    measurementHost.serviceBridge().refresh(false);
                    return;
                }
                measurementHost.logger().warnLog.logArg(((ConsentSettings) this.arg).source, "Lower precedence consent source ignored, proposed source");
                return;
            // Case 2: target is the host and arg is the flag, passed on with a constant true as
            // the second argument.
            case 2:
                ((MeasurementHost) this.target).setEnabled((Boolean) this.arg, true);
                return;
            // Case 3: target is the bridge and arg is an optional ScreenEvent. The bound service
            // is read once into a local before the null check.
            case 3:
                ServiceBridge serviceBridge = (ServiceBridge) this.target;
                IMeasurementService iMeasurementService = serviceBridge.service;
                // Without a bound service the screen is dropped and onScreenSent() is not called.
                if (iMeasurementService == null) {
                    serviceBridge.logger().errorLog.log("Failed to send current screen to service");
                    return;
                }
                try {
                    ScreenEvent screenEvent = (ScreenEvent) this.arg;
                    // A null event is still sent, as id 0 with null name and label.
                    if (screenEvent == null) {
                        iMeasurementService.sendCurrentScreen(0L, null, null, ((ServiceBridge) this.target).context().getPackageName());
                    } else {
                        // The app's package name goes with every screen and is taken from the
                        // bridge's context.
                        iMeasurementService.sendCurrentScreen(screenEvent.id, screenEvent.name, screenEvent.label, ((ServiceBridge) this.target).context().getPackageName());
                    }
                    ((ServiceBridge) this.target).onScreenSent();
                    return;
                } catch (RemoteException e4) {
                    serviceBridge.logger().errorLog.logArg(e4, "Failed to send current screen to the service");
                    return;
                }
            // Case 4: target wraps the bridge, and arg is the ComponentName of the disconnected
            // service, which is used only in the log.
            case 4:
                ServiceBridge serviceBridge2 = ((ServiceHolder) this.target).bridge;
                ComponentName componentName = (ComponentName) this.arg;
                // The thread check runs before the service field is read or cleared.
                serviceBridge2.checkThread();
                // Acts only if a service was set. The field is cleared first, so a repeated
                // disconnect does nothing and triggers no second restart.
                if (serviceBridge2.service != null) {
                    serviceBridge2.service = null;
                    serviceBridge2.logger().verboseLog.logArg(componentName, "Disconnected from device MeasurementService");
                    serviceBridge2.checkThread();
                    serviceBridge2.restartService();
                    return;
                }
                return;
            // Case 5: arg is the controller and target is the task. The controller is readied
            // first. Then the thread is checked, the pending list is created on first use and the
            // task is appended. runUpload starts last.
            case 5:
                ((UploadController) this.arg).ensureReady();
                UploadController uploadController = (UploadController) this.arg;
                Runnable runnable = (Runnable) this.target;
                uploadController.scheduler().checkThread();
                if (uploadController.pendingTasks == null) {
                    uploadController.pendingTasks = new ArrayList<>();
                }
                uploadController.pendingTasks.add(runnable);
                ((UploadController) this.arg).runUpload();
                return;
            // Case 6: target is the controller to set up, and the work runs only after its
            // scheduler's thread check.
            case 6:
                UploadController uploadController2 = (UploadController) this.target;
                uploadController2.scheduler().checkThread();
                // Each component is initialized before it is stored on the controller, and in this
                // fixed order.
                uploadController2.componentBridge = new ComponentBridge(uploadController2);
                DeviceSession deviceSession = new DeviceSession(uploadController2);
                deviceSession.initialize();
                uploadController2.session = deviceSession;
                ClientHolder clientHolder = uploadController2.clientHolder();
                AppIdentity appIdentity = uploadController2.identity;
                // The identity must be non-null before it is handed to the client holder.
                Checks.requireNonNull(appIdentity);
                clientHolder.identity = appIdentity;
                DeviceTracker deviceTracker = new DeviceTracker(uploadController2);
                deviceTracker.initialize();
                uploadController2.deviceTracker = deviceTracker;
                EventUploader eventUploader = new EventUploader(uploadController2);
                eventUploader.initialize();
                uploadController2.eventUploader = eventUploader;
                TimeTracker timeTracker = new TimeTracker(uploadController2);
                timeTracker.initialize();
                uploadController2.timeTracker = timeTracker;
                UploadScheduler uploadScheduler = new UploadScheduler(uploadController2);
                uploadScheduler.initialize();
                uploadController2.uploadScheduler = uploadScheduler;
                uploadController2.eventBatcher = new EventBatcher(uploadController2);
                // A mismatch is only logged. The controller is still marked initialized below.
                if (uploadController2.registeredCount != uploadController2.expectedCount) {
                    ServiceLogger logger = uploadController2.logger();
                    logger.errorLog.logArgs(uploadController2.registeredCount, uploadController2.expectedCount, "Not all upload components initialized");
                }
                // initialized is set only after every component above is stored, and before the
                // session prepare and resume steps.
                uploadController2.initialized = true;
                uploadController2.scheduler().checkThread();
                DeviceSession deviceSession2 = uploadController2.session;
                UploadController.requireInitialized(deviceSession2);
                // The session is prepared before the first-run time is recorded and before resume.
                deviceSession2.prepare();
                // The first-run time is set only while it is still 0, so later starts keep the
                // original wall-clock value.
                if (uploadController2.deviceTracker.firstRunTime.zza() == 0L) {
                    ix1 firstRunTime = uploadController2.deviceTracker.firstRunTime;
                    ((Clock) uploadController2.clock()).getClass();
                    firstRunTime.a(System.currentTimeMillis());
                }
                // resume() runs last, once every component and the first-run time are in place.
                uploadController2.resume();
                return;
            // Case 7: arg is awaited as a Future, and target is the s4_2 request. Host state
            // changes only after the future succeeds.
            case 7:
                Future future = (Future) this.arg;
                try {
                    // A failed future is reported through q() and the success path is skipped.
                    // ExecutionException is unwrapped to its cause, while RuntimeException and
                    // Error are passed as they are.
                    PathParser.awaitResult(future);
                } catch (ExecutionException e5) {
                    Throwable cause = e5.getCause();
                    ((s4_2) this.target).q(cause);
                    return;
                } catch (RuntimeException | Error e6) {
                    ((s4_2) this.target).q(e6);
                    return;
                }
                s4_2 request = (s4_2) this.target;
                ((MeasurementHost) request.c).checkThread();
                // With the flag on, the trigger's timestamp is saved under its id and the backoff
                // is reset to 1 before the next trigger is registered. With it off, only the
                // pending state is cleared.
                if (((MeasurementHost) request.c).config().flagEnabled(null, FeatureFlags.TRIGGER_URI_TRACKING)) {
                    // The saved map is read, updated under the trigger's id and saved back.
                    // Earlier ids keep their times, and a repeated id is overwritten.
                    SparseArray triggerTimes = ((MeasurementHost) request.c).preferences().triggerTimes();
                    triggerTimes.put(((TriggerRegistration) request.b).id, Long.valueOf(((TriggerRegistration) request.b).timestamp));
                    ((MeasurementHost) request.c).preferences().saveTriggerTimes(triggerTimes);
                    ((MeasurementHost) request.c).triggerPending = false;
                    ((MeasurementHost) request.c).triggerBackoff = 1;
                    ((MeasurementHost) request.c).logger().infoLog.logArg(((TriggerRegistration) request.b).uri, "Successfully registered trigger URI");
                    ((MeasurementHost) request.c).registerNextTrigger();
                    return;
                }
                ((MeasurementHost) request.c).triggerPending = false;
                ((MeasurementHost) request.c).registerNextTrigger();
                ((MeasurementHost) request.c).logger().infoLog.logArg(((TriggerRegistration) request.b).uri, "registerTriggerAsync ran. uri");
                return;
            // Default case: target is the TaskQueue, and arg is the first task to run.
            default:
                // Run queued tasks, handing back to the dispatcher after 16 in a row when it asks for it.
                while (true) {
                    try {
                        ((Runnable) this.arg).run();
                    } catch (Throwable e8) {
                        // A throwing task is logged and the loop goes on, so one failure does not
                        // stop the rest of the queue.
                        Logs.handleException(LogTags.DEFAULT, e8);
                    }
                    TaskQueue queue = (TaskQueue) this.target;
                    Runnable next = queue.nextTask();
                    if (next != null) {
                        this.arg = next;
                        i++;
                        // From the 16th consecutive task on, needsDispatch() is asked after every
                        // task, because i is never reset. If it says yes, this same instance is
                        // handed back with arg already set to the next task.
                        if (i >= 16) {
                            // For example, once 16 tasks have run and a 17th is waiting,
                            // needsDispatch is asked. A yes hands the 17th to the next run().
                            Executor2 dispatcher = queue.dispatcher;
                            if (dispatcher.needsDispatch()) {
                                // dispatch receives this same instance and run() returns, so the
                                // thread is freed while the remaining tasks wait for the next run.
                                dispatcher.dispatch(queue, this);
                                return;
                            }
                        }
                    } else {
                        // An empty queue ends the loop.
                        return;
                    }
                }
        }
    }

    @Override
    public final String toString() {
        // The label is built from MeasurementTask's simple name, not this class's, with the
        // request linked in a ChainNode.
        switch (this.type) {
            case 7:
                // For type 7 the description is the class's simple name followed by the request.
                // Other types use Object.toString().
                h51 helper = new h51(MeasurementTask.class.getSimpleName(), 0);
                s4_2 request = (s4_2) this.target;
                ChainNode chainNode = new ChainNode();
                ((ChainNode) helper.f).next = chainNode;
                helper.f = chainNode;
                chainNode.value = request;
                return helper.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Fixes type 7. arg is the callback and target is the request whose future outcome is handled
     * in run().
     */
    public MeasurementTaskUnused(ResultCallback resultCallback, s4_2 request) {
        this.type = 7;
        this.arg = resultCallback;
        this.target = request;
    }

    /**
     * Fixes type 5. Here arg is the controller and target is the runnable to queue.
     */
    public MeasurementTaskUnused(UploadController controller, Runnable runnable) {
        this.type = 5;
        this.arg = controller;
        this.target = runnable;
    }
}

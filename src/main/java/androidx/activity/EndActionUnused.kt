/*
 * Holds many small deferred actions in one Runnable: a picks the action and b is cast to the
 * object it needs, so a wrong pair throws ClassCastException. Most branches are a single call; the
 * longer ones are the activity restart in case 4, the queue save in case 21 and the private
 * helpers a(), b() and c(), which read b the same way. b() is the longest path: it resolves a
 * delegate worker by class name, loads its work spec, starts constraint listening and then asks
 * for a retry, fails, or starts the delegate. Instances share no state of their own; the only
 * locks taken are the targets'.
 */
package androidx.activity

import android.app.Activity
import android.app.Application
import android.content.SharedPreferences
import android.os.Build
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout

import androidx.lifecycle.h0_2
import androidx.work.CoroutineWorker
import androidx.work.impl.workers.ConstraintTrackingWorker

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.zenritec.ios.lockscreen.custom.background.ViewBackground
import com.zenritec.ios.lockscreen.item.lock.ItemLock
import com.zenritec.ios.lockscreen.item.lock.ItemWidget

import app.broadcast.InlineExecutor
import app.broadcast.TaskRunnable

import animation.AnimationTask

import constraints.ConstraintListening
import constraints.ConstraintsChecker

import controls.IconControl

import coroutines.TaskJob

import app.dialog.AddThemeDialog
import dialogs.WidgetPickerDialog

import endicon.ClearIconDelegate
import endicon.DropdownIconDelegate

import executors.WorkTaskExecutor

import futures.CancelledValue

import handlers.TaskPoster

import io.Closeables

import java.io.InputStream
import java.lang.reflect.Method
import java.util.ArrayDeque
import java.util.ArrayList

import app.compat.ActivityRestarter
import app.compat.CallbackDispatcher
import app.compat.RestartLifecycleCallbacks

import messaging.BindRequest

import panel.PanelController

import queue.PersistedQueue

import runnables.PairRunnable

import runtime.WorkRuntime

import state.PendingFlag

import sync.SyncController

import tasks.ScheduledTask

import lockview.NumberLockView
import lockview.PatternLockScreen

import work.FailureResult
import work.RetryResult
import work.WorkLog

import workers.TrackingTags

/**
 * The library lambdas (androidx, material, WorkManager, Firebase internals) that R8 merged into
 * EndAction. No app code creates them, and the libraries come whole from Maven, so this file stays out
 * of the build.
 */
class EndActionUnused(@JvmField val a: Int, @JvmField val b: Any?) : Runnable {

    override fun run() {
        // Codes without a branch, such as 3, 15 and 23 to 26, fall through the when, and run()
        // returns having done nothing.
        when (a) {
            0 -> (b as ComponentActivity).invalidateMenu()
            1 -> {
                val executor = b as m_2
                // The stored runnable runs at most once; clearing it afterwards makes a second run
                // of this case a no-op.
                val runnable = executor.b
                if (runnable != null) {
                    runnable.run()
                    executor.b = null
                }
            }
            2 -> o_2.a(b as o_2)
            4 -> {
                val activity = b as Activity
                // A finishing activity is neither restarted nor recreated.
                if (!activity.isFinishing) {
                    val sdk = Build.VERSION.SDK_INT
                    // API 28 and up rely on recreate() alone; older levels first try the
                    // reflective restart below.
                    if (sdk >= 28) {
                        activity.recreate()
                    } else {
                        // Only 26 and 27 need the reflective relaunch; below 26 the reflective
                        // branch still ends in recreate(), but with the lifecycle callbacks
                        // registered and messages posted around it.
                        val needsRelaunch = sdk == 26 || sdk == 27
                        val relaunchMethod: Method? = ActivityRestarter.requestRelaunchMethod
                        var restarted = false
                        // API 26/27 can only take the reflective path when the relaunch method was
                        // found; every level also needs one of the two stop methods.
                        if ((!needsRelaunch || relaunchMethod != null) &&
                            (ActivityRestarter.stopWithReasonMethod != null || ActivityRestarter.stopMethod != null)
                        ) {
                            try {
                                // A null token or activity thread skips the restart here and
                                // leaves restarted false, so the plain recreate() below handles
                                // it.
                                val token = ActivityRestarter.tokenField.get(activity)
                                if (token != null) {
                                    val activityThread = ActivityRestarter.mainThreadField.get(activity)
                                    if (activityThread != null) {
                                        val application: Application = activity.application
                                        val callbacks = RestartLifecycleCallbacks(activity)
                                        // The callbacks are registered and the first handler
                                        // message is queued before the restart, so both are in
                                        // place when it happens.
                                        application.registerActivityLifecycleCallbacks(callbacks)
                                        val handler: Handler = ActivityRestarter.mainHandler
                                        handler.post(PairRunnable(callbacks, token, 2))
                                        try {
                                            if (!needsRelaunch) {
                                                activity.recreate()
                                            } else {
                                                // API 26/27 need the relaunch to be requested on the activity thread directly
                                                relaunchMethod!!.invoke(
                                                    activityThread, token, null, null, 0, false, null, null, false, false
                                                )
                                            }
                                        } finally {
                                            // Posted in finally so this message is queued even
                                            // when the relaunch call throws; the main handler runs
                                            // it after the earlier message.
                                            handler.post(PairRunnable(application, callbacks, 3))
                                        }
                                        // Set only after the restart call returns, so any
                                        // exception above leaves it false and the plain recreate()
                                        // below runs instead.
                                        restarted = true
                                    }
                                }
                            } catch (ignored: Throwable) {
                                // falls back to a plain recreate below
                            }
                        }
                        // Reached below API 28 whenever the reflective path was unavailable, met a
                        // null, or threw.
                        if (!restarted) {
                            activity.recreate()
                        }
                    }
                }
            }
            5 -> {
                val view = b as View
                (view.context.getSystemService("input_method") as InputMethodManager).showSoftInput(view, 0)
            }
            6 -> {
                val owner = b as h0_2
                // ON_STOP needs c, which the first check sets, so on this path it is never sent
                // before ON_PAUSE.
                if (owner.b == 0) {
                    owner.c = true
                    owner.f.f(androidx.lifecycle.m_2.ON_PAUSE)
                }
                if (owner.a == 0 && owner.c) {
                    owner.f.f(androidx.lifecycle.m_2.ON_STOP)
                    owner.d = true
                }
            }
            7 -> a()
            8 -> {
                val worker = b as CoroutineWorker
                if (worker.f.value is CancelledValue) {
                    worker.e.cancel(null)
                }
            }
            9 -> b()
            10 -> (b as TaskJob).cancel(null)
            11 -> Closeables.closeQuietly(b as InputStream?)
            12 -> c()
            13 -> {
                val task = b as ScheduledTask
                // The task is wrapped in a CallbackDispatcher of kind 7 and handed to its poster,
                // which must be a TaskPoster or the cast throws.
                val callback = CallbackDispatcher(7, task)
                (task.poster as TaskPoster).enqueue(callback)
            }
            14 -> (b as CarouselLayoutManager).o0()
            16 -> {
                val tracker = b as com.google.android.gms.common.api.internal.n_2
                tracker.c = false
                // When the behavior's i is null, the else branch runs just as when settling has
                // finished.
                val dragHelper = (tracker.b as SideSheetBehavior<*>).i
                // While the drag helper is still settling, tracker.b is called again with d; only
                // once settling ends is r considered, and only when h equals 2.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    tracker.b(tracker.d)
                } else {
                    val behavior = tracker.b as SideSheetBehavior<*>
                    if (behavior.h == 2) {
                        behavior.r(tracker.d)
                    }
                }
            }
            17 -> (b as ClearIconDelegate).animateIcon(true)
            18 -> {
                val delegate = b as DropdownIconDelegate
                // The popup state is read once and used for both the icon and dropdownShown, so
                // the two cannot disagree.
                val popupShowing = delegate.autoCompleteView.isPopupShowing
                delegate.setIconChecked(popupShowing)
                delegate.dropdownShown = popupShowing
            }
            19 -> (b as TextInputLayout).d.requestLayout()
            20 -> (b as SyncController).runSync(false)
            21 -> {
                val queue = b as PersistedQueue
                // Locking on items keeps the list from changing while it is written, and commit()
                // writes synchronously. Each item gets a trailing separator: ["a", "b"] with ","
                // stores "a,b,", and an empty queue stores "".
                synchronized(queue.items as ArrayDeque<*>) {
                    val editor = (queue.prefs as SharedPreferences).edit()
                    val key = queue.key as String
                    val buffer = StringBuilder()
                    // A non-String element or separator throws before commit(), so the stored
                    // value is left as it was.
                    for (line in queue.items as ArrayDeque<*>) {
                        buffer.append(line as String)
                        buffer.append(queue.separator as String)
                    }
                    // putString replaces any earlier value under key, so each save rewrites the
                    // whole queue.
                    editor.putString(key, buffer.toString()).commit()
                }
            }
            22 -> {
                val request = b as BindRequest
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " + request.intent.action + " finishing."
                )
                // Completes with a null result so anything waiting on the request is released even
                // though processing overran.
                request.completion.trySetResult(null)
            }
            27 -> (b as IconControl).onEndIconChanged()
        }
    }

    /**
     * Clears pending and notifies while holding m.lock, so code that reads pending under the same
     * lock never sees it cleared before the notification was made.
     */
    private fun a() {
        val m = b as PendingFlag
        synchronized(m.lock) {
            m.pending = false
            m.notifier.notifyChanged()
        }
    }

    private fun b() {
        val worker = b as ConstraintTrackingWorker
        // Returns without starting a delegate when the result is already cancelled.
        if (worker.h.value is CancelledValue) return

        // The delegate's class name comes from the input data under this key; null and an empty
        // string both end in failure below.
        val fqcn: String? = worker.inputData.b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
        val log = WorkLog.get()

        // A blank class name is logged at error level, whereas a factory that returns null below
        // is logged only at debug.
        if (fqcn.isNullOrEmpty()) {
            log.error(TrackingTags.TAG, "No worker to delegate to.")
            worker.h.complete(FailureResult())
            return
        }

        // The factory result is stored on the worker as i before the null check, so a failed
        // lookup leaves i null.
        worker.i = worker.workerFactory.a(worker.applicationContext, fqcn, worker.e)
        if (worker.i == null) {
            log.debug(TrackingTags.TAG, "No worker to delegate to.")
            worker.h.complete(FailureResult())
            return
        }

        // WorkRuntime.getInstance supplies the database, the constraint trackers and the task
        // executor used below.
        val workManagerImpl = WorkRuntime.getInstance(worker.applicationContext)
        val workSpecDao = workManagerImpl.database.workSpecDao()
        // The work spec is looked up by the worker's id string; with no row, the result fails
        // without a log line.
        val workSpec = workSpecDao.getWorkSpec(worker.id.toString())
        if (workSpec == null) {
            worker.h.complete(FailureResult())
            return
        }

        // The same ConstraintsChecker is used both to start listening and for the one-time check
        // below.
        val trackers = ConstraintsChecker(workManagerImpl.trackers)
        // The executor must be a WorkTaskExecutor, since its dispatcher is what the constraint
        // listening is handed.
        val dispatcher = (workManagerImpl.taskExecutor as WorkTaskExecutor).dispatcher
        val job = ConstraintListening.listen(trackers, workSpec, dispatcher, worker)
        // Case 10 cancels the constraint-listening job as soon as the result completes, on the
        // completing thread.
        worker.h.addListener(EndAction(10, job), InlineExecutor(1))

        // Unmet constraints ask for a retry rather than a failure, so the work can be scheduled
        // again.
        if (!trackers.areAllConstraintsMet(workSpec)) {
            log.debug(TrackingTags.TAG, "Constraints not met for delegate $fqcn. Requesting retry.")
            worker.h.complete(RetryResult())
            return
        }

        log.debug(TrackingTags.TAG, "Constraints met for delegate $fqcn")
        try {
            val inner = worker.i!!
            // startWork runs on the current thread; its future is watched on the background
            // executor by a TaskRunnable, and that listener is added only if startWork returned.
            val result = inner.startWork()
            result.addListener(TaskRunnable(worker, 10, result), worker.backgroundExecutor)
        } catch (throwable: Throwable) {
            val message = "Delegated worker $fqcn threw exception in startWork."
            // 3 matches Log.DEBUG, so the stack trace is logged only at debug level or lower.
            if (log.minLevel <= 3) {
                Log.d(TrackingTags.TAG, message, throwable)
            }
            // g is read under the lock on f; when set, the exception is answered with a retry,
            // otherwise with a failure.
            synchronized(worker.f) {
                if (worker.g) {
                    log.debug(TrackingTags.TAG, "Constraints were unmet, Retrying.")
                    worker.h.complete(RetryResult())
                } else {
                    worker.h.complete(FailureResult())
                }
            }
        }
    }

    /**
     * The cast is unchecked because the type argument is erased; values are passed on as Any?.
     */
    @Suppress("UNCHECKED_CAST")
    private fun c() {
        val live = b as AnimationTask<Any?>
        // Nothing is notified until a result exists; a null value means failure and hands on the
        // stored exception.
        val status = live.result ?: return
        // status.value is read once, so the null check and the value handed to listeners are the
        // same.
        val value = status.value
        if (value != null) {
            // Success listeners are called while holding live's lock; the failure path below calls
            // notifyFailure without taking it here.
            synchronized(live) {
                // Iterates over a copy so listeners may add or remove themselves while being
                // notified.
                for (observer in ArrayList(live.successListeners)) {
                    observer.onResult(value)
                }
            }
        } else {
            live.notifyFailure(status.exception)
        }
    }
}

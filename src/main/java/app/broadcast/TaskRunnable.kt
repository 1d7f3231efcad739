package app.broadcast

import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.StrictMode
import android.view.View
import android.widget.TextView
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.android.billingclient.api.SkuDetails
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.internal.measurement.f1_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.gson.Gson
import com.zenritec.ios.lockscreen.R
import com.zenritec.ios.lockscreen.item.lock.ItemLock
import com.zenritec.ios.lockscreen.ui.ActivityPremiumAbTest
import com.zenritec.ios.lockscreen.ui.ActivityPremiumNew
import com.zenritec.ios.lockscreen.ui.ActivityPreviewTheme
import com.zenritec.ios.lockscreen.ui.ActivityShowWallpaper
import com.zenritec.ios.lockscreen.ui.MainActivity
import app.badge.AppPrefs
import app.ui2.AnimationFragment
import app.ui2.StoreFragment
import app.ui2.WallpaperFragment
import async.ResultCallback
import callables.ResultSupplier
import common.Util
import compat.AsyncHandlerFactory
import components.LazyValueSet
import components.OptionalValueProvider
import concurrency.PriorityThreadFactory
import concurrency.ScheduledResultFuture
import constraints.ConstraintChangeListener
import foreground.ForegroundTask
import futures.CancelledMarker
import futures.SettableWorkFuture
import inject.ValueProvider
import motion.TagTransition
import results.RetryResult
import scheduling.WorkTimeLimiter
import tasks.FutureCompleter
import trackers.StateTracker
import work.StartToken
import work.TaskLauncher
import work.WorkerRunner
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.util.Arrays
import java.util.Random
import java.util.concurrent.Callable

/**
 * Runnable whose work is chosen by [kind]; [owner] and [payload] are the values it acts on.
 */
class TaskRunnable(val owner: Any, val kind: Int, val payload: Any) : Runnable {
    /**
     * Every branch casts owner and payload to the types its kind expects; a mismatched pair fails
     * with ClassCastException.
     */
    override fun run() {
        when (kind) {
            // The finally block hands control to the next queued task even if the command throws;
            // otherwise active would stay set and the queue would never drain.
            0 -> {
                val executor = owner as SerialExecutor
                val command = payload as Runnable
                try {
                    command.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            1 -> {
                val transition = owner as TagTransition
                val views = payload as Array<View>
                // A tag id of -1 means that step is skipped.
                if (transition.setsTagId != -1) {
                    // Each view is stamped with the current System.nanoTime() value under the tag
                    // id.
                    for (view in views) {
                        view.setTag(transition.setsTagId, java.lang.Long.valueOf(System.nanoTime()))
                    }
                }
                // Clearing runs after setting, so if both ids are equal the tag ends up null.
                if (transition.clearsTagId != -1) {
                    for (view in views) {
                        view.setTag(transition.clearsTagId, null)
                    }
                }
            }
            2 -> (owner as c_2).E(payload as Typeface)
            3 -> {
                val context = payload as Context
                val handler = if (Build.VERSION.SDK_INT >= 28) AsyncHandlerFactory.createAsync(Looper.getMainLooper())
                else Handler(Looper.getMainLooper())
                // start the delayed task after 5 to 6 seconds
                val nextInt = Random().nextInt(Math.max(1000, 1))
                handler.postDelayed(ContextRunnable(context, 1), (nextInt + 5000).toLong())
            }
            4 -> copyTables()
            5 -> {
                val command = payload as Runnable
                // Same handoff as kind 0: the next task is scheduled whether or not the command
                // throws.
                val executor = owner as SerialExecutor
                try {
                    command.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            6 -> {
                val callerPane = owner as WorkerRunner
                val callerCallback = payload as ResultCallback
                // The callback is cancelled only when the runner's future already holds the
                // cancelled marker.
                if (callerPane.resultFuture.state is CancelledMarker) {
                    callerCallback.cancel(true)
                }
            }
            7 -> {
                val limiter = owner as WorkTimeLimiter
                val event = payload as StartToken
                (limiter.launcher as TaskLauncher).stopWork(event, 3)
            }
            8 -> {
                val listeners = owner as List<ConstraintChangeListener>
                val event = payload as StateTracker
                for (listener in listeners)
                    // Every listener receives the tracker's current state.
                    listener.onStateChanged(event.currentState)
            }
            9 -> {
                val task = owner as ForegroundTask
                val result = payload as SettableWorkFuture
                // A cancelled task cancels the result instead of asking the worker for foreground
                // info.
                if (task.future.state is CancelledMarker) {
                    result.cancel(true)
                } else {
                    result.setFuture(task.worker.getForegroundInfoAsync())
                }
            }
            10 -> notifyWorkerFuture()
            11 -> {
                val service = owner as JobInfoSchedulerService
                val args = payload as JobParameters
                // false tells JobScheduler not to reschedule the job.
                service.jobFinished(args, false)
            }
            12 -> provide2()
            13 -> {
                val outer = owner as LazyValueSet
                val provider = payload as ValueProvider
                var value: Any? = provider
                // Locking outer orders this add against the switch from providers to actualSet, so
                // the provider lands in exactly one of them.
                synchronized(outer) {
                    // before the set is built the provider itself is kept, afterwards its value
                    val target: MutableSet<Any?>
                    if (outer.actualSet == null) {
                        target = outer.providers
                    } else {
                        target = outer.actualSet
                        value = provider.get()
                    }
                    target.add(value)
                }
            }
            15 -> {
                val factory = owner as PriorityThreadFactory
                val task = payload as Runnable
                // Priority and StrictMode policy apply to the thread that runs the task, before
                // the task starts.
                Process.setThreadPriority(factory.priority)
                val originalPolicy = factory.threadPolicy
                if (originalPolicy != null) {
                    StrictMode.setThreadPolicy(originalPolicy)
                }
                task.run()
            }
            16 -> {
                val thisObj = owner as Callable<*>
                val payloadObj = payload as FutureCompleter
                // An exception from call() completes the future exceptionally instead of escaping
                // run().
                try {
                    val result = thisObj.call()
                    (payloadObj.future as ScheduledResultFuture).complete(result)
                } catch (e: Exception) {
                    (payloadObj.future as ScheduledResultFuture).completeExceptionally(e)
                }
            }
            17 -> {
                val thisObj = owner as f1_2
                val intent = payload as Intent
                f1_2.a(intent)
            }
            18 -> {
                val outer = owner as ResultSupplier
                val param = payload as TaskCompletionSource<Any?>
                // Any exception from compute() goes to the task source, so listeners always see
                // completion.
                try {
                    param.setResult(outer.compute())
                } catch (e: Exception) {
                    param.setException(e)
                }
            }
            19 -> {
                Util.fail(owner)
                throw NullPointerException()
            }
            20 -> {
                val result = payload as Handler
                AnimationFragment.loadAnimations(owner as AnimationFragment, result)
            }
            21 -> {
                val result = payload as Handler
                StoreFragment.loadStoreCategories(owner as StoreFragment, result)
            }
            22 -> {
                val result = payload as Handler
                WallpaperFragment.loadWallpaperCategories(owner as WallpaperFragment, result)
            }
            23 -> {
                val activity = owner as ActivityPremiumAbTest
                val result = payload as List<SkuDetails>
                for (i in result)
                    (if (i.getSku().equals(activity.getString(R.string.id_sub_month))) activity.priceOneText else if (i.getSku().equals(activity.getString(R.string.id_sub_3_month))) activity.priceMonthText else activity.priceLifetimeText).setText(i.getPrice())
            }
            24 -> {
                val activity = owner as ActivityPremiumNew
                val result = payload as List<SkuDetails>
                for (i in result) {
                    var str: kotlin.String?
                    var tv: TextView?
                    if (i.getSku().equals(activity.getString(R.string.id_sub_month))) {
                        str = i.getPrice() + "/"
                        tv = activity.monthPriceText
                    } else if (i.getSku().equals(activity.getString(R.string.id_sub_year))) {
                        val trial = activity.getString(R.string.three_day_trial)
                        activity.trialText.setText(trial.replace("aaa", i.getPrice()))
                        // yearly price shown per month
                        str = Util.concat("(then ", (i.b.optLong("price_amount_micros") / 12000000L).toString() + " " + i.b.optString("price_currency_code") + "/", "month)")
                        tv = activity.yearPriceText
                    } else {
                        // Micros divided by 400,000, truncated: 10,000,000 micros shows as 25.
                        val offPrice = (i.b.optLong("price_amount_micros") / 400000L).toString() + " " + i.b.optString("price_currency_code")
                        activity.priceOffLifetime.setText(offPrice)
                        tv = activity.priceLifetimeText
                        str = i.getPrice()
                    }
                    tv!!.setText(str)
                }
            }
            25 -> {
                val result = payload as Handler
                ActivityPreviewTheme.loadThemeData(owner as ActivityPreviewTheme, result)
            }
            26 -> {
                val ActivityShowWallpaperVar = owner as ActivityShowWallpaper
                val imageHandler = payload as Handler
                try {
                    val fileoutput = URL(ActivityShowWallpaperVar.wallpaper.img_large).openConnection().getInputStream()
                    val bitmap = BitmapFactory.decodeStream(fileoutput)
                    val filesWallpapers = ActivityShowWallpaperVar.savePath
                    var outputStream: FileOutputStream? = null
                    try {
                        outputStream = FileOutputStream(filesWallpapers)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)
                    } catch (e: Exception) {
                        // a failed save still reports success below
                    } finally {
                        if (outputStream != null) {
                            try {
                                outputStream.close()
                            } catch (e: IOException) {
                            }
                        }
                    }
                    // Message 1 follows a completed download; message 2 follows an IOException
                    // while fetching.
                    imageHandler.sendEmptyMessage(1)
                } catch (e: IOException) {
                    imageHandler.sendEmptyMessage(2)
                }
            }
            27 -> {
                val activity = owner as MainActivity
                val p0 = payload as List<SkuDetails>
                // Only the last entry's price and currency are kept; an empty list leaves the
                // previous values in place.
                for (v in p0) {
                    activity.priceMicros = v.b.optLong("price_amount_micros")
                    activity.currencyCode = v.b.optString("price_currency_code")
                }
                val updateChecker = activity.priceUpdater
                val avarVar = activity.priceMicros
                updateChecker.currency = activity.currencyCode
                updateChecker.price = avarVar
                updateChecker.updatePrices()
            }
            else -> {
                var i: Context = owner as Context
                val lock = payload as ItemLock
                val locks = AppPrefs.loadThemeLocks(i)
                var founded = false
                // A stored lock with the same id is replaced at its own position, so list order is
                // kept; only the first match is replaced.
                for (j in locks.indices) {
                    val id1 = (locks[j] as ItemLock).id
                    val id2 = lock.id
                    if (id1 == id2) {
                        locks.removeAt(j)
                        locks.add(j, lock)
                        founded = true
                        break
                    }
                }
                // A lock with a new id is appended at the end.
                if (!founded) {
                    locks.add(lock)
                }
                // The whole list is written back as JSON under "arr_theme_lock" in the private
                // "preferences" file.
                i.getSharedPreferences("preferences", 0).edit().putString("arr_theme_lock", Gson().toJson(locks)).apply()
            }
        }
    }

    /**
     * Builds the kind-5 wrapper used by the executor's non-zero mode.
     */
    constructor(owner: SerialExecutor, payload: Runnable) : this(owner, 5, payload)

    private fun copyTables() {
        val destinationRegistry = owner as d_2
        val generatedComponent = payload as Array<String>
        val destinationKeys = Arrays.copyOf(generatedComponent, generatedComponent.size)
        throw NullPointerException()
    }

    private fun notifyWorkerFuture() {
        val worker = owner as ConstraintTrackingWorker
        val deferred = payload as ResultCallback
        // Holding the worker lock ties the constraint check and the settling of the future into
        // one step.
        synchronized(worker.lock) {
            if (worker.areConstraintsUnmet) worker.future.setResult(RetryResult()) else worker.future.setFuture(deferred)
        }
    }

    private fun provide2() {
        val provider = owner as OptionalValueProvider
        val newDelegate = payload as ValueProvider
        // A second call is rejected once delegate no longer holds the empty provider.
        if (provider.delegate !== OptionalValueProvider.EMPTY_PROVIDER) throw IllegalStateException("provide() can be called only once.")
        // The pending handler is taken and cleared in the same locked step that installs the new
        // delegate.
        val previousComputation = synchronized(provider) {
            val obj = provider.handler
            provider.handler = null
            provider.delegate = newDelegate
            obj
        }
        previousComputation!!.javaClass
    }
}

/*
 * Runs one of many unrelated short tasks when used as a Runnable, chosen by the integer kind, with
 * receiver, payload and extra holding that task's inputs. Each branch casts these fields to the
 * types it expects, so an instance built with mismatched fields fails with ClassCastException only
 * when it runs. The secondary constructors fix the kind for three tasks, and kinds 4 and 6 hand
 * off to deliverResult and deliverResponse. deliverResult runs loadWorkInfos, a two-pass query
 * over work specs for one tag inside a database transaction. Kind 2 runs a Callable and posts a
 * new kind-1 instance to a Handler to pass the result on to a consumer.
 */
package app.work.task

import android.app.NotificationManager
import android.app.job.JobParameters
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteException
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout

import androidx.core.graphics.drawable.IconCompat

import alerts.NotificationTarget

import billing.BillingConnection
import billing.BillingResults

import binder.ProxyBase

import callbacks.MultiListener

import com.google.android.gms.common.api.internal.LifecycleCallback
import com.google.android.gms.common.api.internal.h0_2
import com.google.android.gms.common.api.internal.i0_2
import com.google.android.gms.internal.measurement.j0_2
import com.google.android.gms.internal.measurement.r2_2
import com.google.android.gms.internal.measurement.v0_2
import com.google.android.gms.internal.measurement.w_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.zenritec.ios.lockscreen.service.MyFirebaseMessagingService

import container.ContainerHelper

import core.Checks
import core.WorkProcessor
import core.WorkRuntime
import core.WorkToken

import dbutil.DbUtils

import function.ValueConsumer

import futures.SettableResult

import image.BitmapRequest

import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

import jobs.JobRunner

import listeners.BillingListener

import mapping.NameMapper

import measurement.AppMetadata
import measurement.ConditionalProperty
import app.integration.ConsentType
import measurement.EventNames
import measurement.EventParams
import measurement.JobFinisher
import measurement.MeasurementEvent
import measurement.MeasurementHost
import measurement.MeasurementLogger
import measurement.MeasurementManager
import measurement.MeasurementService
import measurement.MeasurementUtils
import measurement.ReferrerConnection
import measurement.ServiceClient
import measurement.UserAttribute

import messaging.DirectExecutor
import messaging.MessageEnvelope
import messaging.MessengerClient

import model.LogEvents
import model.StateHolder
import model.WorkSpecEntry
import model.WorkSpecMappers

import network.NetRequest
import network.NetResponse

import notification.NotificationBuilder
import notification.PictureStyle

import storage.SqlQuery

import views.ViewHelper

import work.WorkConstraints
import work.WorkConverters
import work.WorkData

/**
 * Runnable whose task is selected by [kind]; the other fields hold that task's inputs.
 */
class DispatchRunnable(
    val receiver: Any?,
    val payload: Any?,
    val extra: Any?,
    val kind: Int,
    unused: Int
) : Runnable {

    /**
     * Takes extra first and hands the values to the primary constructor in receiver, payload,
     * extra order. For example, kind 2 calls DispatchRunnable(this, consumer, result, 1), which
     * gives extra = the posting instance, receiver = consumer and payload = result, so the kind-1
     * branch passes result to consumer.
     */
    constructor(extra: Any?, receiver: Any?, payload: Any?, kind: Int) :
        this(receiver, payload, extra, kind, 0)

    /**
     * Fixes kind 3, so running the instance calls processor.startWork(token, extras) with the
     * token and state holder given here.
     */
    constructor(processor: WorkProcessor, token: WorkToken?, extras: StateHolder?) :
        this(processor, token, extras, 3, 0)

    /**
     * Fixes kind 4 with a fresh SettableResult as receiver, the runtime as payload and the tag
     * "LocationUpdate" as extra. Running it loads the work infos for that tag and completes that
     * SettableResult, which the caller reads through receiver.
     */
    constructor(workManager: WorkRuntime) :
        this(SettableResult(), workManager, "LocationUpdate", 4, 0)

    /**
     * Delivers a finished network response for kind 6. It checks for cancellation first. On
     * success it posts a picture notification from the bitmap if the request has a listener, and
     * on error it delivers the error instead. It then either marks or finishes the request, and
     * last runs the optional Runnable held in extra.
     */
    private fun deliverResponse() {
        (receiver as NetRequest).checkCanceled()
        val response = payload as NetResponse
        if (response.error == null) {
            val request = receiver as NetRequest
            val result = response.result
            val bitmapRequest = request as BitmapRequest
            val bitmap = result as Bitmap?
            val target: NotificationTarget? = synchronized(bitmapRequest.lock) {
                bitmapRequest.listener
            }
            if (target != null) {
                val builder = target.builder as NotificationBuilder
                val manager = target.manager as NotificationManager
                MyFirebaseMessagingService.counter
                val style = PictureStyle()
                // A null bitmap gives a null icon, so the style is set with no picture instead of
                // failing on createWithBitmap.
                val icon: IconCompat? = if (bitmap == null) null else IconCompat.createWithBitmap(bitmap)
                style.picture = icon
                builder.setStyle(style)
                // The notification id is fixed, so each post from here replaces the notification
                // already shown with that id instead of adding another.
                manager.notify(11, builder.build())
            }
        } else {
            (receiver as NetRequest).deliverError()
        }
        // An intermediate response leaves the request open for later responses and only adds a
        // marker. A final one finishes it with "done". This step runs on both the success path and
        // the error path.
        if ((payload as NetResponse).intermediate) {
            (receiver as NetRequest).addMarker("intermediate-response")
        } else {
            (receiver as NetRequest).finish("done")
        }
        // The callback in extra runs only after the request has been marked or finished; a null
        // extra skips it.
        val callback = extra as Runnable?
        callback?.run()
    }

    /**
     * Any Throwable from loading, including database errors, is passed to setException. The
     * SettableResult is therefore completed on both the success and the failure path.
     */
    fun deliverResult() {
        try {
            val list = loadWorkInfos()
            (receiver as SettableResult).set(list)
        } catch (e: Throwable) {
            (receiver as SettableResult).setException(e)
        }
    }

    /**
     * The tag comes from extra and is the only bound parameter. A null tag is bound as SQL NULL,
     * and because NULL never equals anything under tag=?, no rows match and an empty list is
     * mapped and returned.
     */
    fun loadWorkInfos(): List<*> {
        val queries = (payload as WorkRuntime).database.workSpecQueries()
        val tag = extra as String?
        val query = SqlQuery.acquire(
            1,
            "SELECT id, state, output, run_attempt_count, generation, required_network_type, requires_charging,requires_device_idle, requires_battery_not_low, requires_storage_not_low, trigger_content_update_delay, trigger_max_content_delay, content_uri_triggers, initial_delay, interval_duration, flex_duration, backoff_policy, backoff_delay_duration, last_enqueue_time, period_count, next_schedule_time_override, stop_reason FROM workspec WHERE id IN\n            (SELECT work_spec_id FROM worktag WHERE tag=?)"
        )
        if (tag == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, tag)
        }
        val database = queries.database
        // This check runs before the transaction begins, so if it throws, no transaction is left
        // open.
        database.assertNotMainThread()
        // The transaction begins before the main query and ends in the outer finally. It therefore
        // spans fillTags and fillProgress as well as both cursor passes.
        database.beginTransaction()
        lateinit var list: ArrayList<WorkSpecEntry>
        try {
            val cursor = DbUtils.query(database, query, true)
            try {
                // Both maps are keyed by work spec id. The first pass gives each id an empty list,
                // and fillTags and fillProgress then fill those lists in one call each instead of
                // one lookup per row.
                val tagsById = HashMap<String, ArrayList<String>>()
                val progressById = HashMap<String, ArrayList<WorkData>>()
                // collect the ids first so tags and progress can be loaded in bulk
                while (cursor.moveToNext()) {
                    val id = cursor.getString(0)
                    if (tagsById[id] == null) {
                        tagsById[id] = ArrayList()
                    }
                    val progressId = cursor.getString(0)
                    if (progressById[progressId] == null) {
                        progressById[progressId] = ArrayList()
                    }
                }
                // Moves the cursor back to before the first row, so the second moveToNext loop
                // reads every row again from the start.
                cursor.moveToPosition(-1)
                queries.fillTags(tagsById)
                queries.fillProgress(progressById)
                // The list is sized to the row count, because the second pass adds exactly one
                // entry per row.
                list = ArrayList(cursor.count)
                while (cursor.moveToNext()) {
                    var triggerBytes: ByteArray? = null
                    // Column indexes follow the SELECT list: 0 is id, 1 to 4 are state, output,
                    // run_attempt_count and generation, 5 to 12 feed the constraints, and 13 to 21
                    // hold the delay, interval, backoff and scheduling values.
                    val id: String? = if (cursor.isNull(0)) null else cursor.getString(0)
                    val state = WorkConverters.intToState(cursor.getInt(1))
                    // A NULL output column is passed as a null array to WorkData.fromByteArray
                    // instead of being read as a blob.
                    val output = WorkData.fromByteArray(if (cursor.isNull(2)) null else cursor.getBlob(2))
                    val runAttemptCount = cursor.getInt(3)
                    val generation = cursor.getInt(4)
                    val initialDelay = cursor.getLong(13)
                    val intervalDuration = cursor.getLong(14)
                    val flexDuration = cursor.getLong(15)
                    val backoffPolicy = WorkConverters.intToBackoffPolicy(cursor.getInt(16))
                    val backoffDelay = cursor.getLong(17)
                    val lastEnqueueTime = cursor.getLong(18)
                    val periodCount = cursor.getInt(19)
                    val nextScheduleOverride = cursor.getLong(20)
                    val stopReason = cursor.getInt(21)
                    val networkType = WorkConverters.intToNetworkType(cursor.getInt(5))
                    // The flag columns are stored as integers, and any non-zero value reads as
                    // true. For example, requires_charging = 1 gives requiresCharging = true.
                    val requiresCharging = cursor.getInt(6) != 0
                    val requiresDeviceIdle = cursor.getInt(7) != 0
                    val requiresBatteryNotLow = cursor.getInt(8) != 0
                    val requiresStorageNotLow = cursor.getInt(9) != 0
                    val contentUpdateDelay = cursor.getLong(10)
                    val maxContentDelay = cursor.getLong(11)
                    // triggerBytes stays null when column 12 is NULL, and that null is what
                    // byteArrayToTriggers receives.
                    if (!cursor.isNull(12)) {
                        triggerBytes = cursor.getBlob(12)
                    }
                    val triggers = WorkConverters.byteArrayToTriggers(triggerBytes)
                    val constraints = WorkConstraints(
                        networkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow,
                        requiresStorageNotLow, contentUpdateDelay, maxContentDelay, triggers
                    )
                    // An id missing from the maps gets a new empty list, so each WorkSpecEntry is
                    // built with non-null tags and progress.
                    var tags = tagsById[cursor.getString(0)]
                    if (tags == null) {
                        tags = ArrayList()
                    }
                    var progress = progressById[cursor.getString(0)]
                    if (progress == null) {
                        progress = ArrayList()
                    }
                    list.add(
                        WorkSpecEntry(
                            id, state, output, initialDelay, intervalDuration, flexDuration, constraints,
                            runAttemptCount, backoffPolicy, backoffDelay, lastEnqueueTime, periodCount,
                            generation, nextScheduleOverride, stopReason, tags, progress
                        )
                    )
                }
                // This is reached only after every row has been read. If anything throws earlier,
                // endTransaction runs without it and the transaction is rolled back.
                database.setTransactionSuccessful()
            } finally {
                // The cursor is closed and the query released even when row reading throws, and
                // this happens before the outer finally ends the transaction.
                cursor.close()
                query.release()
            }
        } finally {
            database.endTransaction()
        }
        // The entries are mapped to the returned list only after the transaction has ended.
        return WorkSpecMappers.WORK_INFO_MAPPER.apply(list) as List<*>
    }

    override fun run() {
        when (kind) {
            // Kind 0 hands the typeface in payload, which may be null, to the receiver's callback.
            0 -> {
                (receiver as WorkConverters).onTypefaceRetrieved(payload as Typeface?)
            }
            1 -> {
                val consumer = receiver as ValueConsumer?
                (consumer as ResultConsumer).accept(payload)
            }
            2 -> {
                // result stays null when call throws, so the consumer gets the same null for a
                // failed call as for a call that returned null.
                var result: Any? = null
                try {
                    result = (receiver as Callable<*>).call()
                } catch (e: Exception) {
                    // a failed call delivers null
                }
                // The kind-1 instance runs on the Handler's thread, so the consumer receives the
                // result there rather than on the thread that ran the Callable.
                val consumer = payload as ValueConsumer?
                (extra as Handler).post(DispatchRunnable(this, consumer, result, 1))
            }
            3 -> {
                (receiver as WorkProcessor).startWork(payload as WorkToken?, extra as StateHolder?)
            }
            4 -> {
                deliverResult()
            }
            // Kind 5 reports a fixed error result, logging it through the connection's event
            // logger first and then passing it to the listener.
            5 -> {
                val connection = receiver as BillingConnection
                val listener = payload as BillingListener
                val logger = connection.eventLogger
                val result = BillingResults.ERROR
                logger.log(LogEvents.create(24, 4, result))
                listener.onResult(result)
            }
            6 -> {
                deliverResponse()
            }
            7 -> {
                // Kind 7 reads the message id from "google.message_id" and falls back to
                // "message_id". When both are missing or empty, it sends nothing and uses a task
                // that has already completed with null.
                val envelope = payload as MessageEnvelope
                val intent = envelope.intent
                val messageId = intent.getStringExtra("google.message_id")
                val task: Task<Any?>
                if (TextUtils.isEmpty(messageId ?: intent.getStringExtra("message_id"))) {
                    task = Tasks.forResult(null)
                } else {
                    // The bundle carries the message id and a flag saying handling is supported.
                    // The product id goes in only when the intent has that extra, so the 0 default
                    // from getIntExtra is never sent for a missing extra.
                    val bundle = Bundle()
                    val messageIntent = envelope.intent
                    val idExtra = messageIntent.getStringExtra("google.message_id")
                    bundle.putString("google.message_id", idExtra ?: messageIntent.getStringExtra("message_id"))
                    val productIntent = envelope.intent
                    var productId: Int? = null
                    if (productIntent.hasExtra("google.product_id")) {
                        productId = productIntent.getIntExtra("google.product_id", 0)
                    }
                    if (productId != null) {
                        bundle.putInt("google.product_id", productId)
                    }
                    val context = receiver as Context
                    bundle.putBoolean("supports_message_handled", true)
                    @Suppress("UNCHECKED_CAST")
                    task = MessengerClient.getInstance(context).send(2, bundle) as Task<Any?>
                }
                // The latch is given to the completion listener on both paths, so whoever holds it
                // is handed completion whether or not a message was sent.
                val latch = extra as CountDownLatch
                task.addOnCompleteListener(DirectExecutor.EXECUTOR, MultiListener(27, latch))
            }
            // Kind 8 replays callbacks on receiver in order up to the threshold reached by
            // state.b. Any value above 0 calls onCreate with the bundle stored under the key in
            // payload, or with null when state.c is null. For example, b = 3 calls onCreate,
            // onStart and onResume, and b = 5 also calls onStop and onDestroy.
            8 -> {
                val state = extra as h0_2
                if (state.b > 0) {
                    val callback = receiver as LifecycleCallback
                    var bundle: Bundle? = null
                    val saved = state.c
                    if (saved != null) {
                        bundle = saved.getBundle(payload as String?)
                    }
                    callback.onCreate(bundle)
                }
                if ((extra as h0_2).b >= 2) {
                    (receiver as LifecycleCallback).onStart()
                }
                if ((extra as h0_2).b >= 3) {
                    (receiver as LifecycleCallback).onResume()
                }
                if ((extra as h0_2).b >= 4) {
                    (receiver as LifecycleCallback).onStop()
                }
                if ((extra as h0_2).b >= 5) {
                    (receiver as LifecycleCallback).onDestroy()
                }
            }
            // Kind 9 runs the same threshold sequence as kind 8, reading its values from an i0_2
            // instead of an h0_2.
            9 -> {
                val state = extra as i0_2
                if (state.b > 0) {
                    val callback = receiver as LifecycleCallback
                    var bundle: Bundle? = null
                    val saved = state.c
                    if (saved != null) {
                        bundle = saved.getBundle(payload as String?)
                    }
                    callback.onCreate(bundle)
                }
                if ((extra as i0_2).b >= 2) {
                    (receiver as LifecycleCallback).onStart()
                }
                if ((extra as i0_2).b >= 3) {
                    (receiver as LifecycleCallback).onResume()
                }
                if ((extra as i0_2).b >= 4) {
                    (receiver as LifecycleCallback).onStop()
                }
                if ((extra as i0_2).b >= 5) {
                    (receiver as LifecycleCallback).onDestroy()
                }
            }
            // Kind 10 checks that it is on the measurement worker thread before touching the
            // referrer service. With a service present, it sends a Bundle holding the package name
            // through a binder transaction with code 1 and reads a Bundle back. A null reply or
            // any exception is only logged, and a missing service logs a warning.
            10 -> {
                val connection = extra as ReferrerConnection
                val client = connection.client
                val packageName = connection.packageName
                val referrerService = receiver as com.google.android.gms.internal.measurement.i0_2?
                val host = client.host
                val worker = host.worker
                MeasurementHost.ensureInitialized(worker)
                worker.checkOnWorkerThread()
                val logger = host.logger
                if (referrerService != null) {
                    val request = Bundle()
                    request.putString("package_name", packageName)
                    try {
                        val proxy: ProxyBase = referrerService as com.google.android.gms.internal.measurement.k0_2
                        val data = proxy.obtainData()
                        com.google.android.gms.internal.measurement.g0_2.c(data, request)
                        val reply = proxy.transact(data, 1)
                        val response = com.google.android.gms.internal.measurement.g0_2.a(reply, Bundle.CREATOR) as Bundle?
                        reply.recycle()
                        if (response == null) {
                            MeasurementHost.ensureInitialized(logger)
                            logger.error.log("Install Referrer Service returned a null response")
                        }
                    } catch (e: Exception) {
                        MeasurementHost.ensureInitialized(logger)
                        val message = e.message
                        logger.error.logArg(message, "Exception occurred while retrieving the Install Referrer")
                    }
                } else {
                    MeasurementHost.ensureInitialized(logger)
                    logger.warn.log("Attempting to use Install Referrer Service while it is not initialized")
                }
                val clientWorker = client.host.worker
                MeasurementHost.ensureInitialized(clientWorker)
                clientWorker.checkOnWorkerThread()
                // the referrer lookup is not available on the client side
                throw IllegalStateException("Unexpected call on client side")
            }
            // Kind 11 serializes the default parameters in extra as an event with origin "dep" and
            // timestamp 0, then stores the bytes in a row for the app id in payload. The size of
            // the serialized bytes is logged before the write.
            11 -> {
                val service = receiver as MeasurementService
                val appId = payload as String?
                val params = extra as Bundle?
                val database = service.manager.database
                MeasurementManager.ensureInitialized(database)
                database.checkOnWorkerThread()
                database.checkInitialized()
                val event = EventParams(database.host as MeasurementHost, "", appId, "dep", 0L, params)
                val bytes = database.utils().serializeParams(event).c()
                val logger = database.logger()
                val label = database.names().appIdLabel(appId)
                val size: Int = bytes.size
                logger.verbose.logArgs(label, size, "Saving default event parameters, appId, data size")
                val values = ContentValues()
                values.put("app_id", appId)
                values.put("parameters", bytes)
                try {
                    // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row that
                    // clashes on a unique key is replaced. A -1 result and an SQLiteException are
                    // both only logged and not rethrown.
                    if (database.writableDatabase().insertWithOnConflict("default_event_params", null, values, 5) == -1L) {
                        database.logger().error.logArg(MeasurementLogger.formatAppId(appId), "Failed to insert default event parameters (got -1). appId")
                    }
                } catch (e: SQLiteException) {
                    val errorLogger = database.logger()
                    val idLabel = MeasurementLogger.formatAppId(appId)
                    errorLogger.error.logArgs(idLabel, e, "Error storing default event parameters. appId")
                }
            }
            // Kind 12 removes the conditional property when its attribute value is null, and
            // otherwise sets it for the app metadata in payload.
            12 -> {
                (extra as MeasurementService).manager.verifyWorkerThread()
                if ((receiver as ConditionalProperty).attribute.value() == null) {
                    (extra as MeasurementService).manager.removeConditionalProperty(receiver as ConditionalProperty, payload as AppMetadata?)
                } else {
                    (extra as MeasurementService).manager.setConditionalProperty(receiver as ConditionalProperty, payload as AppMetadata?)
                }
            }
            // Kind 13 first renames a "_cmp" event whose non-empty params have "_cis" set to
            // "referrer broadcast" or "referrer API" to "_cmpx", keeping its params, origin and
            // timestamp. It then runs the event through the package's engine when one is
            // configured and loaded. If not, it dispatches the event directly.
            13 -> {
                val service = extra as MeasurementService
                var event = receiver as MeasurementEvent
                if ("_cmp" == event.name) {
                    val params = event.params
                    if (params != null) {
                        val bundle = params.bundle
                        if (bundle.size() != 0) {
                            val source = bundle.getString("_cis")
                            if ("referrer broadcast" == source || "referrer API" == source) {
                                val logger = service.manager.logger()
                                val description = event.toString()
                                logger.debug.logArg(description, "Event has been filtered ")
                                event = MeasurementEvent("_cmpx", event.params, event.origin, event.timestamp)
                            }
                        }
                    }
                }
                val eventName = event.name
                val target = extra as MeasurementService
                val metadata = payload as AppMetadata
                val manager = target.manager
                val config = manager.config
                val utils = manager.utils
                MeasurementManager.ensureInitialized(config)
                val packageName = metadata.packageName
                // An empty package name skips the engine lookup and goes straight to the plain
                // dispatch at the end of the branch.
                if (!TextUtils.isEmpty(packageName)) {
                    val eesConfig = config.eesConfigs.getOrDefault(packageName, null) as r2_2?
                    if (eesConfig != null && eesConfig.r() != 0) {
                        val verbose = manager.logger().verbose
                        val id = metadata.packageName
                        verbose.logArg(id, "EES config found for")
                        val engineConfig = manager.config
                        MeasurementManager.ensureInitialized(engineConfig)
                        var engine: w_2? = null
                        if (!TextUtils.isEmpty(id)) {
                            engine = engineConfig.eesEngines.get(id) as w_2?
                        }
                        if (engine != null) {
                            var applied = false
                            try {
                                MeasurementManager.ensureInitialized(utils)
                                val paramMap = MeasurementUtils.bundleToMap(event.params.toBundle(), true)
                                // A public event name is mapped to its internal form before it
                                // reaches the engine. A name with no mapping is passed through
                                // unchanged.
                                val mapped = NameMapper.map(eventName, EventNames.PUBLIC, EventNames.INTERNAL)
                                val name = mapped ?: eventName
                                applied = engine.b(com.google.android.gms.internal.measurement.c_2(paramMap, event.timestamp, name))
                            } catch (e: j0_2) {
                                manager.logger().error.logArgs(metadata.appId, eventName, "EES error. appId, eventName")
                            }
                            // When the engine returns false, or throws j0_2, the event is
                            // dispatched unchanged and the branch returns without checking for
                            // edits or created events.
                            if (!applied) {
                                manager.logger().verbose.logArg(eventName, "EES was not applied to event")
                                target.dispatchEvent(event, metadata)
                                return
                            }
                            val state = engine.c
                            // The edited event is dispatched instead of the original only when the
                            // current value in engine.c differs from the original. Either way
                            // exactly one of the two is dispatched.
                            val edited = !(state.current as com.google.android.gms.internal.measurement.c_2)
                                .equals(state.original as com.google.android.gms.internal.measurement.c_2)
                            val editedState = engine.c
                            if (edited) {
                                manager.logger().verbose.logArg(eventName, "EES edited event")
                                MeasurementManager.ensureInitialized(utils)
                                target.dispatchEvent(MeasurementUtils.toEvent(editedState.current as com.google.android.gms.internal.measurement.c_2), metadata)
                            } else {
                                target.dispatchEvent(event, metadata)
                            }
                            // Events the engine created are dispatched one by one after the main
                            // event, each with the same app metadata.
                            if (!(engine.c.pending as List<*>).isEmpty()) {
                                for (item in editedState.pending as List<*>) {
                                    val created = item as com.google.android.gms.internal.measurement.c_2
                                    val logger = manager.logger()
                                    val createdName = created.a
                                    logger.verbose.logArg(createdName, "EES logging created event")
                                    MeasurementManager.ensureInitialized(utils)
                                    target.dispatchEvent(MeasurementUtils.toEvent(created), metadata)
                                }
                            }
                            return
                        }
                        // A config with no loaded engine for the id is logged, and control falls
                        // through to the plain dispatch.
                        manager.logger().verbose.logArg(id, "EES not loaded for")
                    }
                }
                target.dispatchEvent(event, metadata)
            }
            // Kind 14 checks the worker thread, then logs the event in receiver for the app id in
            // payload.
            14 -> {
                (extra as MeasurementService).manager.verifyWorkerThread()
                (extra as MeasurementService).manager.logEventForApp(receiver as MeasurementEvent?, payload as String?)
            }
            // Kind 15 removes the user attribute by name when its value is null, and otherwise
            // sets it for the metadata in payload.
            15 -> {
                (extra as MeasurementService).manager.verifyWorkerThread()
                if ((receiver as UserAttribute).value() == null) {
                    (extra as MeasurementService).manager.removeUserAttribute((receiver as UserAttribute).name, payload as AppMetadata?)
                } else {
                    (extra as MeasurementService).manager.setUserAttribute(receiver as UserAttribute, payload as AppMetadata?)
                }
            }
            // Kind 16 fetches the app instance id only when analytics storage consent is granted,
            // and clears the stored id when consent is denied. The finally block passes
            // appInstanceId to returnString with payload on every path, so a denied consent, a
            // missing service or a RemoteException all return null.
            16 -> {
                var appInstanceId: String? = null
                try {
                    if (!(extra as ServiceClient).settings().consentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                        (extra as ServiceClient).logger().info.log("Analytics storage consent denied; will not get app instance id")
                        (extra as ServiceClient).identity().setAppInstanceId(null)
                        (extra as ServiceClient).settings().appInstanceIdPref.set(null)
                    } else {
                        val client = extra as ServiceClient
                        val service = client.service
                        if (service == null) {
                            client.logger().error.log("Failed to get app instance id")
                        } else {
                            // A non-null id is stored in both the identity and the preference. The
                            // service is marked active after a successful call even when the id is
                            // null.
                            Checks.checkNotNull(receiver as AppMetadata?)
                            appInstanceId = service.getAppInstanceId(receiver as AppMetadata?)
                            if (appInstanceId != null) {
                                (extra as ServiceClient).identity().setAppInstanceId(appInstanceId)
                                (extra as ServiceClient).settings().appInstanceIdPref.set(appInstanceId)
                            }
                            (extra as ServiceClient).markServiceActive()
                        }
                    }
                } catch (e: RemoteException) {
                    (extra as ServiceClient).logger().error.logArg(e, "Failed to get app instance id")
                } finally {
                    (extra as ServiceClient).utils().returnString(appInstanceId, payload as v0_2?)
                }
            }
            // Kind 17 does the same work as kind 16, but writes the id into the AtomicReference in
            // receiver while holding its monitor. notify runs in the finally block on every path.
            17 -> {
                @Suppress("UNCHECKED_CAST")
                val reference = receiver as AtomicReference<Any?>
                synchronized(reference) {
                    try {
                        try {
                            if ((extra as ServiceClient).settings().consentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                                val client = extra as ServiceClient
                                val service = client.service
                                // When the service is missing or the call throws RemoteException,
                                // the reference keeps whatever value it held before this run.
                                if (service == null) {
                                    client.logger().error.log("Failed to get app instance id")
                                } else {
                                    Checks.checkNotNull(payload as AppMetadata?)
                                    reference.set(service.getAppInstanceId(payload as AppMetadata?))
                                    val appInstanceId = reference.get() as String?
                                    if (appInstanceId != null) {
                                        (extra as ServiceClient).identity().setAppInstanceId(appInstanceId)
                                        (extra as ServiceClient).settings().appInstanceIdPref.set(appInstanceId)
                                    }
                                    (extra as ServiceClient).markServiceActive()
                                }
                            } else {
                                (extra as ServiceClient).logger().info.log("Analytics storage consent denied; will not get app instance id")
                                (extra as ServiceClient).identity().setAppInstanceId(null)
                                (extra as ServiceClient).settings().appInstanceIdPref.set(null)
                                // On the consent-denied path the reference is set to null
                                // explicitly, after the stored id has been cleared.
                                reference.set(null)
                            }
                        } catch (e: RemoteException) {
                            (extra as ServiceClient).logger().error.logArg(e, "Failed to get app instance id")
                        }
                    } finally {
                        // wake the thread waiting for the id on every path
                        (reference as java.lang.Object).notify()
                    }
                }
            }
            // Kind 18 sends the default parameters in payload to the service for the metadata in
            // receiver. A missing service and a RemoteException are both only logged.
            18 -> {
                val client = extra as ServiceClient
                val service = client.service
                if (service == null) {
                    client.logger().error.log("Failed to send default event parameters to service")
                } else {
                    try {
                        Checks.checkNotNull(receiver as AppMetadata?)
                        service.setDefaultEventParameters(payload as Bundle?, receiver as AppMetadata?)
                    } catch (e: RemoteException) {
                        (extra as ServiceClient).logger().error.logArg(e, "Failed to send default event parameters to service")
                    }
                }
            }
            // Kind 19 logs that the last upload request was processed, then reports the job in
            // extra as finished through the runner's finisher.
            19 -> {
                val runner = receiver as JobRunner
                val logger = payload as MeasurementLogger
                val params = extra as JobParameters?
                logger.verbose.log("AppMeasurementJobService processed last upload request.")
                (runner.finisher as JobFinisher).onJobFinished(params)
            }
            20 -> {
                if (payload as View? != null) {
                    extra as ViewHelper
                }
            }
            else -> {
                (extra as ContainerHelper).attach(receiver as View?, payload as FrameLayout?)
            }
        }
    }
}

package app.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoTdscdma
import android.telephony.CellInfoWcdma
import android.telephony.TelephonyManager
import android.util.Log
import android.view.View

import androidx.activity.i_2
import com.bumptech.glide.manager.r_2
import com.bumptech.glide.manager.s_2
import com.google.android.gms.internal.ads.ed
import com.google.android.gms.internal.ads.f21
import com.google.android.gms.internal.ads.h31
import com.google.android.gms.internal.ads.k81
import com.google.android.gms.internal.ads.n00
import com.google.android.gms.internal.ads.ne
import com.google.android.gms.internal.ads.or0
import com.google.android.gms.internal.ads.py1
import com.google.android.gms.internal.ads.ty1
import com.google.android.gms.internal.ads.uv1
import com.google.android.gms.internal.measurement.fa_2
import com.google.firebase.messaging.FirebaseMessaging
import com.zenritec.ios.lockscreen.item.weather.item.ItemWeather
import com.zenritec.ios.lockscreen.service.LockService

import handler.IntentHandler
import app.integration.AppServiceHost
import integration.FeatureFlags
import app.integration.ServiceLogger
import permission.Permissions
import power.BatteryStatus
import app.badge.AppPrefs
import signal.SignalInfo

/**
 * One BroadcastReceiver whose behaviour is selected by [kind].
 */
class DispatchReceiver(val kind: Int, var target: Any?) : BroadcastReceiver() {

    /**
     * Argument order is swapped relative to the primary constructor; both orders build the same
     * receiver.
     */
    constructor(target: Any?, kind: Int) : this(kind, target)

    /** [extra] is not used. */
    constructor(target: Any?, kind: Int, extra: Int) : this(kind, target)

    /**
     * Pairs with kind 8, which unregisters this receiver from the same n00.a() context once its
     * sync has started.
     */
    fun registerConnectivityReceiver() {
        if (Log.isLoggable("FirebaseMessaging", 3) ||
            (Build.VERSION.SDK_INT == 23 && Log.isLoggable("FirebaseMessaging", 3))
        ) {
            // Level 3 is Log.DEBUG, so this line is written only when debug logging is enabled for
            // the tag.
            Log.d("FirebaseMessaging", "Connectivity change received registered")
        }
        val filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        (target as n00).a().registerReceiver(this, filter)
    }

    /**
     * Each kind casts target to its own type, so a target of the wrong type throws
     * ClassCastException here.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        when (kind) {
            0 -> (target as ReceiverCallback).onReceived()
            // A null intent throws here for kind 1.
            1 -> (target as IntentHandler).handleIntent(intent!!)
            2 -> {
                val monitor = target as s_2
                s_2.g.execute(r_2(monitor, 2))
            }
            3 -> (target as ed).c()
            4 -> (target as ne).c(3)
            // Classifies the active network and reports it
            5 -> {
                // Stays 0 when there is no ConnectivityManager or reading the active network
                // throws SecurityException.
                var networkType = 0
                val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager?
                run detect@{
                    if (connectivityManager == null) return@detect
                    val activeNetworkInfo: NetworkInfo? = try {
                        connectivityManager.activeNetworkInfo
                    } catch (exception: SecurityException) {
                        return@detect
                    }
                    // A missing or disconnected network reports 1.
                    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected) {
                        networkType = 1
                        return@detect
                    }
                    val type = activeNetworkInfo.type
                    // Types 0, 4 and 5 are the mobile ConnectivityManager types and are split by
                    // subtype below. Wi-Fi (1) maps to 2, WiMAX (6) to 5, Ethernet (9) to 7, and
                    // any other type to 8.
                    if (type != 0 && type != 4 && type != 5) {
                        networkType = when (type) {
                            1 -> 2
                            6 -> 5
                            9 -> 7
                            else -> 8
                        }
                        return@detect
                    }
                    // Subtypes are TelephonyManager network types. GPRS and EDGE (1, 2) map to 3
                    // and LTE (13) maps to 5. IWLAN (18) maps to 2, the same code as Wi-Fi. NR
                    // (20) maps to 9 only when k81.a is at least 29, otherwise to 0.
                    networkType = when (activeNetworkInfo.subtype) {
                        1, 2 -> 3
                        3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> 4
                        13 -> 5
                        18 -> 2
                        20 -> if (k81.a >= 29) 9 else 0
                        else -> 6
                    }
                }
                // LTE gets extra handling only when k81.a is at least 31. Every other case reports
                // the detected type directly.
                if (k81.a >= 31 && networkType == 5) {
                    val tracker = target as h31
                    run register@{
                        val telephonyManager: TelephonyManager? = try {
                            context.getSystemService("phone") as TelephonyManager?
                        } catch (exception: RuntimeException) {
                            // A failing getSystemService skips the callback and falls through to
                            // report 5.
                            return@register
                        }
                        telephonyManager!!
                        try {
                            val callback = f21(tracker)
                            // The callback is registered and then unregistered at once.
                            telephonyManager.registerTelephonyCallback(context.mainExecutor, callback)
                            telephonyManager.unregisterTelephonyCallback(callback)
                            // This exits onReceive, so a successful registration reports nothing
                            // from this method. A RuntimeException falls through to report 5.
                            return
                        } catch (exception: RuntimeException) {
                            // Falls back to reporting the detected type below
                        }
                    }
                    h31.c(tracker, 5)
                } else {
                    h31.c(target as h31, networkType)
                }
            }
            6 -> {
                // Skips the replay of the last sticky broadcast delivered at registration, so only
                // real changes reach monitor.b.
                if (!isInitialStickyBroadcast) {
                    val monitor = target as or0
                    monitor.b(py1.c(context, intent, monitor.i as uv1, monitor.h as ty1))
                }
            }
            // Only the TRIGGERS_AVAILABLE action does work, and only while its feature flag is
            // enabled. A null intent, a null action and any other action each log one warning.
            7 -> {
                val logger: ServiceLogger
                val message: String
                if (intent == null) {
                    logger = (target as AppServiceHost).logger
                    AppServiceHost.ensureInitialized(logger)
                    message = "App receiver called with null intent"
                } else {
                    val action = intent.action
                    if (action == null) {
                        logger = (target as AppServiceHost).logger
                        AppServiceHost.ensureInitialized(logger)
                        message = "App receiver called with null action"
                    } else {
                        if (action == "com.google.android.gms.measurement.TRIGGERS_AVAILABLE") {
                            val appServiceHost = target as AppServiceHost
                            fa_2.a()
                            if (!appServiceHost.config.isEnabled(null, FeatureFlags.TRIGGERS_AVAILABLE)) {
                                return
                            }
                            val hostLogger = appServiceHost.logger
                            AppServiceHost.ensureInitialized(hostLogger)
                            hostLogger.verbose.log("App receiver notified triggers are available")
                            val scheduler = appServiceHost.scheduler
                            AppServiceHost.ensureInitialized(scheduler)
                            // The follow-up work is posted to the host scheduler instead of
                            // running on the receiver thread.
                            scheduler.post(i_2(20, appServiceHost))
                            return
                        }
                        logger = (target as AppServiceHost).logger
                        AppServiceHost.ensureInitialized(logger)
                        message = "App receiver called with unknown action"
                    }
                }
                logger.warning.log(message)
            }
            // One-shot: nothing happens until fetcher.b() is true. Then the sync starts with zero
            // delay, the receiver unregisters itself, and target is cleared.
            8 -> {
                val fetcher = target as n00?
                if (fetcher != null && fetcher.b()) {
                    if (Log.isLoggable("FirebaseMessaging", 3) ||
                        (Build.VERSION.SDK_INT == 23 && Log.isLoggable("FirebaseMessaging", 3))
                    ) {
                        Log.d("FirebaseMessaging", "Connectivity changed. Starting background sync.")
                    }
                    val syncTask = target as n00
                    FirebaseMessaging.b(syncTask, 0L)
                    (target as n00).a().unregisterReceiver(this)
                    // With target null, any later delivery fails the null check and does nothing.
                    target = null
                }
            }
            // LockService: screen on/off and other system changes
            else -> {
                // A null intent throws here. A null action is ignored.
                val action = intent!!.action ?: return
                // Every action other than screen on/off refreshes the time format and the weather,
                // but only while the service is active.
                if (action != "android.intent.action.SCREEN_ON" && action != "android.intent.action.SCREEN_OFF") {
                    val lockService = target as LockService
                    if (lockService.isActive) {
                        val timeView = lockService.controller.background.timeView
                        if (timeView != null) {
                            timeView.timeFormat = AppPrefs.readTimeFormat(timeView.context)
                            timeView.invalidate()
                        }
                        val weatherManager = (target as LockService).weatherManager
                        weatherManager.e = null
                        weatherManager.a = false
                        val weatherContext = weatherManager.b as Context
                        val refresh = AppPrefs.shouldRefreshWeather(weatherContext)
                        // When b() is true, d() runs if there is no weather, no current weather,
                        // or a refresh is due. Otherwise stored weather is loaded, and h() runs
                        // only if it loaded and a refresh is due.
                        if (weatherManager.b()) {
                            val weather = weatherManager.d as ItemWeather?
                            if (weather == null || weather.currentWeather() == null || refresh) {
                                weatherManager.d()
                            }
                        } else {
                            val loaded = AppPrefs.loadWeather(weatherContext)
                            weatherManager.d = loaded
                            if (loaded != null && refresh) {
                                weatherManager.h()
                            }
                        }
                    }
                    return
                }
                (target as LockService).isScreenOn = "android.intent.action.SCREEN_ON" == action
                if ("android.intent.action.SCREEN_OFF" == action) {
                    val lockService = target as LockService
                    if (lockService.isActive) {
                        lockService.controller.showLockScreen()
                        lockService.controller.updateMediaInfo(lockService.mediaController)
                    }
                } else {
                    val mediaController = (target as LockService).mediaController
                    // State 3 is PlaybackState.STATE_PLAYING.
                    if (mediaController != null && mediaController.playbackState != null &&
                        mediaController.playbackState.state == 3
                    ) {
                        val lockService = target as LockService
                        // Removing first keeps at most one pending copy of the runnable.
                        lockService.handler.removeCallbacks(lockService.playbackRunnable)
                        lockService.handler.post(lockService.playbackRunnable)
                    }
                }
                val lockService = target as LockService
                if (lockService.isActive) {
                    val lockScreen = lockService.controller
                    val screenOn = lockService.isScreenOn
                    val musicView = lockScreen.musicView
                    val waveView = musicView.waveView
                    if (!screenOn) {
                        waveView.stopAnimation()
                    } else {
                        val musicController = musicView.controller
                        if (musicController != null && musicController.playbackState != null &&
                            musicController.playbackState.state == 3 && !waveView.animator.isRunning
                        ) {
                            waveView.animator.addUpdateListener(waveView.updateListener)
                            waveView.animator.start()
                        }
                    }
                    lockScreen.openView.setScreenOn(screenOn)
                    val background = lockScreen.background
                    if (screenOn) {
                        val statusBar = lockScreen.statusBar
                        // Battery level and charging state are read fresh on every screen-on.
                        val batteryStatus = BatteryStatus(statusBar.context, true)
                        val batteryView = statusBar.batteryView
                        batteryView.level = batteryStatus.level
                        batteryView.charging = batteryStatus.charging
                        batteryView.invalidate()

                        val connectivityManager =
                            lockScreen.context.getSystemService("connectivity") as ConnectivityManager?
                        var mobileDataEnabled = false
                        // Any reflection failure, including a null manager, leaves
                        // mobileDataEnabled false, so no radio name is appended to the carrier
                        // text.
                        try {
                            val declaredMethod = Class.forName(connectivityManager!!.javaClass.name)
                                .getDeclaredMethod("getMobileDataEnabled")
                            declaredMethod.isAccessible = true
                            mobileDataEnabled = declaredMethod.invoke(connectivityManager) as Boolean
                        } catch (exception: Exception) {
                        }
                        val wifiEnabled = lockScreen.wifiManager.isWifiEnabled
                        val networkOperatorName = (statusBar.context
                            .getSystemService("phone") as TelephonyManager).networkOperatorName
                        // A null or empty operator name clears the carrier text.
                        if (networkOperatorName != null && networkOperatorName.isNotEmpty()) {
                            statusBar.carrierView.setText(networkOperatorName)
                        } else {
                            statusBar.carrierView.setText("")
                        }

                        // Signal level and radio type of up to two registered cells
                        val statusContext = statusBar.context
                        // Slot 0 is the first registered cell and slot 1 the second. Slots with no
                        // matching cell keep their defaults.
                        val signals = arrayOf(SignalInfo(), SignalInfo())
                        // 0 is PERMISSION_GRANTED. Without the permission, neither slot is filled.
                        if (Permissions.check(statusContext, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                            try {
                                val iterator = (statusContext.getSystemService("phone") as TelephonyManager)
                                    .allCellInfo.iterator()
                                var index = 0
                                while (iterator.hasNext()) {
                                    val info = iterator.next()
                                    // Only registered cells count. An unmatched cell type still
                                    // takes a slot, and that slot keeps its defaults.
                                    if (info.isRegistered) {
                                        if (info is CellInfoGsm) {
                                            signals[index].level = info.cellSignalStrength.level
                                            signals[index].type = 1
                                        } else if (info is CellInfoCdma) {
                                            signals[index].level = info.cellSignalStrength.level
                                            signals[index].type = 2
                                        } else if (info is CellInfoLte) {
                                            signals[index].level = info.cellSignalStrength.level
                                            signals[index].type = 3
                                        } else if (info is CellInfoWcdma) {
                                            signals[index].level = info.cellSignalStrength.level
                                            signals[index].type = 4
                                        } else if (Build.VERSION.SDK_INT >= 29) {
                                            if (info is CellInfoTdscdma) {
                                                signals[index].level = info.cellSignalStrength.level
                                                signals[index].type = 5
                                            } else if (info is CellInfoNr) {
                                                signals[index].level = info.cellSignalStrength.level
                                                signals[index].type = 6
                                            }
                                        }
                                        // Stops after two registered cells. For example, LTE then
                                        // GSM gives slot types 3 and 1.
                                        if (++index >= 2) {
                                            break
                                        }
                                    }
                                }
                            } catch (exception: Exception) {
                            }
                        }
                        // A level of -1 in slot 1 is treated as no second cell and hides its view.
                        if (signals[1].level == -1) {
                            statusBar.secondarySignalView.setVisibility(View.GONE)
                        } else {
                            statusBar.secondarySignalView.setVisibility(View.VISIBLE)
                            statusBar.secondarySignalView.setStatus(signals[1].level)
                        }
                        statusBar.primarySignalView.setStatus(signals[0].level)
                        // With Wi-Fi enabled, the radio name is never appended, and the carrier
                        // text stays the operator name.
                        if (wifiEnabled) {
                            statusBar.wifiView.setVisibility(View.VISIBLE)
                        } else {
                            statusBar.wifiView.setVisibility(View.GONE)
                            if (mobileDataEnabled) {
                                // Type 0 appends nothing. Type 6 and any unlisted type show "5G".
                                val networkName = when (signals[0].type) {
                                    0 -> null
                                    1 -> "GSM"
                                    2 -> "CDMA"
                                    3 -> "LTE"
                                    4 -> "WCDMA"
                                    5 -> "TD-SCDMA"
                                    else -> "5G"
                                }
                                if (networkName != null) {
                                    if (networkOperatorName != null && networkOperatorName.isNotEmpty()) {
                                        // Operator "X" on LTE reads "X LTE".
                                        statusBar.carrierView.setText("$networkOperatorName $networkName")
                                    } else {
                                        statusBar.carrierView.setText(networkName)
                                    }
                                }
                            }
                        }
                        background.startAnimations()
                        background.refreshWidgets()
                    } else {
                        // On screen off the content is hidden and background animations stop.
                        lockScreen.setContentVisible(false, false)
                        background.stopAnimations()
                    }
                }
            }
        }
    }
}

/*
 * Drives the lock screen from system broadcasts that a LockService registers for, reading and
 * updating that service's shared fields. Every value of kind reaches the same branch. Any action
 * other than screen on or off refreshes the clock format and the weather, then returns. Screen on
 * or off first records the new state on the service, then handles the media progress task, the
 * wave animation and the status bar. The status bar shows battery, Wi-Fi, mobile data, operator
 * name and the signal of up to two registered cells.
 */
package app.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoTdscdma
import android.telephony.CellInfoWcdma
import android.telephony.TelephonyManager
import android.view.View

import com.zenritec.ios.lockscreen.item.weather.item.ItemWeather
import com.zenritec.ios.lockscreen.service.LockService

import permission.PermissionUtils
import status.BatteryStatus
import app.badge.AppPrefs
import signal.SignalInfo

/**
 * One BroadcastReceiver whose behaviour is selected by [kind]; kind 9 and above is LockService's
 * receiver of screen on/off and time changes.
 */
class DispatchReceiver(val kind: Int, var target: Any?) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        when (kind) {
            // LockService: screen on/off and other system changes
            else -> {
                // A null intent throws here, and a null action ends the call with no change.
                val action = intent!!.action ?: return
                // Actions other than screen on or off only refresh the time view and weather, and
                // only while the service is active.
                if (action != "android.intent.action.SCREEN_ON" && action != "android.intent.action.SCREEN_OFF") {
                    val lockService = target as LockService
                    if (lockService.isActive) {
                        val timeView = lockService.lockScreenController.background.timeView
                        if (timeView != null) {
                            // The 24-hour flag is read again from preferences on each such
                            // broadcast, so a changed time format shows without a restart.
                            timeView.use24Hour = AppPrefs.isTimeFormat24(timeView.context)
                            timeView.invalidate()
                        }
                        val weatherManager = (target as LockService).weatherManager
                        // Clearing the old result and hiding errors first means a failed refresh
                        // does not leave stale data or an error on screen.
                        weatherManager.result = null
                        weatherManager.showErrors = false
                        val weatherContext = weatherManager.context as Context
                        // Computed once here and used by both weather paths below.
                        val refresh = AppPrefs.isWeatherStale(weatherContext)
                        // With location permission, requestLocation() runs if there is no weather,
                        // no current weather, or a refresh is due. Otherwise stored weather is
                        // loaded, and fetchWeather() runs only if it loaded and a refresh is due.
                        if (weatherManager.hasLocationPermission()) {
                            val weather = weatherManager.weather as ItemWeather?
                            if (weather == null || weather.current == null || refresh) {
                                weatherManager.requestLocation()
                            }
                        } else {
                            // Without location permission, the stored weather replaces the current
                            // one even when it is null.
                            val loaded = AppPrefs.loadWeather(weatherContext)
                            weatherManager.weather = loaded
                            if (loaded != null && refresh) {
                                weatherManager.fetchWeather()
                            }
                        }
                    }
                    // Returning here keeps the screen-state handling below from running for these
                    // actions.
                    return
                }
                (target as LockService).isScreenOn = "android.intent.action.SCREEN_ON" == action
                // Turning the screen off shows the lock screen and gives it the current media
                // state, so it is ready when the screen next turns on.
                if ("android.intent.action.SCREEN_OFF" == action) {
                    val lockService = target as LockService
                    if (lockService.isActive) {
                        lockService.lockScreenController.show()
                        lockService.lockScreenController.updateMediaInfo(lockService.mediaController)
                    }
                } else {
                    val mediaController = (target as LockService).mediaController
                    // State 3 is PlaybackState.STATE_PLAYING, so the progress task only restarts
                    // while media is playing.
                    if (mediaController != null && mediaController.playbackState != null &&
                        mediaController.playbackState!!.state == 3
                    ) {
                        val lockService = target as LockService
                        // Removing the task before posting it keeps at most one copy queued, even
                        // after repeated screen-on broadcasts.
                        lockService.handler.removeCallbacks(lockService.progressTask)
                        lockService.handler.post(lockService.progressTask)
                    }
                }
                // Both screen on and screen off reach this shared part, which uses the isScreenOn
                // value stored just above.
                val lockService = target as LockService
                if (lockService.isActive) {
                    val lockScreen = lockService.lockScreenController
                    val screenOn = lockService.isScreenOn
                    val musicView = lockScreen.musicView
                    val waveView = musicView.waveView
                    // The wave animation stops with the screen off. With the screen on it starts
                    // only if media is playing and it is not already running.
                    if (!screenOn) {
                        waveView.stopAnimation()
                    } else {
                        val musicController = musicView.controller
                        if (musicController != null && musicController.playbackState != null &&
                            musicController.playbackState!!.state == 3 && !waveView.animator.isRunning
                        ) {
                            waveView.animator.addUpdateListener(waveView.updateListener)
                            waveView.animator.start()
                        }
                    }
                    // The open view is shown only while the screen is on.
                    lockScreen.openView.setVisible(screenOn)
                    val background = lockScreen.background
                    if (screenOn) {
                        val statusBar = lockScreen.statusBar
                        // Battery level and charging state are read fresh on each screen-on, then
                        // drawn by invalidating the battery view.
                        val batteryStatus = BatteryStatus(statusBar.context, true)
                        val batteryView = statusBar.batteryView
                        batteryView.level = batteryStatus.level
                        batteryView.charging = batteryStatus.charging
                        batteryView.invalidate()

                        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
                        val connectivityManager =
                            lockScreen.service.getSystemService("connectivity") as ConnectivityManager?
                        var mobileDataEnabled = false
                        // Mobile data state is read by reflection. Any failure, including a null
                        // manager hitting the !! operator, is swallowed and leaves
                        // mobileDataEnabled false.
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
                        // The operator name goes into clockText. A null or empty name clears it.
                        if (networkOperatorName != null && networkOperatorName.isNotEmpty()) {
                            statusBar.clockText.setText(networkOperatorName)
                        } else {
                            statusBar.clockText.setText("")
                        }

                        // Signal level and radio type of up to two registered cells
                        val statusContext = statusBar.context
                        // Both slots keep their defaults when the permission is missing, no cell
                        // is registered, or the cell query throws.
                        val signals = arrayOf(SignalInfo(), SignalInfo())
                        // A result of 0 is PackageManager.PERMISSION_GRANTED.
                        if (PermissionUtils.checkSelfPermission(statusContext, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                            try {
                                val iterator = (statusContext.getSystemService("phone") as TelephonyManager)
                                    .allCellInfo.iterator()
                                var index = 0
                                while (iterator.hasNext()) {
                                    val info = iterator.next()
                                    // Unregistered cells are skipped without using a slot.
                                    // Registered cells fill slots in iteration order.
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
                                        // At most two registered cells are read. For example, a
                                        // registered GSM cell followed by an LTE cell gives types
                                        // 1 and 3, and the loop then stops.
                                        if (++index >= 2) {
                                            break
                                        }
                                    }
                                }
                            } catch (exception: Exception) {
                            }
                        }
                        // A second-slot level of -1 hides the data view. Any other level shows it
                        // with that level.
                        if (signals[1].level == -1) {
                            statusBar.dataView.setVisibility(View.GONE)
                        } else {
                            statusBar.dataView.setVisibility(View.VISIBLE)
                            statusBar.dataView.setStatus(signals[1].level)
                        }
                        // The first slot always drives the main signal view.
                        statusBar.signalView.setStatus(signals[0].level)
                        // With Wi-Fi on, the network type suffix is never added.
                        if (wifiEnabled) {
                            statusBar.wifiIcon.setVisibility(View.VISIBLE)
                        } else {
                            statusBar.wifiIcon.setVisibility(View.GONE)
                            if (mobileDataEnabled) {
                                // Type 0 gives no name, so the text is left as set above. Any type
                                // outside 0 to 5, including 6, shows as "5G".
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
                                    // With an operator name and LTE, for example, the text becomes
                                    // that name followed by a space and "LTE".
                                    if (networkOperatorName != null && networkOperatorName.isNotEmpty()) {
                                        statusBar.clockText.setText("$networkOperatorName $networkName")
                                    } else {
                                        statusBar.clockText.setText(networkName)
                                    }
                                }
                            }
                        }
                        // Background animations and widgets are resumed only with the screen on.
                        background.startAnimations()
                        background.refreshWidgets()
                    } else {
                        // With the screen off, content is hidden and background animations stop.
                        lockScreen.setContentVisible(false, false)
                        background.stopAnimations()
                    }
                }
            }
        }
    }
}

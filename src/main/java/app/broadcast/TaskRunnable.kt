/*
 * A single Runnable type whose kind code selects the work. Kinds 0 and 5 run a wrapped task and
 * then advance its SerialExecutor, and four kinds pass a Handler to a screen's loading routine.
 * Two kinds fill price labels from billing SkuDetails, one stores prices on MainActivity, and one
 * downloads and saves a wallpaper, reporting through a Handler. Any other kind saves a theme lock
 * to preferences. owner and payload are cast to the types each kind expects, so a mismatched pair
 * fails with a ClassCastException when run.
 */
package app.broadcast

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.widget.TextView
import com.android.billingclient.api.SkuDetails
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
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL

/**
 * Runnable whose work is chosen by [kind]; [owner] and [payload] are the values it acts on.
 */
class TaskRunnable(val owner: Any, val kind: Int, val payload: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Calling scheduleNext in finally advances the queue even when the task throws;
                // without it the executor would stay marked active and every later task would wait
                // forever.
                val executor = owner as SerialExecutor
                val command = payload as Runnable
                try {
                    command.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            5 -> {
                val command = payload as Runnable
                val executor = owner as SerialExecutor
                try {
                    command.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            20 -> {
                val result = payload as Handler
                // The fragment and the Handler go to the fragment's loading routine; kinds 21, 22
                // and 25 follow the same pattern for other screens.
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
                // Each SKU is matched against string resources; a SKU matching neither the monthly
                // nor the three-month ID is written to the lifetime label.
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
                        str = "(then " + (i.getPriceAmountMicros() / 12000000L).toString() + " " + i.getPriceCurrencyCode() + "/" + "month)"
                        tv = activity.monthContentText
                    } else {
                        // Integer division of the micros value, e.g. 4,990,000 / 400,000 gives 12,
                        // so fractions are truncated before the currency code is appended.
                        val offPrice = (i.getPriceAmountMicros() / 400000L).toString() + " " + i.getPriceCurrencyCode()
                        activity.lifetimeAllText.setText(offPrice)
                        tv = activity.lifetimePriceText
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
                    fileoutput.close()
                    val filesWallpapers = ActivityShowWallpaperVar.path
                    var outputStream: FileOutputStream? = null
                    try {
                        outputStream = FileOutputStream(filesWallpapers)
                        // The image is written as JPEG at quality 90 to the activity's path; a
                        // false return is turned into an IOException so it ends in message 2.
                        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)) throw IOException("not saved")
                    } catch (e: Exception) {
                        // data that is no image, or a failed save, is reported as a failed download
                        throw IOException(e)
                    } finally {
                        if (outputStream != null) {
                            // Close failures are ignored, so an image already written still counts
                            // as saved.
                            try {
                                outputStream.close()
                            } catch (e: IOException) {
                            }
                        }
                    }
                    // Message 1 follows a saved wallpaper; message 2 follows an IOException while
                    // fetching, decoding or saving.
                    imageHandler.sendEmptyMessage(1)
                } catch (e: IOException) {
                    imageHandler.sendEmptyMessage(2)
                }
            }
            27 -> {
                val activity = owner as MainActivity
                val p0 = payload as List<SkuDetails>
                for (v in p0) {
                    // Each SKU overwrites the previous values, so with several SKUs the last one
                    // wins, and an empty list leaves the activity's earlier price and currency in
                    // place.
                    activity.priceMicros = v.getPriceAmountMicros()
                    activity.currencyCode = v.getPriceCurrencyCode()
                }
                val updateChecker = activity.updateChecker
                val avarVar = activity.priceMicros
                updateChecker.currency = activity.currencyCode
                updateChecker.price = avarVar
                updateChecker.updatePrices()
            }
            else -> {
                // Any kind without its own branch lands here, so owner must be a Context and
                // payload an ItemLock.
                val context = owner as Context
                val lock = payload as ItemLock
                val locks = AppPrefs.loadThemeLocks(context)
                var founded = false
                // Replaces the first stored lock with the same id at its own index, keeping order;
                // e.g. stored ids [3, 7] and a lock with id 7 give [3, new 7], while id 9 gives
                // [3, 7, 9].
                for (j in locks.indices) {
                    val id1 = (locks[j] as ItemLock).id
                    val id2 = lock.id
                    if (id1 == id2) {
                        locks.removeAt(j)
                        locks.add(j, lock)
                        founded = true
                        // Only the first match is replaced; any later entry with the same id stays
                        // untouched.
                        break
                    }
                }
                if (!founded) {
                    locks.add(lock)
                }
                // The whole list is re-serialized with Gson and replaces the stored JSON string;
                // apply writes asynchronously, so the call returns before the value reaches disk.
                context.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putString("arr_theme_lock", Gson().toJson(locks)).apply()
            }
        }
    }

}

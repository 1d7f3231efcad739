/*
 * Declares an abstract contract of View callbacks: capture by pointer id, clamping of proposed
 * left and top values, position and state changes, and release velocities, with two range getters
 * that default to 0 and a capture hook that does nothing. Its companion holds static helpers that
 * share no state with instances: preference flags, market and image-picker intents, app storage
 * paths, canvas drawing, drawables and lenient "%s" formatting. getDateDisplay is the hub of the
 * date code; it reads the clock through Calendar and, by style number, draws on getMonthName,
 * getShortDayName, pad2, getUpcomingEvents, the weather stored by AppPrefs, uvLevelRes, iconPrefix
 * and formatTemperatureLocalized. The Parcel writers work in pairs: writeHeaderStart reserves a
 * length slot and returns a position that writeHeaderEnd needs to patch that slot after the
 * payload is written. getDynamiteClassLoader caches its thread and loader in public companion
 * fields, and sharedState is a further process-wide slot.
 */
package app.lockscreen.util

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.provider.CalendarContract
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity

import com.zenritec.ios.lockscreen.BaseActivity
import com.zenritec.ios.lockscreen.R
import com.zenritec.ios.lockscreen.item.ItemEvent
import com.zenritec.ios.lockscreen.item.weather.item.Daily
import com.zenritec.ios.lockscreen.item.weather.item.Hourly
import com.zenritec.ios.lockscreen.item.weather.item.Weather

import app.badge.AppPrefs

import app.work.task.ItemComparator

import androidx.core.content.ContextCompat

import me.drakeet.support.toast.ToastCompat

import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.net.URL
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Subclasses must implement the six abstract callbacks. getVerticalRange, onCaptured and
 * getHorizontalRange only need overriding when a subclass wants a non-zero range or a capture
 * hook. The companion helpers need no instance.
 */
abstract class AppUtils {

    open fun getVerticalRange(): Int {
        return 0
    }

    open fun onCaptured(view: View, pointerId: Int) {}

    open fun getHorizontalRange(view: View): Int {
        return 0
    }

    abstract fun onStateChanged(state: Int)

    abstract fun onPositionChanged(view: View, left: Int, top: Int)

    abstract fun onReleased(view: View, xVelocity: Float, yVelocity: Float)

    abstract fun canCapture(view: View, pointerId: Int): Boolean

    abstract fun clampHorizontal(view: View, left: Int): Int

    abstract fun clampVertical(view: View, top: Int): Int

    companion object {
        /**
         * Plays every animator at once, plus a do-nothing ValueAnimator that lasts as long as the
         * latest end time among them. For example, animators of 300 ms with a 100 ms delay and 200
         * ms with no delay give j = max(400, 200) = 400, so the extra animator runs 400 ms. An
         * empty list gives a 0 ms filler.
         */
        @JvmStatic
        fun playWithLeadIn(set: AnimatorSet?, list: ArrayList<Animator?>) {
            val size = list.size
            var j = 0L
            for (i in 0 until size) {
                val animator = list[i]
                // A null entry in the list throws here, before the set is touched.
                val startDelay = animator!!.startDelay
                j = Math.max(j, animator.duration + startDelay)
            }
            // ofInt(0, 0) has no change in value. Its only effect in the set is its duration j.
            val ofInt = ValueAnimator.ofInt(0, 0)
            ofInt.duration = j
            // The caller's list is changed: it gains the filler at index 0. A second call on the
            // same list adds a second filler, and that filler is then counted when the next
            // maximum is computed.
            list.add(0, ofInt)
            set!!.playTogether(list)
        }

        /**
         * Writes the "pay_subs" flag in the private "preferences" file (mode 0). isPaidUser reads
         * the same key. apply() stores the value in memory at once and writes to disk in the
         * background.
         */
        @JvmStatic
        fun setSubscribed(activity: Activity, z: Boolean) {
            activity.getSharedPreferences("preferences", 0).edit().putBoolean("pay_subs", z).apply()
        }

        @JvmStatic
        fun openMarketPage(activity: BaseActivity?, str: String) {
            val intent = Intent(
                "android.intent.action.VIEW",
                Uri.parse("market://details?id=$str")
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                activity!!.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }

        /**
         * Builds "m:ss" from milliseconds. Integer division drops the sub-second part and minutes
         * are not wrapped at 60. For example, 125,999 ms gives 125 s and "2:05", and 3,725,000 ms
         * gives "62:05". The sign comes only from negative, never from millis.
         */
        @JvmStatic
        fun formatDuration(millis: Long, negative: Boolean): String {
            val totalSeconds = millis / 1000
            val sb = StringBuilder()
            if (negative) sb.append("-")
            sb.append(totalSeconds / 60).append(":")
            val seconds = totalSeconds % 60
            if (seconds < 10) sb.append("0")
            sb.append(seconds)
            return sb.toString()
        }

        @JvmStatic
        fun showToast(context: Context, i: Int) {
            // Only API 25 goes through the ToastCompat wrapper. Every other version shows a plain toast.
            if (Build.VERSION.SDK_INT == 25) {
                ToastCompat.makeText(context, context.resources.getText(i), 0).show()
                return
            }
            Toast.makeText(context, i, 0).show()
        }

        /**
         * Returns true when either the subscription flag or the "pay_lifetime" flag is set in
         * "preferences". Both default to false, so a device that has stored neither reads as
         * unpaid.
         */
        @JvmStatic
        fun isPaidUser(context: Context): Boolean {
            return context.getSharedPreferences("preferences", 0).getBoolean("pay_subs", false) ||
                context.getSharedPreferences("preferences", 0).getBoolean("pay_lifetime", false)
        }

        @JvmStatic
        fun launchImagePicker(activityResultLauncher: ActivityResultLauncher<Intent>) {
            val intent: Intent =
                Intent(
                    "android.intent.action.GET_CONTENT"
                ).setType("image/*")
                    .addCategory("android.intent.category.OPENABLE")
            intent.putExtra(
                "android.intent.extra.MIME_TYPES",
                arrayOf("image/jpeg", "image/png")
            )
            val createChooser: Intent =
                Intent.createChooser(
                    intent,
                    "iLock"
                )
            activityResultLauncher.launch(createChooser)
        }

        /**
         * On API 29 and later this is the app-specific directory from getExternalFilesDir, which
         * normally ends in "/files". A hard-coded path without "/files" is used when that call
         * returns null because external storage is unavailable. Below API 29 the path is built
         * from the shared external storage root. So the two branches usually point one directory
         * level apart.
         */
        @JvmStatic
        fun getAppDataDir(context: Context): String {
            return if (Build.VERSION.SDK_INT >= 29) {
                context.getExternalFilesDir(null)?.absolutePath
                    ?: ("/storage/emulated/0/Android/data/" + context.packageName)
            } else {
                "" + Environment.getExternalStorageDirectory() + "/Android/data/" + context.packageName
            }
        }

        /**
         * Returns "<app data dir>/number" and creates it, with parents, when it is missing. The
         * result of mkdirs is ignored, so if creation fails the path is still returned and later
         * file writes there will fail.
         */
        @JvmStatic
        fun getNumberDir(context: Context): String {
            val str = getAppDataDir(context) + "/" + "number"
            with(File(str)) {
                if (!exists()) {
                    this.mkdirs()
                }
            }
            return str
        }

        /**
         * Same scheme as getNumberDir, for "wallpaper_lock". Only the Context side of the activity
         * is used.
         */
        @JvmStatic
        fun getWallpaperLockDir(appCompatActivity: AppCompatActivity): String {
            val str = getAppDataDir(appCompatActivity) + "/" + "wallpaper_lock"
            with(File(str)) {
                if (!exists()) {
                    this.mkdirs()
                }
            }
            return str
        }

        /**
         * Empties a directory depth first. Each subdirectory is emptied by recursion before
         * delete() is called on it, because File.delete fails on a non-empty directory. The
         * directory at str itself is kept. listFiles returns null for a missing path or a plain
         * file, and then nothing happens. Failed deletes are ignored.
         */
        @JvmStatic
        fun deleteRecursively(str: String) {
            val listFiles = File(str).listFiles()
            if (listFiles != null) {
                for (file in listFiles) {
                    if (file.isDirectory) {
                        deleteRecursively(file.path)
                    }
                    file.delete()
                }
            }
        }

        /**
         * Reads the whole response body from the URL, joining lines without separators, so "a\nb"
         * comes back as "ab". Any exception, including a bad URL, a network error or Android's
         * NetworkOnMainThreadException when called on the main thread, yields an empty string. It
         * therefore has to run off the main thread to return data.
         */
        @JvmStatic
        fun fetchUrlText(str: String): String {
            val sb = StringBuilder()
            var bufferedReader: BufferedReader? = null
            try {
                bufferedReader =
                    BufferedReader(InputStreamReader(URL(str).openStream()))
                while (true) {
                    val readLine = bufferedReader.readLine()
                    if (readLine != null) {
                        sb.append(readLine)
                    } else {
                        // Closing here and again in finally is harmless, because a second close()
                        // on a closed BufferedReader does nothing.
                        bufferedReader.close()
                        return sb.toString()
                    }
                }
            } catch (e2: Exception) {
                return ""
            } finally {
                // a failed read still closes the reader and the connection's stream
                bufferedReader?.close()
            }
        }

        /**
         * Appends i question marks separated by commas: i = 3 gives "?,?,?". The last mark gets no
         * comma because of the i2 < i - 1 test. For i <= 0 the loop never runs, so nothing is
         * appended and a null sb is never dereferenced.
         */
        @JvmStatic
        fun appendPlaceholders(i: Int, sb: StringBuilder?) {
            for (i2 in 0 until i) {
                sb!!.append("?")
                if (i2 < i - 1) {
                    sb.append(",")
                }
            }
        }

        /**
         * Left-pads with one zero below 10: 7 gives "07", and 12 or 123 come back unchanged.
         */
        @JvmStatic
        fun pad2(i: Int): String {
            return if (i < 10) "0$i" else i.toString()
        }

        /**
         * Maps a stored number to an ImageView scale type. 4, and any number not listed, falls to
         * CENTER. MATRIX is never returned.
         */
        @JvmStatic
        fun toScaleType(i: Int): ImageView.ScaleType {
            return when (i) {
                0 -> ImageView.ScaleType.FIT_XY
                1 -> ImageView.ScaleType.FIT_START
                2 -> ImageView.ScaleType.FIT_CENTER
                3 -> ImageView.ScaleType.FIT_END
                5 -> ImageView.ScaleType.CENTER_CROP
                6 -> ImageView.ScaleType.CENTER_INSIDE
                else -> ImageView.ScaleType.CENTER
            }
        }

        /**
         * When AppPrefs.isTempValueEnabled is false, the value is converted with the
         * Celsius-to-Fahrenheit formula. It is then cut toward zero by toInt() before the degree
         * sign is added. For example, 21.7 gives "21°" when enabled and 71.06, shown as "71°",
         * when not. -3.9 shown as is gives "-3°".
         */
        @JvmStatic
        fun formatTemperatureLocalized(context: Context, f: Float): String {
            var f2 = f
            if (!AppPrefs.isTempValueEnabled(context)) {
                f2 = (f2 * 1.8f) + 32.0f
            }
            return StringBuilder().append(f2.toInt()).append("\u00b0").toString()
        }

        /**
         * Same conversion and truncation as formatTemperatureLocalized, but the caller passes the
         * flag z instead of it being read from preferences.
         */
        @JvmStatic
        fun formatTemperature(f: Float, z: Boolean): String {
            var f2 = f
            if (!z) {
                f2 = (f2 * 1.8f) + 32.0f
            }
            return StringBuilder().append(f2.toInt()).append("\u00b0").toString()
        }

        /**
         * NaN fails every comparison and falls through to extremely_high.
         */
        @JvmStatic
        fun uvLevelRes(uvi: Float): Int {
            // Up to 2.9 is low, up to 5.9 medium, up to 7.9 high, up to 10.9 very high, and
            // anything above is extreme. So 6.0 is high and 2.95 is already medium.
            return if (uvi <= 2.9f) R.string.low
                    else if (uvi <= 5.9f) R.string.medium
                    else if (uvi <= 7.9f) R.string.high
                    else if (uvi <= 10.9f) R.string.very_high
                    else R.string.extremely_high
        }

        /**
         * Delegates with CENTER alignment, so the text is centred horizontally on rect as well as
         * fitted to it.
         */
        @JvmStatic
        fun drawCenteredText(canvas: Canvas, paint: Paint, str: String, rect: Rect) {
            drawFittedText(canvas, paint, Paint.Align.CENTER, str, rect)
        }

        @JvmStatic
        fun drawScaledPath(canvas: Canvas, path: Path, paint: Paint, width: Float, x: Float, y: Float, rect: RectF) {
            // rect is overwritten with the path bounds. The scale is uniform and is chosen so the
            // bounds width becomes width: bounds 50 wide with width = 100 gives a scale of 2.
            // Because the translate comes before the scale, x and y are in unscaled canvas units,
            // and the path's own origin, not the bounds' left edge, lands there.
            path.computeBounds(rect, true)
            // A path whose bounds have zero width, such as an empty path or a vertical line,
            // divides by zero here and gives an infinite or NaN scale.
            val scale = width / rect.width()
            // save() and restore() keep the translate and scale from carrying over to later
            // drawing on the same canvas.
            canvas.save()
            canvas.translate(x, y)
            canvas.scale(scale, scale)
            canvas.drawPath(path, paint)
            canvas.restore()
        }

        /**
         * Fits one line of text into rect. It measures at a 100 px reference size, then scales the
         * size so the text takes 95% of whichever dimension is tighter. The paint keeps the new
         * size and alignment after the call. Any alignment other than CENTER is anchored at
         * rect.left.
         */
        @JvmStatic
        fun drawFittedText(canvas: Canvas, paint: Paint, align: Paint.Align, str: String, rect: Rect) {
            paint.textSize = 100.0f
            paint.textAlign = align
            val rect2 = Rect()
            paint.getTextBounds(str, 0, str.length, rect2)
            // Text size grows in proportion to measured bounds. With rect 200x50 and bounds at
            // size 100 of 400x70, the width term is 190/400*100 = 47.5 and the height term is
            // 47.5/70*100 ≈ 67.9, so 47.5 is used. An empty string measures 0 wide, so both
            // divisions give an infinite or NaN size.
            paint.textSize =
                Math.min((rect.width() * 0.95f) / rect2.width() * 100.0f, (rect.height() * 0.95f) / rect2.height() * 100.0f)
            // Measured again at the final size, because the vertical placement uses the real
            // height rather than a scaled estimate.
            paint.getTextBounds(str, 0, str.length, rect2)
            // The baseline goes half the text height below the middle of rect, which centres text
            // that sits on its baseline. Parts below the baseline, such as descenders, extend past
            // that centre.
            val height = (rect2.height() / 2.0f) + ((rect.height() / 2.0f) + rect.top)
            canvas.drawText(
                str,
                if (align == Paint.Align.CENTER) rect.exactCenterX() else rect.left.toFloat(),
                height,
                paint
            )
        }

        /**
         * Solid rectangle in colour i with corners rounded by f pixels.
         */
        @JvmStatic
        fun createRoundedDrawable(i: Int, f: Float): GradientDrawable {
            val gradientDrawable = GradientDrawable()
            gradientDrawable.shape = GradientDrawable.RECTANGLE
            gradientDrawable.cornerRadius = f
            gradientDrawable.setColor(i)
            return gradientDrawable
        }

        /**
         * Unfilled oval outlined in colour i. The stroke width comes from the _1sdp dimension
         * resource, converted to whole pixels.
         */
        @JvmStatic
        fun createStrokeDrawable(context: Context, i: Int): GradientDrawable {
            val gradientDrawable = GradientDrawable()
            gradientDrawable.shape = GradientDrawable.OVAL
            gradientDrawable.setColor(Color.TRANSPARENT)
            gradientDrawable.setStroke(
                context.resources.getDimensionPixelOffset(R.dimen._1sdp),
                i
            )
            return gradientDrawable
        }

        /**
         * Builds a vertical gradient; with BOTTOM_TOP the first colour of the array is at the
         * bottom. A null weather is treated as id 800 with an icon that lacks "n", so it gets the
         * first palette below.
         */
        @JvmStatic
        fun createWeatherGradient(context: Context, weather: Weather?): GradientDrawable {
            val gradientOrientation = GradientDrawable.Orientation.BOTTOM_TOP
            val b = if (weather != null) weather.getId() else 800
            // A plain substring test: an "n" anywhere in the icon string selects the second array
            // of each pair, here and in weatherColors.
            val contains = if (weather != null) weather.getIcon().contains("n") else false
            // Ids 800, 801, 802 and 600 share one pair of palettes here and never reach
            // weatherColors. Every other id goes there with its hundreds digit: 804 gives i = 8.
            val intArray: IntArray = if (b == 800 || b == 801 || b == 802 || b == 600) {
                if (!contains) intArrayOf(
                    Color.parseColor("#5895e3"),
                    Color.parseColor("#60a2f7"),
                    Color.parseColor("#76b2ff")
                )
                else intArrayOf(
                    Color.parseColor("#173150"),
                    Color.parseColor("#23263e"),
                    Color.parseColor("#080718")
                )
            } else {
                val i = b / 100
                weatherColors(b, i, contains)
            }

            return GradientDrawable(gradientOrientation, intArray).apply {
                shape = GradientDrawable.RECTANGLE
            }
        }

        /**
         * Branches are tested in order, so exact ids win over their hundreds group. 601 takes the
         * i == 8 palette even though 601/100 is 6. 721 is checked before i == 7, so it gets its
         * own pair while other 7xx ids share the i == 7 pair. Ids whose hundreds digit is none of
         * 2, 3, 5, 6, 7 or 8 fall to the last branch. The palettes differ in length: two colours
         * for the 6xx, 721 and 7xx cases, and four in the last branch's non-"n" array.
         */
        private fun weatherColors(b: Int, i: Int, contains: Boolean): IntArray {
            if (i == 8 || b == 601) {
                return if (contains) {
                    intArrayOf(
                        Color.parseColor("#515151"),
                        Color.parseColor("#343d47"),
                        Color.parseColor("#232e3a")
                    )
                } else {
                    intArrayOf(
                        Color.parseColor("#5e6671"),
                        Color.parseColor("#6d7683"),
                        Color.parseColor("#747f8e")
                    )
                }
            } else if (i == 2) {
                return if (contains) {
                    intArrayOf(
                        Color.parseColor("#1e2e42"),
                        Color.parseColor("#3a4859"),
                        Color.parseColor("#3a4859")
                    )
                } else {
                    intArrayOf(
                        Color.parseColor("#324D6D"),
                        Color.parseColor("#3C5370"),
                        Color.parseColor("#5D738D")
                    )
                }
            } else if (i == 3) {
                return if (contains) {
                    intArrayOf(
                        Color.parseColor("#25364b"),
                        Color.parseColor("#22374f"),
                        Color.parseColor("#344f6e")
                    )
                } else {
                    intArrayOf(
                        Color.parseColor("#5C89BF"),
                        Color.parseColor("#5383BB"),
                        Color.parseColor("#5C8BC2")
                    )
                }
            } else if (i == 5) {
                return if (contains) {
                    intArrayOf(
                        Color.parseColor("#36393c"),
                        Color.parseColor("#37414c"),
                        Color.parseColor("#333c47")
                    )
                } else {
                    intArrayOf(
                        Color.parseColor("#626f7e"),
                        Color.parseColor("#606c79"),
                        Color.parseColor("#808c9a")
                    )
                }
            } else if (i == 6) {
                return if (contains) {
                    intArrayOf(Color.parseColor("#1c2429"), Color.parseColor("#424452"))
                } else {
                    intArrayOf(Color.parseColor("#6d94b7"), Color.parseColor("#79aed5"))
                }
            } else if (b == 721) {
                return if (contains) {
                    intArrayOf(Color.parseColor("#171614"), Color.parseColor("#2d2b28"))
                } else {
                    intArrayOf(Color.parseColor("#4c4a44"), Color.parseColor("#7b7871"))
                }
            } else if (i == 7) {
                return if (contains) {
                    intArrayOf(Color.parseColor("#373a3c"), Color.parseColor("#1a1d1f"))
                } else {
                    intArrayOf(Color.parseColor("#637481"), Color.parseColor("#505d6b"))
                }
            } else {
                return if (contains) {
                    intArrayOf(
                        Color.parseColor("#1C3B5F"),
                        Color.parseColor("#3B5777"),
                        Color.parseColor("#173150")
                    )
                } else {
                    intArrayOf(
                        Color.parseColor("#89C6FF"),
                        Color.parseColor("#4FB5FF"),
                        Color.parseColor("#61BCFE"),
                        Color.parseColor("#C1E5FF")
                    )
                }
            }
        }

        /**
         * Uses the 0-based month index of Calendar.MONTH. 0 to 10 map to January through November.
         * 11, and any out-of-range value such as 12 or -1, gives December.
         */
        @JvmStatic
        fun getMonthName(context: Context, i: Int): String {
            return context.resources.getString(
                when (i) {
                    0 -> R.string.jan_nor
                    1 -> R.string.feb_nor
                    2 -> R.string.mar_nor
                    3 -> R.string.apr_nor
                    4 -> R.string.may_nor
                    5 -> R.string.jun_nor
                    6 -> R.string.jul_nor
                    7 -> R.string.aug_nor
                    8 -> R.string.sep_nor
                    9 -> R.string.oct_nor
                    10 -> R.string.nov_nor
                    else -> R.string.dec_nor
                }
            )
        }

        /**
         * Uses Calendar.DAY_OF_WEEK numbering, where Sunday is 1 and Saturday 7. Values 2 to 7 are
         * matched explicitly; 1, and any other value, gives Sunday.
         */
        @JvmStatic
        fun getShortDayName(context: Context, i: Int): String {
            return context.resources.getString(
                when (i) {
                    2 -> R.string.mon_camel
                    3 -> R.string.tue_camel
                    4 -> R.string.wed_camel
                    5 -> R.string.thu_camel
                    6 -> R.string.fri_camel
                    7 -> R.string.sat_camel
                    else -> R.string.sun_camel
                }
            )
        }

        /**
         * Returns an empty list without querying when READ_CALENDAR is not granted (0 is
         * PERMISSION_GRANTED), so callers get no events rather than an exception. Otherwise it
         * loads events starting within the next seven days, keeps the ones that pass the filter
         * below, and sorts them with ItemComparator(3).
         */
        @JvmStatic
        fun getUpcomingEvents(context: Context): ArrayList<ItemEvent> {
            val arrayList = ArrayList<ItemEvent>()
            if (ContextCompat.checkSelfPermission(
                    context,
                    "android.permission.READ_CALENDAR"
                ) == 0
            ) {
                val instance: Calendar = Calendar.getInstance()
                val timeInMillis = instance.timeInMillis
                // Field 6 is Calendar.DAY_OF_YEAR. add() carries over month and year boundaries,
                // so seven days from the last days of December lands in the next January.
                instance.add(6, 7)
                val sb = StringBuilder()
                // The selection is built only from two millisecond numbers, so no selection
                // arguments are needed.
                sb.append("(( dtstart >= ").append(timeInMillis)
                sb.append(" ) AND ( dtstart <= ").append(instance.timeInMillis)
                sb.append(" ))")
                // The projection order fixes the column indexes read below: 0 title, 1
                // description, 2 dtstart, 3 dtend, 4 allDay, 5 displayColor.
                val query: Cursor? = context.contentResolver.query(
                    CalendarContract.Events.CONTENT_URI,
                    arrayOf("title", "description", "dtstart", "dtend", "allDay", "displayColor"),
                    sb.toString(),
                    null,
                    null
                )
                if (query != null) {
                    // The count check keeps moveToFirst and the do-while from reading an empty
                    // cursor. The do-while processes the first row before moveToNext advances.
                    if (query.count > 0) {
                        query.moveToFirst()
                        do {
                            val string = query.getString(0)
                            val string2 = query.getString(1)
                            val j = query.getLong(2)
                            val j2 = query.getLong(3)
                            val i = query.getInt(4)
                            val i2 = query.getInt(5)
                            // All-day rows (allDay == 1) are kept whatever their start. Other rows
                            // must start at or after a fresh clock reading, which is slightly
                            // later than the lower bound used in the query.
                            if (i == 1 || j >= System.currentTimeMillis()) {
                                arrayList.add(
                                    ItemEvent(
                                        string,
                                        string2,
                                        j,
                                        j2,
                                        i,
                                        i2
                                    )
                                )
                            }
                        } while (query.moveToNext())
                    }
                    // The cursor is closed after every row has been copied into ItemEvent objects,
                    // so the list stays usable afterwards.
                    query.close()
                }
                // Sorting is skipped for an empty list. An empty list is then returned as is.
                if (arrayList.size > 0) {
                    Collections.sort(arrayList, ItemComparator(3))
                }
            }
            return arrayList
        }

        /**
         * Formats today's date in the style chosen by i. 0 gives "<weekday>, <month> D". 1 gives
         * MM/DD/YYYY. 2 gives DD-MM-YYYY. 3 gives "DD <month> YYYY". 4 and 5 put the short day
         * name in front of styles 1 and 3. Styles 6 to 12 add an event or a weather figure after
         * the short day name and day of month. Any other value, including negatives, returns just
         * that prefix.
         */
        @JvmStatic
        fun getDateDisplay(context: Context, i: Int): String {
            val instance: Calendar = Calendar.getInstance()
            if (i == 0) {
                // Calendar.get(7) is DAY_OF_WEEK and get(2) is the 0-based MONTH. get(5) below is
                // DAY_OF_MONTH and get(1) is YEAR.
                val i2 = when (instance.get(7)) {
                    2 -> R.string.monday
                    3 -> R.string.tuesday
                    4 -> R.string.wednesday
                    5 -> R.string.thursday
                    6 -> R.string.friday
                    7 -> R.string.saturday
                    else -> R.string.sunday
                }
                val i3 = when (instance.get(2)) {
                    0 -> R.string.full_january
                    1 -> R.string.full_february
                    2 -> R.string.full_march
                    3 -> R.string.full_april
                    4 -> R.string.full_may
                    5 -> R.string.full_june
                    6 -> R.string.full_july
                    7 -> R.string.full_august
                    8 -> R.string.full_september
                    9 -> R.string.full_october
                    10 -> R.string.full_november
                    else -> R.string.full_december
                }
                return StringBuilder().append(context.getString(i2)).append(", ").append(
                    context.getString(i3)
                ).append(" ").append(instance.get(5)).toString()
            } else if (i == 1) {
                val sb = StringBuilder()
                // MONTH is 0-based, so 1 is added before padding; for example, March becomes "03".
                sb.append(pad2(instance.get(2) + 1)).append("/")
                sb.append(pad2(instance.get(5))).append("/").append(instance.get(1))
                return sb.toString()
            } else if (i == 2) {
                val sb2 = StringBuilder()
                sb2.append(pad2(instance.get(5))).append("-")
                sb2.append(pad2(instance.get(2) + 1)).append("-").append(instance.get(1))
                return sb2.toString()
            } else if (i == 3) {
                val sb3 = StringBuilder()
                sb3.append(pad2(instance.get(5))).append(" ")
                sb3.append(getMonthName(context, instance.get(2))).append(" ").append(instance.get(1))
                return sb3.toString()
            } else if (i == 4) {
                val sb4 = StringBuilder()
                sb4.append(getShortDayName(context, instance.get(7))).append(", ")
                sb4.append(pad2(instance.get(2) + 1)).append("/")
                sb4.append(pad2(instance.get(5))).append("/").append(instance.get(1))
                return sb4.toString()
            } else if (i == 5) {
                val sb5 = StringBuilder()
                sb5.append(getShortDayName(context, instance.get(7))).append(", ")
                sb5.append(pad2(instance.get(5))).append(" ")
                sb5.append(getMonthName(context, instance.get(2))).append(" ").append(instance.get(1))
                return sb5.toString()
            }
            // Shared prefix for styles 6 and up: short day name, ", ", padded day of month and a
            // trailing space, such as "<Mon>, 05 ".
            val str = getShortDayName(context, instance.get(7)) + ", " + pad2(instance.get(5)) + " "
            if (i == 6) {
                // Style 6 shows only the first event after sorting. An all-day event shows the
                // all_day text. Any other event shows its start as H:mm from HOUR_OF_DAY (get(11),
                // not padded) and MINUTE (get(12), padded), so 9:05 shows as "9:05". Then the
                // title follows.
                val upcomingEvents = getUpcomingEvents(context)
                val sb6 = StringBuilder()
                sb6.append(str).append(context.getString(R.string.emoji_calendar)).append(" ")
                val stringBuffer = sb6
                if (upcomingEvents.size != 0) {
                    val event = upcomingEvents.get(0)
                    if (event.getAllDay() == 1) {
                        stringBuffer.append(context.getString(R.string.all_day))
                    } else {
                        // The Calendar is reused for the event time. This is safe because every
                        // date field needed has already been copied into str.
                        instance.timeInMillis = event.getStartDate()
                        val sb7 = StringBuilder()
                        sb7.append(instance.get(11)).append(":")
                        sb7.append(pad2(instance.get(12)))
                        stringBuffer.append(sb7.toString())
                    }
                    stringBuffer.append(", ")
                    stringBuffer.append(event.getTitle())
                    return stringBuffer.toString()
                }
                stringBuffer.append(context.getString(R.string.no_event))
                return stringBuffer.toString()
            }
            // The stored weather is loaded once for styles 7 to 12. Each style handles null itself
            // with "--" or an empty suffix.
            val weather = AppPrefs.loadWeather(context)
            if (i == 7) {
                // Style 7 keeps the location only up to its first comma, so "Oslo, NO" shows as
                // "Oslo". indexOf > 0 means a location that starts with a comma, or has none, is
                // shown whole. A missing or empty location leaves only the arrow prefix.
                val str2 = str + " \u27a4 "
                if (weather != null && weather.getLocation() != null && weather.getLocation()?.isNotEmpty() == true) {
                    return if (weather.getLocation()!!.indexOf(",") > 0
                    ) str2 + weather.getLocation()!!
                        .substring(0, weather.getLocation()!!.indexOf(",")) else str2 + weather.getLocation()
                } else {
                    return str2
                }
            } else if (i == 8) {
                val str3 = str + " \u2600\ufe0e "
                // Style 8 reads UV from the first hourly entry. A missing or empty hourly list
                // shows "--".
                if (weather == null || weather.getHourly() == null || weather.getHourly().size <= 0) {
                    return str3 + "--"
                }
                // The UV value comes from the first hourly entry.
                val uvi = (weather.getHourly()[0] as Hourly).getUvi()
                return str3 + context.getString(uvLevelRes(uvi))
            } else if (i == 9) {
                // Style 9: listed weather ids choose an emoji directly, and otherwise the icon
                // string picks one through iconPrefix. The temperature is appended in either case.
                // The current weather list must hold at least one entry, because index 0 is read
                // without a check.
                if (weather == null || weather.getCurrent() == null) {
                    return str + "--"
                }
                val current = weather.getCurrent()
                var str5 = str
                // true while no weather code has picked an emoji, so the icon decides
                var z = true
                val weatherId = (current.getWeather()[0] as Weather).getId()
                if (weatherId == 612 || weatherId == 613 || weatherId == 615 || weatherId == 616 || weatherId == 620) {
                    z = false
                    str5 = str + "  " + context.getString(R.string.emoji_rain_snow) + " "
                } else if (weatherId == 731 || weatherId == 751 || weatherId == 781 || weatherId == 761 || weatherId == 762) {
                    z = false
                    str5 = str + "  " + context.getString(R.string.emoji_smoke) + " "
                } else if (weatherId == 200 || weatherId == 201 || weatherId == 202 || weatherId == 230 || weatherId == 231 || weatherId == 232) {
                    z = false
                    str5 = str + "  " + context.getString(R.string.emoji_rain_thunder) + " "
                }
                if (z) {
                    // Each icon string maps to an index that iconPrefix groups in pairs or fours.
                    // An unlisted icon gives -1, for which iconPrefix adds nothing, so the
                    // temperature follows the prefix directly.
                    val iconIndex = when ((current.getWeather()[0] as Weather).getIcon()) {
                        "01d" -> 0
                        "01n" -> 1
                        "02d" -> 2
                        "02n" -> 3
                        "03d" -> 4
                        "03n" -> 5
                        "04d" -> 6
                        "04n" -> 7
                        "09d" -> 8
                        "09n" -> 9
                        "10d" -> 10
                        "10n" -> 11
                        "11d" -> 12
                        "11n" -> 13
                        "13d" -> 14
                        "13n" -> 15
                        "50d" -> 16
                        "50n" -> 17
                        else -> -1
                    }
                    str5 = iconPrefix(str5, context, iconIndex)
                }
                return str5 + formatTemperatureLocalized(context, current.getTemp())
            } else if (i == 10) {
                val str9 = str + "  "
                if (weather != null) {
                    // Style 10 needs today's and tomorrow's entries. Fewer than two shows "--"
                    // after the bare prefix, without the two spaces of str9.
                    if (weather.getDaily() == null || weather.getDaily().size <= 1) {
                        return str + "--"
                    }
                    val daily = weather.getDaily()
                    val currentTimeMillis = System.currentTimeMillis()
                    // Sunrise and sunset are stored in seconds and multiplied by 1000 to compare
                    // with the millisecond clock.
                    val j = (daily[0] as Daily).getSunrise().toLong() * 1000
                    val i3: Int
                    val j2: Long
                    // Picks the next sun event. Before today's sunrise it is that sunrise. Before
                    // today's sunset it is that sunset. Before tomorrow's sunrise it is that
                    // sunrise. After that it is tomorrow's sunset. The rise or set emoji follows
                    // the event chosen.
                    if (currentTimeMillis >= j) {
                        if (currentTimeMillis < (daily[0] as Daily).getSunset().toLong() * 1000) {
                            j2 = (daily[0] as Daily).getSunset().toLong() * 1000
                            i3 = R.string.emoji_sun_set
                        } else if (currentTimeMillis < (daily[1] as Daily).getSunrise().toLong() * 1000) {
                            j2 = (daily[1] as Daily).getSunrise().toLong() * 1000
                            i3 = R.string.emoji_sun_rise
                        } else {
                            j2 = (daily[1] as Daily).getSunset().toLong() * 1000
                            i3 = R.string.emoji_sun_set
                        }
                    } else {
                        j2 = (daily[0] as Daily).getSunrise().toLong() * 1000
                        i3 = R.string.emoji_sun_rise
                    }
                    instance.timeInMillis = j2
                    val sb8 = StringBuilder()
                    sb8.append(str9).append(context.getString(i3)).append(" ")
                    sb8.append(instance.get(11)).append(":")
                    sb8.append(pad2(instance.get(12)))
                    return sb8.toString()
                }
                return str + "--"
            } else if (i == 11) {
                val sb9 = StringBuilder()
                // Style 11: the helper fills sb9 with prefix, two spaces, the humidity emoji and a
                // space. Humidity then gets a "%" sign, or "--" when no current weather is stored.
                createBuilderWithEmojiHumidity(context, StringBuilder(str), sb9)
                if (weather != null && weather.getCurrent() != null) {
                    sb9.append(weather.getCurrent().getHumidity()).append("%")
                    return sb9.toString()
                }
                return sb9.toString() + "--"
            } else if (i != 12) {
                return str
            }
            // Style 12, and the only one reached when i is exactly 12. The emoji prefix is built
            // as for humidity.
            val sb10 = StringBuilder()
            createBuilderWithEmojiWind(context, StringBuilder(str), sb10)
            if (weather != null && weather.getCurrent() != null) {
                // The "wind_speed" preference selects the factor and defaults to 0. For a stored
                // speed of 5.0, unit 0 gives 5.0*3.6 = 18, unit 1 gives 5, and any other unit
                // gives 11.18, rounded to 11. AppPrefs.unitName supplies the label for the same
                // unit number.
                val windUnit = context.getSharedPreferences("preferences", 0).getInt("wind_speed", 0)

                val windSpeed = when (windUnit) {
                    0 -> weather.getCurrent().getWindSpeed() * 3.6f
                    1 -> weather.getCurrent().getWindSpeed()
                    else -> weather.getCurrent().getWindSpeed() * 2.2369363f
                }

                sb10.append(Math.round(windSpeed)).append(" ").append(AppPrefs.unitName(windUnit))
                return sb10.toString()
            }
            return sb10.toString() + "--"
        }

        /**
         * Appends two spaces, an emoji and a space to str, chosen by the index from
         * getDateDisplay's icon mapping. 0 and 2 give sun, 1 and 3 moon, 4 to 7 cloud, 8 to 11
         * rain, 12 and 13 thunder, 14 and 15 snow, and 16 and 17 smoke. -1, or any other value,
         * returns str unchanged.
         */
        private fun iconPrefix(
            str: String,
            context: Context,
            i: Int
        ): String {
            var mutableStr = str
            if (i == 0 || i == 2) {
                val builder = StringBuilder(mutableStr)
                builder.append("  ").append(context.getString(R.string.emoji_sun)).append(" ")
                mutableStr = builder.toString()
            } else if (i == 1 || i == 3) {
                val builder2 = StringBuilder(mutableStr)
                builder2.append("  ").append(context.getString(R.string.emoji_moon)).append(" ")
                mutableStr = builder2.toString()
            } else if (i == 4 || i == 5 || i == 6 || i == 7) {
                val builder3 = StringBuilder(mutableStr)
                builder3.append("  ").append(context.getString(R.string.emoji_cloud)).append(" ")
                mutableStr = builder3.toString()
            } else if (i == 8 || i == 9 || i == 10 || i == 11) {
                val builder4 = StringBuilder(mutableStr)
                builder4.append("  ").append(context.getString(R.string.emoji_rain)).append(" ")
                mutableStr = builder4.toString()
            } else if (i == 12 || i == 13) {
                val builder5 = StringBuilder(mutableStr)
                builder5.append("  ").append(context.getString(R.string.emoji_thunder)).append(" ")
                mutableStr = builder5.toString()
            } else if (i == 14 || i == 15) {
                val builder6 = StringBuilder(mutableStr)
                builder6.append("  ").append(context.getString(R.string.emoji_snow)).append(" ")
                mutableStr = builder6.toString()
            } else if (i == 16 || i == 17) {
                val builder7 = StringBuilder(mutableStr)
                builder7.append("  ").append(context.getString(R.string.emoji_smoke)).append(" ")
                mutableStr = builder7.toString()
            }
            return mutableStr
        }

        /**
         * Leaves sb holding stringBuffer's text plus "  ", the humidity emoji and a space.
         * stringBuffer is changed too, but both callers pass a fresh copy of the prefix, so the
         * change goes no further. Null arguments throw through the !! checks.
         */
        private fun createBuilderWithEmojiHumidity(
            context: Context?,
            stringBuffer: StringBuilder?,
            sb: StringBuilder?
        ) {
            stringBuffer!!.append("  ").append(context!!.getString(R.string.emoji_humidity))
            sb!!.append(stringBuffer.toString()).append(" ")
        }

        /**
         * Same as createBuilderWithEmojiHumidity, with the wind emoji.
         */
        private fun createBuilderWithEmojiWind(
            context: Context?,
            stringBuffer: StringBuilder?,
            sb: StringBuilder?
        ) {
            stringBuffer!!.append("  ").append(context!!.getString(R.string.emoji_wind))
            sb!!.append(stringBuffer.toString()).append(" ")
        }

        // Looks up (or starts) the "GmsDynamite" thread and caches its context class loader.
        @JvmStatic
        @Synchronized
        fun getDynamiteClassLoader(): ClassLoader? {
            if (dynamiteClassLoader == null) {
                var thread: Thread? = dynamiteThread
                var loader: ClassLoader? = null
                if (thread == null) {
                    // The search starts from the main looper thread's group. Locking on
                    // Void::class.java gives one process-wide monitor for finding or creating the
                    // group and thread.
                    val threadGroup = Looper.getMainLooper().thread.threadGroup
                    if (threadGroup != null) {
                        synchronized(Void::class.java) {
                            var threadGroup2: ThreadGroup? = null
                            try {
                                val activeGroupCount = threadGroup.activeGroupCount()
                                val threadGroupArr = arrayOfNulls<ThreadGroup>(activeGroupCount)
                                // enumerate(ThreadGroup[]) also walks nested subgroups, so a
                                // matching group deeper in the tree is found as well.
                                threadGroup.enumerate(threadGroupArr)
                                for (i in 0 until activeGroupCount) {
                                    if ("dynamiteLoader" == threadGroupArr[i]!!.name) {
                                        threadGroup2 = threadGroupArr[i]
                                        break
                                    }
                                }
                                if (threadGroup2 == null) {
                                    // Creating the group when none matches means later calls, and
                                    // other code that searches by name, find the same group.
                                    threadGroup2 = ThreadGroup(threadGroup, "dynamiteLoader")
                                }
                                val activeCount = threadGroup2.activeCount()
                                val threadArr = arrayOfNulls<Thread>(activeCount)
                                // enumerate(Thread[]) also walks subgroups of the dynamiteLoader
                                // group.
                                threadGroup2.enumerate(threadArr)
                                for (i2 in 0 until activeCount) {
                                    if ("GmsDynamite" == threadArr[i2]!!.name) {
                                        thread = threadArr[i2]
                                        break
                                    }
                                }
                                if (thread == null) {
                                    thread = DynamiteThread(threadGroup2)
                                    // The loader read below is whatever this thread's context
                                    // class loader holds at that moment. For a thread started here
                                    // it starts out as null.
                                    thread!!.contextClassLoader = null
                                    thread!!.start()
                                }
                            } catch (e: SecurityException) {
                                // A SecurityException is logged and the thread found so far is
                                // kept. That may be null, in which case the loader stays null and
                                // the next call searches again.
                                Log.w(
                                    "DynamiteLoaderV2CL",
                                    "Failed to enumerate thread/threadgroup " + e.message
                                )
                            }
                        }
                    }
                    dynamiteThread = thread
                }
                val lockThread = thread
                if (lockThread != null) {
                    // The loader is read while holding the thread object's monitor. It is read
                    // from the dynamiteThread field, which has just been set to the same thread.
                    synchronized(lockThread) {
                        try {
                            loader = dynamiteThread!!.contextClassLoader
                        } catch (e2: SecurityException) {
                            Log.w(
                                "DynamiteLoaderV2CL",
                                "Failed to get thread context classloader " + e2.message
                            )
                        }
                    }
                }
                dynamiteClassLoader = loader
            }
            return dynamiteClassLoader
        }

        /**
         * Cache of the loader found by getDynamiteClassLoader. It is public and mutable, so
         * setting it back to null makes the next call look it up again.
         */
        @JvmField
        var dynamiteClassLoader: ClassLoader? = null

        /**
         * The thread whose context class loader is read. Once set, later calls skip the
         * thread-group search.
         */
        @JvmField
        var dynamiteThread: Thread? = null

        /**
         * Substitutes arguments only into literal "%s" markers. Other specifiers such as %d stay
         * as text. Surplus arguments go in square brackets and surplus markers stay literal. For
         * example, "a %s b %s" with 1 gives "a 1 b %s", and "x=%s" with 1, 2, 3 gives "x=1 [2,
         * 3]". A null argument prints as "null".
         */
        @JvmStatic
        fun formatMessage(template: String, vararg args: Any?): String {
            @Suppress("UNCHECKED_CAST")
            val values = args as Array<Any?>
            for (i in values.indices) {
                val arg = values[i]
                values[i] = if (arg == null) {
                    "null"
                } else {
                    try {
                        arg.toString()
                    } catch (e: Exception) {
                        // A toString() that throws is replaced by "<ClassName@hash threw
                        // ExceptionName>", built from the identity hash, and is logged at WARNING.
                        // The format call itself therefore does not fail on that argument.
                        val objectToString =
                            arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                        Logger.getLogger("com.google.common.base.Strings")
                            .logp(
                                Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                                "Exception during lenientFormat for $objectToString", e
                            )
                        "<$objectToString threw ${e.javaClass.name}>"
                    }
                }
            }
            // start substituting the arguments into the '%s' placeholders
            val builder = StringBuilder(values.size * 16 + template.length)
            var templateStart = 0
            var i = 0
            while (i < values.size) {
                // Searching from templateStart makes each "%s" used once, in order. Advancing by 2
                // skips the marker itself.
                val placeholderStart = template.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(template, templateStart, placeholderStart)
                builder.append(values[i++])
                templateStart = placeholderStart + 2
            }
            // Whatever template text follows the last used marker is copied as is, including any
            // unused "%s".
            builder.append(template, templateStart, template.length)

            // if we run out of placeholders, append the extra args in square braces
            if (i < values.size) {
                builder.append(" [")
                builder.append(values[i++])
                while (i < values.size) {
                    builder.append(", ")
                    builder.append(values[i++])
                }
                builder.append(']')
            }

            return builder.toString()
        }

        /**
         * Gives the same output as formatMessage for the same input and logs the same way. The
         * bodies are separate, so a change to one has to be repeated in the other to keep them
         * matching.
         */
        @JvmStatic
        fun formatMessageSafe(template: String, vararg args: Any?): String {
            @Suppress("UNCHECKED_CAST")
            val values = args as Array<Any?>
            for (i in values.indices) {
                val arg = values[i]
                values[i] = if (arg == null) {
                    "null"
                } else {
                    try {
                        arg.toString()
                    } catch (e: Exception) {
                        val objectToString =
                            arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                        Logger.getLogger("com.google.common.base.Strings")
                            .logp(
                                Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                                "Exception during lenientFormat for $objectToString", e
                            )
                        "<$objectToString threw ${e.javaClass.name}>"
                    }
                }
            }
            // start substituting the arguments into the '%s' placeholders
            val builder = StringBuilder(template.length + values.size * 16)
            var templateStart = 0
            var i = 0
            while (i < values.size) {
                val placeholderStart = template.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(template, templateStart, placeholderStart)
                builder.append(values[i++])
                templateStart = placeholderStart + 2
            }
            builder.append(template, templateStart, template.length)

            // if we run out of placeholders, append the extra args in square braces
            if (i < values.size) {
                builder.append(" [")
                builder.append(values[i++])
                while (i < values.size) {
                    builder.append(", ")
                    builder.append(values[i++])
                }
                builder.append(']')
            }

            return builder.toString()
        }

        /**
         * Same substitution as formatMessage. The warning goes through Logger.log without an
         * explicit source class and method, so the log record infers its source.
         */
        @JvmStatic
        fun formatLenient(template: String, vararg args: Any?): String {
            @Suppress("UNCHECKED_CAST")
            val values = args as Array<Any?>
            for (i in values.indices) {
                val arg = values[i]
                values[i] = if (arg == null) {
                    "null"
                } else {
                    try {
                        arg.toString()
                    } catch (e: Exception) {
                        val objectToString =
                            arg.javaClass.name + '@' + Integer.toHexString(System.identityHashCode(arg))
                        Logger.getLogger("com.google.common.base.Strings")
                            .log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                        "<$objectToString threw ${e.javaClass.name}>"
                    }
                }
            }
            // start substituting the arguments into the '%s' placeholders
            val builder = StringBuilder(values.size * 16 + template.length)
            var templateStart = 0
            var i = 0
            while (i < values.size) {
                val placeholderStart = template.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(template, templateStart, placeholderStart)
                builder.append(values[i++])
                templateStart = placeholderStart + 2
            }
            builder.append(template, templateStart, template.length)

            // if we run out of placeholders, append the extra args in square braces
            if (i < values.size) {
                builder.append(" [")
                builder.append(values[i++])
                while (i < values.size) {
                    builder.append(", ")
                    builder.append(values[i++])
                }
                builder.append(']')
            }

            return builder.toString()
        }

        /**
         * Starts a length-prefixed field. The first int ORs i into a value whose upper 16 bits are
         * all set: i = 3 is written as 0xFFFF0003 (-65533). A 0 follows as a placeholder for the
         * length. The returned position is just past that placeholder, and writeHeaderEnd needs
         * it.
         */
        @JvmStatic
        fun writeHeaderStart(parcelable: Parcel, i: Int): Int {
            parcelable.writeInt(-0x10000 or i)
            parcelable.writeInt(0)
            return parcelable.dataPosition()
        }

        @JvmStatic
        fun writeHeaderEnd(parcelable: Parcel, i: Int) {
            val dataPosition: Int = parcelable.dataPosition()
            parcelable.setDataPosition(i - 4)
            parcelable.writeInt(dataPosition - i)
            parcelable.setDataPosition(dataPosition)
        }

        /**
         * Each *WithHeader writer returns without writing anything when given null, so a null
         * value leaves no header. A reader sees the field as absent rather than as an empty value.
         */
        @JvmStatic
        fun writeStringArrayWithHeader(parcelable: Parcel, i: Int, strArr: Array<String>?) {
            if (strArr == null) return
            val writeHeaderStart = writeHeaderStart(parcelable, i)
            parcelable.writeStringArray(strArr)
            writeHeaderEnd(parcelable, writeHeaderStart)
        }

        @JvmStatic
        fun writeBinderWithHeader(parcelable: Parcel, i: Int, iBinder: IBinder?) {
            if (iBinder == null) return
            val writeHeaderStart = writeHeaderStart(parcelable, i)
            parcelable.writeStrongBinder(iBinder)
            writeHeaderEnd(parcelable, writeHeaderStart)
        }

        @JvmStatic
        fun writeBundleWithHeader(parcelable: Parcel, i: Int, bundle: Bundle?) {
            if (bundle == null) return
            val writeHeaderStart = writeHeaderStart(parcelable, i)
            parcelable.writeBundle(bundle)
            writeHeaderEnd(parcelable, writeHeaderStart)
        }

        /**
         * Packs two values into one int, i in the low 16 bits and i2 in the high 16. i = 5 and i2
         * = 4 give 4 shl 16 + 5 = 262149. An i wider than 16 bits spills into i2's bits.
         */
        @JvmStatic
        fun writeIntPair(parcelable: Parcel, i: Int, i2: Int) {
            parcelable.writeInt(i or (i2 shl 16))
        }

        /**
         * Inside the header it writes the element count, then one entry per element. A null
         * element is a single 0. Any other element gets an int slot that is first written as 1 and
         * then patched with the element's byte size, followed by the element's own data. Elements
         * are written with flags 0.
         */
        @JvmStatic
        fun writeParcelableListWithHeader(parcelable: Parcel, i: Int, list: List<Parcelable?>?) {
            if (list == null) return
            val writeHeaderStart = writeHeaderStart(parcelable, i)
            val size: Int = list.size
            parcelable.writeInt(size)
            for (i2 in 0 until size) {
                val parcelable2 = list[i2]
                if (parcelable2 == null) {
                    parcelable.writeInt(0)
                } else {
                    val dataPosition: Int = parcelable.dataPosition()
                    parcelable.writeInt(1)
                    val dataPosition2: Int = parcelable.dataPosition()
                    parcelable2.writeToParcel(parcelable, 0)
                    val dataPosition3: Int = parcelable.dataPosition()
                    // The step back over the slot and the forward jump to the end replace the 1
                    // with the size. For an element whose data runs from 20 to 52, 32 goes into
                    // the slot at 16.
                    parcelable.setDataPosition(dataPosition)
                    parcelable.writeInt(dataPosition3 - dataPosition2)
                    parcelable.setDataPosition(dataPosition3)
                }
            }
            writeHeaderEnd(parcelable, writeHeaderStart)
        }

        @JvmStatic
        fun writeStringWithHeader(parcelable: Parcel, i: Int, str: String?) {
            if (str == null) return
            val writeHeaderStart = writeHeaderStart(parcelable, i)
            parcelable.writeString(str)
            writeHeaderEnd(parcelable, writeHeaderStart)
        }

        /**
         * The object's own fields are written between the header and its patch, and i2 is passed
         * on as the writeToParcel flags.
         */
        @JvmStatic
        fun writeParcelableWithHeader(parcelable: Parcel, i: Int, parcelable2: Parcelable?, i2: Int) {
            if (parcelable2 == null) return
            val writeHeaderStart = writeHeaderStart(parcelable, i)
            parcelable2.writeToParcel(parcelable, i2)
            writeHeaderEnd(parcelable, writeHeaderStart)
        }

        @JvmStatic
        fun writeByteArrayWithHeader(parcelable: Parcel, i: Int, bArr: ByteArray?) {
            if (bArr == null) return
            val writeHeaderStart = writeHeaderStart(parcelable, i)
            parcelable.writeByteArray(bArr)
            writeHeaderEnd(parcelable, writeHeaderStart)
        }

        /**
         * Same entry layout as writeParcelableListWithHeader, except that the caller's flags i2
         * are passed to each element's writeToParcel instead of 0.
         */
        @JvmStatic
        fun <T : Parcelable?> writeParcelableArrayWithHeader(
            parcelable: Parcel,
            i: Int,
            tArr: Array<T>?,
            i2: Int
        ) {
            if (tArr == null) return
            val writeHeaderStart = writeHeaderStart(parcelable, i)
            val length: Int = tArr.size
            parcelable.writeInt(length)
            for (i3 in 0 until length) {
                val t = tArr[i3]
                if (t == null) {
                    parcelable.writeInt(0)
                } else {
                    val dataPosition: Int = parcelable.dataPosition()
                    parcelable.writeInt(1)
                    val dataPosition2: Int = parcelable.dataPosition()
                    t.writeToParcel(parcelable, i2)
                    val dataPosition3: Int = parcelable.dataPosition()
                    parcelable.setDataPosition(dataPosition)
                    parcelable.writeInt(dataPosition3 - dataPosition2)
                    parcelable.setDataPosition(dataPosition3)
                }
            }
            writeHeaderEnd(parcelable, writeHeaderStart)
        }

        @JvmStatic
        fun writeStringListWithHeader(parcelable: Parcel, i: Int, list: List<String>?) {
            if (list == null) return
            val writeHeaderStart = writeHeaderStart(parcelable, i)
            parcelable.writeStringList(list)
            writeHeaderEnd(parcelable, writeHeaderStart)
        }

        /**
         * A global slot of any type. Whatever is stored here stays reachable as long as the class
         * is loaded, so storing an Activity or View here keeps it from being garbage-collected.
         */
        @JvmField
        var sharedState: Any? = null

        @JvmStatic
        fun loadAssetBitmap(ctx: Context, name: String): Bitmap? {
            val mngr = ctx.assets
            var bitmap: Bitmap? = null
            try {
                val `is` = mngr.open(name.removePrefix("file:///android_asset/"))
                bitmap = BitmapFactory.decodeStream(`is`)
                `is`.close()
            } catch (e: IOException) {
                bitmap = BitmapFactory.decodeResource(ctx.resources, R.drawable.ic_add_theme)
            }
            return bitmap
        }
    }
}

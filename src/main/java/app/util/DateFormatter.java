/*
 * Maps a Calendar day-of-week constant to a string resource through a switch, with Sunday as the
 * default branch.
 */
package app.util;

import android.content.Context;

import com.zenritec.ios.lockscreen.R;

import java.util.Calendar;

/**
 * Weekday names for the notification time labels.
 */
public final class DateFormatter {

    /** The name of a Calendar.DAY_OF_WEEK value (Calendar.SUNDAY..SATURDAY). */
    public static String getDayName(Context context, int dayOfWeek) {
        switch (dayOfWeek) {
            case Calendar.MONDAY:
                return context.getString(R.string.monday);
            case Calendar.TUESDAY:
                return context.getString(R.string.tuesday);
            case Calendar.WEDNESDAY:
                return context.getString(R.string.wednesday);
            case Calendar.THURSDAY:
                return context.getString(R.string.thursday);
            case Calendar.FRIDAY:
                return context.getString(R.string.friday);
            case Calendar.SATURDAY:
                return context.getString(R.string.saturday);
            // Calendar.SUNDAY (1) lands here. So does any out-of-range value such as 0 or 8, which
            // also yields Sunday.
            default:
                return context.getString(R.string.sunday);
        }
    }
}

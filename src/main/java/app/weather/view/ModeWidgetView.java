/*
 * Draws one of three round widgets chosen by mode: the next alarm time, the next sunrise or sunset
 * from saved weather, or the battery level on a 270-degree arc. The constructor builds the path,
 * bounds and state for the mode, then startLoading runs refresh on a background thread. refresh
 * stores content (a String, or the BatteryStatus in mode 2) and, in modes 1 and 2, rebuilds path
 * before handing off to the base refresh. onDraw reads path and content on each frame, and
 * onLayout supplies the text rectangle for the battery mode.
 */
package app.weather.view;

import android.app.AlarmManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import app.badge.AppPrefs;
import app.lockscreen.util.AppUtils;
import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.item.weather.item.Daily;
import com.zenritec.ios.lockscreen.item.weather.item.ItemWeather;

import androidx.core.graphics.PathParser;

import status.BatteryStatus;

import java.util.Calendar;

public final class ModeWidgetView extends AbstractItemView {

    /**
     * Selects what the view shows: 0 the next alarm, 1 the next sunrise or sunset, 2 the battery
     * level. The switch defaults differ: the constructor's default sets up mode 0, while the
     * defaults in refresh and onDraw handle mode 2.
     */
    public final int mode;
    /**
     * Passed to AppUtils.drawScaledPath on every draw.
     */
    public final RectF bounds;
    public Rect textBounds;
    /**
     * A String in modes 0 and 1, set by refresh and null until then; in mode 2, the BatteryStatus
     * made by the constructor.
     */
    public Object content;
    /**
     * Icon geometry: refresh rebuilds it in modes 1 and 2, while mode 0 keeps the one built in the
     * constructor.
     */
    public final Path path;

    public ModeWidgetView(Context context, int mode) {
        super(context);
        this.size = 1;
        this.mode = mode;
        switch (mode) {
            case 2:
                // textBounds stays null in this mode; onLayout builds it from the measured size.
                this.content = new BatteryStatus(context, false);
                this.path = new Path();
                this.bounds = new RectF();
                // startLoading comes last in each branch, so the background refresh finds path,
                // bounds and content already assigned.
                startLoading();
                return;
            case 1:
                // The path starts empty; refresh fills it with the sunrise or sunset icon.
                this.path = new Path();
                this.bounds = new RectF();
                this.textBounds = new Rect();
                startLoading();
                return;
            default:
                this.path = new Path();
                // Three path strings are merged into one Path, which mode 0's refresh never
                // resets.
                this.path.addPath(PathParser.createPathFromPathData("M13.25 0.75c-0.44-0.43-1-0.69-1.61-0.74-0.61-0.05-1.22 0.11-1.72 0.46 1.61 0.67 2.92 1.9 3.7 3.45 0.3-0.5 0.43-1.07 0.36-1.65-0.07-0.57-0.32-1.1-0.73-1.52Z"));
                this.path.addPath(PathParser.createPathFromPathData("M4.2 0.57C3.7 0.17 3.07-0.03 2.44 0 1.8 0.04 1.2 0.3 0.75 0.75 0.3 1.21 0.03 1.81 0 2.45-0.03 3.07 0.18 3.7 0.58 4.2 1.3 2.6 2.59 1.3 4.2 0.57Z"));
                this.path.addPath(PathParser.createPathFromPathData("M7.17 0.83c-1.25 0-2.47 0.37-3.5 1.06-1.04 0.7-1.85 1.68-2.33 2.84-0.47 1.15-0.6 2.42-0.36 3.64 0.25 1.23 0.84 2.35 1.72 3.23l-1.15 1.15-0.1 0.15-0.03 0.18c0 0.06 0.02 0.12 0.04 0.17 0.02 0.06 0.06 0.1 0.1 0.15 0.04 0.04 0.1 0.07 0.15 0.1 0.05 0.02 0.11 0.03 0.17 0.03 0.06 0 0.12-0.02 0.18-0.04 0.05-0.02 0.1-0.06 0.14-0.1l1.2-1.2c1.1 0.83 2.44 1.28 3.82 1.27 1.38 0 2.71-0.46 3.8-1.3l1.24 1.23c0.09 0.08 0.2 0.11 0.31 0.1 0.11 0 0.22-0.04 0.3-0.12 0.08-0.08 0.13-0.2 0.13-0.3 0-0.12-0.03-0.23-0.1-0.32l-1.22-1.2c0.87-0.88 1.46-2 1.69-3.23 0.23-1.22 0.1-2.48-0.38-3.62-0.49-1.15-1.3-2.13-2.33-2.82-1.03-0.68-2.25-1.05-3.5-1.05Zm3.37 7.86c-0.05 0.11-0.14 0.2-0.26 0.23-0.1 0.04-0.23 0.04-0.34-0.02L6.72 7.34V3.4c0-0.12 0.04-0.23 0.13-0.32C6.93 3 7.05 2.94 7.17 2.94S7.4 3 7.49 3.07c0.08 0.09 0.13 0.2 0.13 0.32v3.39l2.7 1.31c0.06 0.03 0.11 0.06 0.15 0.1l0.1 0.16 0.02 0.17c0 0.06-0.02 0.12-0.04 0.17h-0.01Z"));
                this.bounds = new RectF();
                this.textBounds = new Rect();
                startLoading();
                return;
        }
    }

    @Override
    public final void refresh() {
        String text;
        Path path = this.path;
        switch (this.mode) {
            case 0:
                // Asks the alarm service for the next alarm clock; null means none is set, and the
                // off string is shown instead.
                AlarmManager.AlarmClockInfo alarm = ((AlarmManager) getContext().getSystemService("alarm")).getNextAlarmClock();
                if (alarm != null) {
                    Calendar alarmCal = Calendar.getInstance();
                    alarmCal.setTimeInMillis(alarm.getTriggerTime());
                    // The hour is not padded but the minute is, so 7:05 shows as "7:05".
                    int hour = alarmCal.get(Calendar.HOUR_OF_DAY);
                    text = hour + ":" + AppUtils.pad2(alarmCal.get(Calendar.MINUTE));
                } else {
                    text = getContext().getString(R.string.off);
                }
                this.content = text;
                super.refresh();
                return;
            case 1:
                ItemWeather weather = AppPrefs.loadWeather(getContext());
                // Today's and tomorrow's entries are both needed, so a missing weather record or
                // fewer than two daily entries leads to the "--" branch.
                if (weather != null && weather.getDaily() != null && weather.getDaily().size() >= 2) {
                    boolean sunrise;
                    // Shows the first of today's sunrise, today's sunset and tomorrow's sunrise
                    // that is still ahead, and otherwise tomorrow's sunset. E.g. with sunrise
                    // 06:10, sunset 19:40 and now 20:00, both of today's checks fail and
                    // tomorrow's sunrise is shown with sunrise true.
                    Daily daily = (Daily) weather.getDaily().get(0);
                    Calendar calendar = Calendar.getInstance();
                    long now = System.currentTimeMillis();
                    // forecast times are in seconds
                    if (now < daily.getSunrise() * 1000L) {
                        calendar.setTimeInMillis(daily.getSunrise() * 1000L);
                        sunrise = true;
                    } else if (now < daily.getSunset() * 1000L) {
                        calendar.setTimeInMillis(daily.getSunset() * 1000L);
                        sunrise = false;
                    } else {
                        Daily tomorrow = (Daily) weather.getDaily().get(1);
                        if (now < tomorrow.getSunrise() * 1000L) {
                            calendar.setTimeInMillis(tomorrow.getSunrise() * 1000L);
                            sunrise = true;
                        } else {
                            calendar.setTimeInMillis(tomorrow.getSunset() * 1000L);
                            sunrise = false;
                        }
                    }
                    int hour2 = calendar.get(Calendar.HOUR_OF_DAY);
                    // Both fields go through pad2 here, so unlike the alarm text the hour keeps
                    // its leading zero, e.g. 06:10.
                    this.content = AppUtils.pad2(hour2) + ":" + AppUtils.pad2(calendar.get(Calendar.MINUTE));
                    // Reset first so the new icon replaces the previous one instead of piling onto
                    // it.
                    path.reset();
                    // The sunrise flag only chooses which of the two path strings is parsed.
                    path.addPath(PathParser.createPathFromPathData(
                        sunrise
                            ? "M7.65 0.15C7.69 0.1 7.75 0.06 7.8 0.04 7.87 0 7.93 0 8 0S8.13 0 8.2 0.04c0.05 0.02 0.1 0.06 0.15 0.1l1.5 1.5C9.9 1.7 9.94 1.75 9.96 1.82 10 1.87 10 1.93 10 2S10 2.13 9.96 2.2C9.94 2.24 9.9 2.3 9.86 2.34 9.8 2.4 9.75 2.44 9.68 2.46 9.63 2.5 9.57 2.5 9.5 2.5S9.37 2.5 9.3 2.46C9.26 2.44 9.2 2.4 9.16 2.36L8.5 1.7V3.5c0 0.13-0.05 0.26-0.15 0.35C8.26 3.95 8.13 4 8 4 7.87 4 7.74 3.95 7.65 3.85 7.55 3.76 7.5 3.63 7.5 3.5V1.7L6.85 2.36C6.81 2.4 6.75 2.44 6.7 2.46 6.63 2.5 6.57 2.5 6.5 2.5S6.37 2.5 6.3 2.46C6.26 2.44 6.2 2.4 6.16 2.36 6.1 2.3 6.06 2.25 6.04 2.18 6 2.13 6 2.07 6 2S6 1.87 6.04 1.8c0.02-0.05 0.06-0.1 0.1-0.15l1.5-1.5Zm-5.3 3.2C2.43 3.24 2.55 3.2 2.7 3.2c0.13 0 0.26 0.05 0.35 0.14l1.41 1.42c0.1 0.1 0.15 0.22 0.14 0.35 0 0.13-0.05 0.26-0.14 0.35C4.36 5.56 4.24 5.6 4.1 5.6c-0.13 0-0.26-0.04-0.35-0.14L2.34 4.05C2.24 3.95 2.2 3.83 2.2 3.7c0-0.14 0.05-0.26 0.14-0.36Zm11.3 0c0.1 0.09 0.15 0.21 0.15 0.35 0 0.13-0.05 0.26-0.14 0.35l-1.42 1.41c-0.04 0.05-0.1 0.09-0.16 0.12-0.06 0.02-0.13 0.04-0.2 0.04-0.06 0-0.12-0.02-0.19-0.04-0.06-0.03-0.11-0.06-0.16-0.11s-0.08-0.1-0.1-0.16c-0.03-0.07-0.05-0.13-0.05-0.2 0-0.06 0.02-0.13 0.04-0.2l0.12-0.15 1.41-1.42c0.1-0.1 0.22-0.14 0.35-0.14 0.14 0 0.26 0.05 0.36 0.14Zm-1.94 7.15c0.24-0.6 0.34-1.27 0.27-1.92-0.07-0.65-0.3-1.27-0.66-1.81-0.37-0.55-0.86-1-1.44-1.3C9.3 5.17 8.65 5 8 5 7.35 5 6.7 5.16 6.12 5.47c-0.58 0.3-1.07 0.75-1.44 1.3C4.32 7.3 4.1 7.93 4.02 8.58 3.95 9.23 4.05 9.9 4.3 10.5H0.5c-0.13 0-0.26 0.05-0.35 0.15C0.05 10.74 0 10.87 0 11c0 0.13 0.05 0.26 0.15 0.35 0.09 0.1 0.22 0.15 0.35 0.15h15c0.13 0 0.26-0.05 0.35-0.15C15.95 11.26 16 11.13 16 11c0-0.13-0.05-0.26-0.15-0.35-0.09-0.1-0.22-0.15-0.35-0.15h-3.79ZM0 9c0-0.13 0.05-0.26 0.15-0.35C0.24 8.55 0.37 8.5 0.5 8.5h2c0.13 0 0.26 0.05 0.35 0.15C2.95 8.74 3 8.87 3 9c0 0.13-0.05 0.26-0.15 0.35C2.76 9.45 2.63 9.5 2.5 9.5h-2c-0.13 0-0.26-0.05-0.35-0.15C0.05 9.26 0 9.13 0 9Zm13 0c0-0.13 0.05-0.26 0.15-0.35 0.09-0.1 0.22-0.15 0.35-0.15h2c0.13 0 0.26 0.05 0.35 0.15C15.95 8.74 16 8.87 16 9c0 0.13-0.05 0.26-0.15 0.35-0.09 0.1-0.22 0.15-0.35 0.15h-2c-0.13 0-0.26-0.05-0.35-0.15C13.05 9.26 13 9.13 13 9Z"
                            : "M7.65 3.85C7.69 3.9 7.75 3.94 7.8 3.96 7.87 4 7.93 4 8 4S8.13 4 8.2 3.96c0.05-0.02 0.1-0.06 0.15-0.1l1.5-1.5C9.9 2.3 9.94 2.25 9.96 2.18 10 2.13 10 2.07 10 2S10 1.87 9.96 1.8C9.94 1.76 9.9 1.7 9.86 1.66 9.8 1.6 9.75 1.56 9.68 1.54 9.63 1.5 9.57 1.5 9.5 1.5S9.37 1.5 9.3 1.54C9.26 1.56 9.2 1.6 9.16 1.64L8.5 2.3V0.5c0-0.13-0.05-0.26-0.15-0.35C8.26 0.05 8.13 0 8 0 7.87 0 7.74 0.05 7.65 0.15 7.55 0.24 7.5 0.37 7.5 0.5v1.8L6.85 1.64C6.81 1.6 6.75 1.56 6.7 1.54 6.63 1.5 6.57 1.5 6.5 1.5S6.37 1.5 6.3 1.54C6.26 1.56 6.2 1.6 6.16 1.64 6.1 1.7 6.06 1.75 6.04 1.82 6 1.87 6 1.93 6 2S6 2.13 6.04 2.2c0.02 0.05 0.06 0.1 0.1 0.15l1.5 1.5Zm-5.3-0.5C2.43 3.24 2.55 3.2 2.7 3.2c0.13 0 0.26 0.05 0.35 0.14l1.41 1.42c0.1 0.1 0.15 0.22 0.14 0.35 0 0.13-0.05 0.26-0.14 0.35C4.36 5.56 4.24 5.6 4.1 5.6c-0.13 0-0.26-0.04-0.35-0.14L2.34 4.05C2.24 3.95 2.2 3.83 2.2 3.7c0-0.14 0.05-0.26 0.14-0.36Zm11.3 0c0.1 0.09 0.15 0.21 0.15 0.35 0 0.13-0.05 0.26-0.14 0.35l-1.42 1.41c-0.04 0.05-0.1 0.09-0.16 0.12-0.06 0.02-0.13 0.04-0.2 0.04-0.06 0-0.12-0.02-0.19-0.04-0.06-0.03-0.11-0.06-0.16-0.11s-0.08-0.1-0.1-0.16c-0.03-0.07-0.05-0.13-0.05-0.2 0-0.06 0.02-0.13 0.04-0.2l0.12-0.15 1.41-1.42c0.1-0.1 0.22-0.14 0.35-0.14 0.14 0 0.26 0.05 0.36 0.14Zm-1.94 7.15c0.24-0.6 0.34-1.27 0.27-1.92-0.07-0.65-0.3-1.27-0.66-1.81-0.37-0.55-0.86-1-1.44-1.3C9.3 5.17 8.65 5 8 5 7.35 5 6.7 5.16 6.12 5.47c-0.58 0.3-1.07 0.75-1.44 1.3C4.32 7.3 4.1 7.93 4.02 8.58 3.95 9.23 4.05 9.9 4.3 10.5H0.5c-0.13 0-0.26 0.05-0.35 0.15C0.05 10.74 0 10.87 0 11c0 0.13 0.05 0.26 0.15 0.35 0.09 0.1 0.22 0.15 0.35 0.15h15c0.13 0 0.26-0.05 0.35-0.15C15.95 11.26 16 11.13 16 11c0-0.13-0.05-0.26-0.15-0.35-0.09-0.1-0.22-0.15-0.35-0.15h-3.79ZM0 9c0-0.13 0.05-0.26 0.15-0.35C0.24 8.55 0.37 8.5 0.5 8.5h2c0.13 0 0.26 0.05 0.35 0.15C2.95 8.74 3 8.87 3 9c0 0.13-0.05 0.26-0.15 0.35C2.76 9.45 2.63 9.5 2.5 9.5h-2c-0.13 0-0.26-0.05-0.35-0.15C0.05 9.26 0 9.13 0 9Zm13 0c0-0.13 0.05-0.26 0.15-0.35 0.09-0.1 0.22-0.15 0.35-0.15h2c0.13 0 0.26 0.05 0.35 0.15C15.95 8.74 16 8.87 16 9c0 0.13-0.05 0.26-0.15 0.35-0.09 0.1-0.22 0.15-0.35 0.15h-2c-0.13 0-0.26-0.05-0.35-0.15C13.05 9.26 13 9.13 13 9Z"));
                    // content and path are both in place before the base refresh sends its handler
                    // message.
                    super.refresh();
                    return;
                } else {
                    // The path keeps whatever icon it held before; the refresh message still clears
                    // running, so a later startLoading reads the weather again.
                    this.content = "--";
                    super.refresh();
                    return;
                }
            default:
                ((BatteryStatus) this.content).update(getContext());
                path.reset();
                if (((BatteryStatus) this.content).charging) {
                    // text holds path data here, not display text; both branches set it, and it is
                    // added to the path after the branch.
                    text = "M12 10h-1.78l1.54-1.64c0.1-0.1 0.18-0.22 0.24-0.34V10Zm0-3.35V6h-0.65c0.28 0.14 0.5 0.37 0.65 0.65ZM16 8c0 0.4-0.16 0.78-0.44 1.06S14.9 9.5 14.5 9.5v-3c0.4 0 0.78 0.16 1.06 0.44S16 7.6 16 8Z";
                    path.addPath(PathParser.createPathFromPathData("M9.59 2.57c0.1 0.05 0.17 0.14 0.2 0.25 0.05 0.1 0.05 0.22 0.02 0.33L8.68 6.83h1.99c0.1 0 0.19 0.03 0.27 0.08 0.08 0.06 0.15 0.13 0.19 0.22 0.03 0.1 0.05 0.2 0.03 0.29-0.02 0.1-0.06 0.18-0.13 0.25L5.7 13.34c-0.08 0.08-0.18 0.14-0.3 0.15-0.1 0.02-0.22 0-0.32-0.06s-0.17-0.14-0.21-0.25c-0.04-0.1-0.05-0.22-0.01-0.33l1.13-3.68H4c-0.1 0-0.2-0.03-0.27-0.09-0.09-0.05-0.15-0.13-0.19-0.21-0.04-0.1-0.05-0.2-0.03-0.29 0.01-0.1 0.06-0.18 0.13-0.26l5.33-5.66c0.08-0.09 0.18-0.14 0.3-0.16 0.1-0.01 0.22 0.01 0.32 0.07Z"));
                    path.addPath(PathParser.createPathFromPathData("M2 4h4.33L5.4 5H2C1.73 5 1.48 5.1 1.3 5.3 1.1 5.47 1 5.72 1 6v4c0 0.27 0.1 0.52 0.3 0.7C1.47 10.9 1.72 11 2 11h2.38l-0.3 1H2c-0.53 0-1.04-0.21-1.41-0.59C0.2 11.04 0 10.53 0 10V6c0-0.53 0.21-1.04 0.59-1.41C0.96 4.2 1.47 4 2 4Z"));
                    path.addPath(PathParser.createPathFromPathData("M2 6h2.45L2.91 7.64C2.75 7.8 2.63 8 2.56 8.24 2.5 8.45 2.48 8.68 2.52 8.91 2.56 9.15 2.65 9.37 2.8 9.55 2.93 9.75 3.11 9.9 3.31 10H2V6Zm8.6-2l-0.31 1H12c0.27 0 0.52 0.1 0.7 0.3C12.9 5.47 13 5.72 13 6v4c0 0.27-0.1 0.52-0.3 0.7-0.18 0.2-0.43 0.3-0.7 0.3H9.28l-0.95 1H12c0.53 0 1.04-0.21 1.41-0.59C13.8 11.04 14 10.53 14 10V6c0-0.53-0.21-1.04-0.59-1.41C13.04 4.2 12.53 4 12 4h-1.4Z"));
                } else {
                    // The non-charging icon is this piece plus the text path added below.
                    path.addPath(PathParser.createPathFromPathData("M2 6h10v4H2V6Z"));
                    text = "M2 4C1.47 4 0.96 4.21 0.59 4.59 0.2 4.96 0 5.47 0 6v4c0 0.53 0.21 1.04 0.59 1.41C0.96 11.8 1.47 12 2 12h10c0.53 0 1.04-0.21 1.41-0.59C13.8 11.04 14 10.53 14 10V6c0-0.53-0.21-1.04-0.59-1.41C13.04 4.2 12.53 4 12 4H2Zm10 1c0.27 0 0.52 0.1 0.7 0.3C12.9 5.47 13 5.72 13 6v4c0 0.27-0.1 0.52-0.3 0.7-0.18 0.2-0.43 0.3-0.7 0.3H2c-0.27 0-0.52-0.1-0.7-0.3C1.1 10.53 1 10.28 1 10V6c0-0.27 0.1-0.52 0.3-0.7C1.47 5.1 1.72 5 2 5h10Zm4 3c0 0.4-0.16 0.78-0.44 1.06S14.9 9.5 14.5 9.5v-3c0.4 0 0.78 0.16 1.06 0.44S16 7.6 16 8Z";
                }
                path.addPath(PathParser.createPathFromPathData(text));
                super.refresh();
                return;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Paint paint = this.paint;
        RectF bounds2 = this.bounds;
        Path path = this.path;
        switch (this.mode) {
            case 0:
                super.onDraw(canvas);
                // Faint backdrop disc at alpha 70 of 255, radius 8/20 of the width, e.g. 80 for
                // width 200; alpha returns to 255 because the same paint draws the icon and text.
                paint.setAlpha(70);
                canvas.drawCircle(((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f, (((float) getWidth()) * 8.0f) / 20.0f, paint);
                paint.setAlpha(255);
                // The icon is 23% of the width, centred horizontally, with its top offset also
                // taken from the width: for width 200 it is 46 px at x 77, y 50.4.
                float iconSize = ((float) (getWidth() * 23)) / 100.0f;
                AppUtils.drawScaledPath(canvas, path, paint, iconSize, (((float) getWidth()) - iconSize) / 2.0f, ((float) getWidth()) * 25.2f / 100.0f, bounds2);
                // Skipped on frames drawn before the first refresh has set content.
                if (((String) this.content) != null) {
                    // Integer arithmetic: width 200 gives the rect (40, 110, 160, 138) for the
                    // centred text.
                    this.textBounds.set(getWidth() / 5, (getWidth() * 55) / 100, (getWidth() * 4) / 5, (getWidth() * 69) / 100);
                    AppUtils.drawCenteredText(canvas, paint, (String) this.content, this.textBounds);
                    return;
                }
                return;
            case 1:
                super.onDraw(canvas);
                paint.setAlpha(70);
                canvas.drawCircle(((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f, (((float) getWidth()) * 8.0f) / 20.0f, paint);
                paint.setAlpha(255);
                // Same layout as mode 0, with the icon at 26.2% of the width and the text band at
                // 53–66%, e.g. (40, 106, 160, 132) for width 200.
                float iconSize2 = ((float) (getWidth() * 23)) / 100.0f;
                AppUtils.drawScaledPath(canvas, path, paint, iconSize2, (((float) getWidth()) - iconSize2) / 2.0f, ((float) getWidth()) * 26.2f / 100.0f, bounds2);
                if (((String) this.content) != null) {
                    this.textBounds.set(getWidth() / 5, (getWidth() * 53) / 100, (getWidth() * 4) / 5, (getWidth() * 66) / 100);
                    AppUtils.drawCenteredText(canvas, paint, (String) this.content, this.textBounds);
                    return;
                }
                return;
            default:
                super.onDraw(canvas);
                // The battery icon is 30% of the width, centred horizontally, with its top at half
                // the height.
                float iconSize3 = ((float) (getWidth() * 3)) / 10.0f;
                paint.setStyle(Paint.Style.FILL);
                AppUtils.drawScaledPath(canvas, path, paint, iconSize3, (((float) getWidth()) - iconSize3) / 2.0f, (((float) getHeight()) * 5.0f) / 10.0f, bounds2);
                paint.setStyle(Paint.Style.STROKE);
                // Padding is 10% of the width and the stroke 8%. The arc starts at -225 degrees,
                // the lower left since Canvas angles run clockwise from three o'clock, and sweeps
                // 270, leaving a 90-degree gap at the bottom.
                float padding = ((float) getWidth()) / 10.0f;
                paint.setStrokeWidth((((float) getWidth()) * 0.8f) / 10.0f);
                // The full track is drawn faint first; the level arc is drawn over it at full
                // alpha.
                paint.setAlpha(70);
                canvas.drawArc(padding, padding, ((float) getWidth()) - padding, ((float) getHeight()) - padding, -225.0f, 270.0f, false, paint);
                paint.setAlpha(255);
                // Sweeps level*270/100 degrees, e.g. level 40 gives 108; the product is an int
                // before the float division.
                canvas.drawArc(padding, padding, ((float) getWidth()) - padding, ((float) getHeight()) - padding, -225.0f, (((float) (((BatteryStatus) this.content).level * 270)) / 100.0f), false, paint);
                // Back to FILL for the percentage text, so the next frame also starts in fill
                // style.
                paint.setStyle(Paint.Style.FILL);
                // textBounds exists only once onLayout has run in this mode.
                if (this.textBounds != null) {
                    AppUtils.drawCenteredText(canvas, paint, ((BatteryStatus) this.content).level + "%", this.textBounds);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        switch (this.mode) {
            case 2:
                super.onLayout(changed, l, t, r, b);
                if (this.textBounds == null) {
                    // Built only on the first layout, from 20–80% of the width and 32–47% of the
                    // height, e.g. (40, 64, 160, 94) for 200x200; a later size change keeps this
                    // rect.
                    this.textBounds = new Rect(getWidth() / 5, (int) ((((float) getHeight()) * 3.2f) / 10.0f), (getWidth() * 8) / 10, (int) ((((float) getHeight()) * 4.7f) / 10.0f));
                    return;
                }
                return;
            default:
                // Modes 0 and 1 got textBounds in the constructor and set its size on each draw.
                super.onLayout(changed, l, t, r, b);
                return;
        }
    }
}

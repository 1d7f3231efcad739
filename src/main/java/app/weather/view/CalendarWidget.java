/*
 * Shows the next timed calendar event, or today's date when there is none, with every position a
 * percentage of the view's width. refresh picks the event and resets the cached title and
 * description cuts to -1. onDraw then draws either a date block or a colored bar, time range,
 * title and description. The calendar and bounds fields are scratch objects reused on each draw.
 */
package app.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.item.ItemEvent;

import app.lockscreen.util.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;

public final class CalendarWidget extends AbstractItemView {

    /**
     * Null when there are no upcoming events or each one has getAllDay() equal to 1; onDraw
     * chooses its layout from this.
     */
    public ItemEvent nextEvent;
    public final Rect bounds = new Rect();
    /**
     * A value of -1 means the cut has not been measured yet. Once set, the same prefix length is
     * reused on every later draw until the next refresh.
     */
    public int titleCut = -1;
    /**
     * Same meaning as titleCut, for the event description.
     */
    public int subtitleCut = -1;
    public final Calendar calendar;

    public CalendarWidget(final Context context) {
        super(context);
        size = 2;
        calendar = Calendar.getInstance();
        startLoading();
    }

    @Override
    public void refresh() {
        final ArrayList<ItemEvent> events = AppUtils.getUpcomingEvents(getContext());

        if (!events.isEmpty()) {
            // Cleared first, so the date shows when every upcoming event is an all-day event
            nextEvent = null;
            for (final ItemEvent event : events) {
                // The first event in the list's order that is not flagged all-day wins, and the
                // break stops later events from replacing it.
                if (event.getAllDay() != 1) {
                    nextEvent = event;
                    break;
                }
            }
        } else {
            nextEvent = null;
        }
        // The event may have changed, so its title and description are measured again.
        titleCut = -1;
        subtitleCut = -1;

        super.refresh();
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        final float width = getWidth();
        // Left margin of 5.2% of the width; for a width of 400 it is 20.8, so x is 20 and the
        // date's right edge, spacingBetweenColumns, is 379.
        final float startX = width * 5.2f / 100f;
        final float spacingBetweenColumns = width - startX;

        final int x = (int) startX;
        int y;
        final int textH;

        final ItemEvent event = nextEvent;
        final Rect bounds = this.bounds;
        final Calendar calendar = this.calendar;
        final Paint paint = this.paint;
        if (event == null) {
            paint.setAlpha(255);
            paint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/IOS_2.ttf"));
            // The shared calendar may hold an event's end time, so it is set to now first.
            calendar.setTimeInMillis(System.currentTimeMillis());
            final String date = AppUtils.getShortDayName(getContext(), calendar.get(Calendar.DAY_OF_WEEK)) + ", " + calendar.get(Calendar.DAY_OF_MONTH) + " " + AppUtils.getMonthName(getContext(), calendar.get(Calendar.MONTH));
            y = (int) (width * 4.4f / 100f);
            textH = (int) (width * 13.4 / 100);
            // Rect.set takes left, top, right, bottom, so textH is the bottom edge: for width 400
            // the date fits into 20,17 to 379,53.
            bounds.set(x, y, (int) spacingBetweenColumns, textH);
            AppUtils.drawFittedText(canvas, paint, Paint.Align.LEFT, date, bounds);
            paint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/IOS_0.ttf"));
            // Drawn with the text size the paint holds after drawFittedText, at a baseline 27% of
            // the width down.
            canvas.drawText(getContext().getString(R.string.no_event_today), x, 27f * width / 100f, paint);
            final String dayClear = getContext().getString(R.string.day_clear);
            paint.setAlpha(150);
            canvas.drawText(dayClear, x, width * 40.9f / 100f, paint);
        } else {
            // A stroke width/40 wide in the event's own color, drawn as a vertical bar inset by
            // width/20 at the top and bottom; color and fill style are restored before any text is
            // drawn.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(width / 40f);
            paint.setColor(event.getColor());
            canvas.drawLine(width / 20f, width / 20f, width / 20f, getHeight() - width / 20f, paint);
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
            calendar.setTimeInMillis(event.getStartDate());
            // Hours are not padded and minutes go through pad2, so an event from 9:05 to 10:30
            // reads 9:05-10:30.
            final String hour = calendar.get(Calendar.HOUR_OF_DAY) + ":" + AppUtils.pad2(calendar.get(Calendar.MINUTE));
            calendar.setTimeInMillis(event.getEndDate());
            final String hour2 = hour + "-" + calendar.get(Calendar.HOUR_OF_DAY) + ":" + AppUtils.pad2(calendar.get(Calendar.MINUTE));
            paint.setAlpha(255);
            paint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/IOS_2.ttf"));
            int left = (int) (width * 8.5f / 100f);
            y = (int) (width * 5.7f / 100f);
            textH = (int) (width * 13.2 / 100);
            bounds.set(left, y, (int) (width - width / 25), textH);
            AppUtils.drawFittedText(canvas, paint, Paint.Align.LEFT, hour2, bounds);
            // Title and description use 95% of the size the paint holds after the time line was
            // fitted.
            paint.setTextSize(paint.getTextSize() * 9.5f / 10f);
            paint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/IOS_0.ttf"));
            if (event.getTitle() != null && !event.getTitle().isEmpty()) {
                final String title = event.getTitle();
                if (titleCut == -1) {
                    // Find the first prefix length that no longer fits the available width
                    final Rect b = new Rect();
                    // The loop runs up to the full length, so if no prefix reaches the limit,
                    // titleCut ends equal to the length and the whole title is drawn without an
                    // ellipsis. The limit is the width minus three times left, e.g. 400 - 3*34 =
                    // 298 for width 400.
                    for (int i = 0; i <= title.length(); i++) {
                        titleCut = i;
                        paint.getTextBounds(title.substring(0, titleCut), 0, titleCut, b);
                        if (b.width() >= width - left * 3) {
                            break;
                        }
                    }
                }
                // A cut shorter than the title shows the prefix up to the first length that
                // reached the limit, followed by three dots.
                canvas.drawText(titleCut < title.length() ? title.substring(0, titleCut) + "..." : title, left, 25.5f * width / 100f, paint);
            }
            if (event.getDescription() != null && !event.getDescription().isEmpty()) {
                final String subtitle = event.getDescription();
                if (subtitleCut == -1) {
                    final Rect b = new Rect();
                    for (int i = 0; i <= subtitle.length(); i++) {
                        subtitleCut = i;
                        paint.getTextBounds(subtitle.substring(0, subtitleCut), 0, subtitleCut, b);
                        if (b.width() >= width - left * 3) {
                            break;
                        }
                    }
                }
                paint.setAlpha(150);
                canvas.drawText(subtitleCut < subtitle.length() ? subtitle.substring(0, subtitleCut) + "..." : subtitle, left, width * 37.9f / 100f, paint);
            }
        }
    }
}

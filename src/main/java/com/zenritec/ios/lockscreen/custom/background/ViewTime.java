/*
 * Draws a centered date line and a large clock time, both sized from the view width, with the
 * height fixed by onMeasure at 52% of that width. setItemTime supplies the color, date style and
 * font, and nothing is drawn until it has been called. The 12- or 24-hour choice is read from
 * preferences once, at construction.
 */
package com.zenritec.ios.lockscreen.custom.background;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenritec.ios.lockscreen.item.lock.ItemTime;

import app.badge.AppPrefs;

import java.util.Calendar;

import app.lockscreen.util.AppUtils;

public class ViewTime extends View {
    /**
     * Reused on every draw and reset to the current time just before formatting.
     */
    public final Calendar calendar = Calendar.getInstance();
    public final Paint paint;
    public boolean use24Hour;
    public ItemTime itemTime;

    {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public ViewTime(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        use24Hour = AppPrefs.isTimeFormat24(getContext());
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (this.itemTime == null) {
            return;
        }
        int width = getWidth();
        String date = AppUtils.getDateDisplay(getContext(), this.itemTime.styleDate);
        // Set again on each draw because the paint still holds the time font from the previous
        // draw.
        this.paint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/IOS_1.otf"));
        float widthF = (float) width;
        // For a 1000 px width: date text is 55 px at baseline 250 and time text is 250 px at
        // baseline 480, inside the 520 px height.
        this.paint.setTextSize((5.5f * widthF) / 100.0f);
        canvas.drawText(date, width / 2.0f, (25.0f * widthF) / 100.0f, this.paint);
        this.paint.setTextSize((25.0f * widthF) / 100.0f);
        ItemTime item = this.itemTime;
        String fontTime = item.fontTime;
        if (fontTime != null && !fontTime.isEmpty()) {
            String fontPath = item.fontTime;
            Typeface typeface;
            try {
                // A path under the app data dir is loaded as a file, and anything else as an asset
                // name under fonts/; any load failure falls back to font4.otf. An empty name
                // leaves the date font in place for the time.
                if (fontPath.contains(AppUtils.getAppDataDir(getContext()))) {
                    typeface = Typeface.createFromFile(this.itemTime.fontTime);
                } else {
                    typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + this.itemTime.fontTime);
                }
            } catch (Exception e) {
                typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/font4.otf");
            }
            this.paint.setTypeface(typeface);
        }
        this.calendar.setTimeInMillis(System.currentTimeMillis());
        String time;
        if (this.use24Hour) {
            time = AppUtils.pad2(this.calendar.get(Calendar.HOUR_OF_DAY)) + ":" + AppUtils.pad2(this.calendar.get(Calendar.MINUTE));
        } else {
            int hour = this.calendar.get(Calendar.HOUR);
            // Calendar.HOUR runs from 0 to 11, so noon and midnight show as 12.
            if (hour == 0) {
                hour = 12;
            }
            time = AppUtils.pad2(hour) + ":" + AppUtils.pad2(this.calendar.get(Calendar.MINUTE));
        }
        canvas.drawText(time, width / 2.0f, (48.0f * widthF) / 100.0f, this.paint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is capped at the screen width, and both sizes are forced as EXACTLY.
        int w = Math.min(getResources().getDisplayMetrics().widthPixels,
                MeasureSpec.getSize(widthMeasureSpec));
        int desiredHeight = (52 * w) / 100;
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.EXACTLY)
        );
    }

    public void setItemTime(ItemTime itemTime) {
        // itemTime must be non-null, since its color is read here.
        this.itemTime = itemTime;
        paint.setColor(itemTime.color);
        invalidate();
    }
}

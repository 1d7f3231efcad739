/*
 * Draws a name, or the your_name string when none is set, centered in the view at a size that is a
 * percentage of the view's height. setItemWidget supplies the text settings and asks for a
 * downloadable font named by fontQuery. It then schedules a redraw.
 */
package app.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.item.lock.ItemWidget;

import font.ViewFontCallback;

public final class NameWidget extends AbstractItemView {

    public final Rect textBounds;

    public NameWidget(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
        textBounds = new Rect();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float textSize;
        String nameText;

        if (itemWidget != null && itemWidget.itemTextName != null) {
            if (itemWidget.itemTextName.text != null && !itemWidget.itemTextName.text.isEmpty())
                nameText = itemWidget.itemTextName.text;
            else
                nameText = getContext().getString(R.string.your_name);

            // percent is a share of the height: a 200 px tall view at 25 gives a text size of 50.
            textSize = (getHeight() * itemWidget.itemTextName.percent) / 100f;
        } else {
            nameText = getContext().getString(R.string.your_name);
            textSize = (getHeight() * 25.0f) / 100f;
        }

        paint.setTextSize(textSize);
        int len = nameText.length();
        final Rect textRect = textBounds;
        paint.getTextBounds(nameText, 0, len, textRect);
        // Center alignment from the constructor places the text at the horizontal middle; the
        // baseline sits at half of height plus text height, so text 36 px tall in a 200 px view
        // has its baseline at 118.
        canvas.drawText(nameText, getWidth() / 2f, (getHeight() + textRect.height()) / 2f, paint);
    }

    @Override
    public void setItemWidget(ItemWidget itemWidget) {
        super.setItemWidget(itemWidget);

        if (itemWidget != null && itemWidget.itemTextName != null) {
            final String fontQuery = itemWidget.itemTextName.fontQuery;
            if (fontQuery != null) {
                // No provider certificates are given, so the list is empty.
                final FontRequest fontRequest = new FontRequest("com.google.android.gms.fonts", "com.google.android.gms", fontQuery, java.util.Collections.<java.util.List<byte[]>>emptyList());
                // Below Android O no request is made and the paint keeps its current typeface.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    final ViewFontCallback callback = new ViewFontCallback(this);
                    // The Handler is bound to the calling thread's Looper, which is where the
                    // callback is delivered.
                    FontsContractCompat.requestFont(getContext().getApplicationContext(), fontRequest, callback, new Handler());
                }
            }
            invalidate();
        }
    }
}

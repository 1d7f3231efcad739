/*
 * Base class for views that draw with one shared anti-aliased paint: round caps and joins, white
 * by default, and a font loaded from the app assets. A handler built around MainHandler receives
 * message 1, which refresh sends once a subclass has prepared its state. startLoading runs refresh
 * once on a new background thread.
 */
package app.weather.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;

import app.widget.MainHandler;
import com.zenritec.ios.lockscreen.item.lock.ItemWidget;

public abstract class AbstractItemView extends View {

    public final Paint paint;

    public final Handler handler;
    public ItemWidget itemWidget;
    public int size;
    public int color;
    public boolean running;

    public AbstractItemView(Context context) {
        super(context);
        this.color = Color.WHITE;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(color);

        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IOS_1.otf"));

        handler = new Handler(new MainHandler(1, this));
    }

    public void refresh() {
        this.handler.sendEmptyMessage(1);
    }

    public void onProgress(float progress) {}

    public void onTick() {}

    /**
     * Returns at once while running is true, so repeated calls start at most one thread until
     * running is cleared.
     */
    public final void startLoading() {
        if (running)
            return;
        running = true;
        (new Thread(this::refresh)).start();
    }

    public ItemWidget getItemWidget() {
        return itemWidget;
    }

    public int getSize() {
        return this.size;
    }

    public void setColor(int color) {
        this.color = color;
        this.paint.setColor(color);
        invalidate();
    }

    public void setItemWidget(ItemWidget item) {
        this.itemWidget = item;
    }
}

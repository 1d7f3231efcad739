package androidx.emoji2.text;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import app.theme.ui.ColorPickerAdapter;
import app.theme.ui.DefaultColorAdapter;
import ui.editor.LockEditFragment;

/**
 * The app's merged background Runnable, picked by d: 5 ColorPickerAdapter, 6 DefaultColorAdapter,
 * 7 LockEditFragment (8, the weather fetch, is app.weather.WeatherFetcher).
 */
public final class n_2 implements Runnable {
    public final Object a;
    public final Context b;
    public final Handler c;
    public final int d;

    public n_2(Object a, Context b, Handler c, int d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public void run() {
        switch (d) {
            case 5:
                ColorPickerAdapter.loadColors((ColorPickerAdapter) a, (Activity) b, c);
                break;
            case 6:
                DefaultColorAdapter.loadColors((DefaultColorAdapter) a, (Activity) b, c);
                break;
            case 7:
                LockEditFragment.loadMask((LockEditFragment) a, b, c);
                break;
            default:
                break;
        }
    }
}

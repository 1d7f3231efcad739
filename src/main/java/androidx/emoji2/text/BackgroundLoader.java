/*
 * Hands a load to the static loader for its kind, passing along the target, the context and the
 * handler, and runs on whatever thread executes it; this class posts nothing itself. Kinds 5 and 6
 * cast context to Activity, so a non-Activity context throws ClassCastException there, while kind
 * 7 takes any Context. Other kinds return without doing anything.
 */
package androidx.emoji2.text;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import app.theme.ui.ColorPickerAdapter;
import app.theme.ui.DefaultColorAdapter;
import ui.editor.LockEditFragment;

/**
 * The app's merged background Runnable, picked by kind: 5 ColorPickerAdapter, 6 DefaultColorAdapter,
 * 7 LockEditFragment (8, the weather fetch, is app.weather.WeatherFetcher).
 */
public final class BackgroundLoader implements Runnable {
    public final Object target;
    public final Context context;
    public final Handler handler;
    public final int kind;

    public BackgroundLoader(Object target, Context context, Handler handler, int kind) {
        this.target = target;
        this.context = context;
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5:
                ColorPickerAdapter.loadColors((ColorPickerAdapter) target, (Activity) context, handler);
                break;
            case 6:
                DefaultColorAdapter.loadColors((DefaultColorAdapter) target, (Activity) context, handler);
                break;
            case 7:
                LockEditFragment.loadMask((LockEditFragment) target, context, handler);
                break;
            default:
                break;
        }
    }
}

/*
 * One object serves two unrelated callbacks, with kind choosing the branch and host and data
 * holding that branch's objects. Kind 8 uses the editor section and an ItemLock; kind 10 uses a
 * Context and a ConfigHolder.
 */
package results;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.config.ConfigHolder;
import app.theme.BackgroundEditorSection;
import com.zenritec.ios.lockscreen.item.lock.ItemLock;
import app.listener.ColorChangeListener;

import org.json.JSONObject;

/**
 * Merged callback picked by kind: 8 colour picked in BackgroundEditorSection,
 * 10 ActivitySplash's config fetch completed.
 */
public final class ColorResultCallback implements ColorChangeListener, OnCompleteListener {
    /**
     * This is a BackgroundEditorSection for kind 8 and a Context for kind 10; any other type fails
     * at the cast.
     */
    public final Object host;
    public final int kind;
    /**
     * This is an ItemLock for kind 8 and a ConfigHolder for kind 10.
     */
    public final Object data;

    public ColorResultCallback(Object host, int kind, Object data) {
        this.host = host;
        this.kind = kind;
        this.data = data;
    }

    @Override
    public void onColorChanged(int color) {
        switch (kind) {
            case 8: {
                // The picked colour becomes the lock's one background colour, shown at once.
                BackgroundEditorSection section = (BackgroundEditorSection) host;
                ((ItemLock) data).itemBg.setColors(color);
                // The lock's background is updated before the preview redraws from it, so the view
                // shows the new colour.
                section.activity.backgroundView.setGradientBackground(((ItemLock) data).itemBg);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onComplete(@NonNull Task task) {
        switch (kind) {
            case 10: {
                // The fetched config is active: its values go to the preferences the app reads.
                if (task.isSuccessful()) {
                    JSONObject values = ((ConfigHolder) data).secondaryStore.values();
                    ((Context) host).getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
                            .putBoolean("iap_test", values.optBoolean("iap_test", true))
                            .putBoolean("a_b_test", values.optBoolean("a_b_test", false))
                            .putString("key_weather", values.optString("key_weather", ""))
                            .apply();
                }
                break;
            }
            default:
                break;
        }
    }
}

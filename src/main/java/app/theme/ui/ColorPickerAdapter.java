/*
 * Shows color circles read from the color.json asset and highlights one of them. The constructor
 * starts a thread whose job fills colors through a Handler built on a MessageHandler.
 * onBindViewHolder turns each stored hex string into a ColorCircleView color and marks the row at
 * selectedIndex.
 */
package app.theme.ui;

import android.view.ViewGroup;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.ColorChangeListener;
import app.reflect.TypeCapture;
import app.theme.StyleCallback;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class ColorPickerAdapter extends RecyclerView.Adapter {

    /**
     * Index of the highlighted swatch; starting at 0 marks the first color until the value
     * changes.
     */
    public int selectedIndex = 0;
    /**
     * Holds raw hex strings from color.json; it starts empty, so the list has no rows until the
     * posted addAll runs.
     */
    public final ArrayList colors = new ArrayList();
    public final ColorChangeListener listener;

    public ColorPickerAdapter(Activity activity, StyleCallback listener) {
        this.listener = listener;
        final Handler handler = new Handler(new MessageHandler(this, 0, activity));

        // Decode assets/color.json on a background thread.
        new Thread(new androidx.emoji2.text.BackgroundLoader(this, activity, handler, 5)).start();
    }

    /**
     * Runs on the loader thread and only fills colors, on the handler's thread just before message
     * 1, which is sent whether or not anything loaded, so the handler always runs.
     */
    public static void loadColors(ColorPickerAdapter adapter, Activity activity, Handler handler) {
        String json = "";
        try {
            InputStream in = activity.getAssets().open("color.json");
            // available() sizes the buffer to the whole asset, which is read in one call and
            // turned into a String with the platform default charset.
            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            in.close();
            json = new String(buffer);
        } catch (IOException e) {
            // Missing asset -> empty json, list stays empty.
        }
        if (!json.isEmpty()) {
            TypeCapture<ArrayList<String>> token = new StringListToken();
            ArrayList<String> parsed = new Gson().fromJson(json, token.type);
            if (parsed != null && parsed.size() > 0) {
                // A null or empty parse adds nothing; otherwise the add is posted, so colors is
                // changed on the handler's thread instead of the loader thread.
                handler.post(() -> adapter.colors.addAll(parsed));
            }
        }
        handler.sendEmptyMessage(1);
    }


    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorPickerHolder h = (ColorPickerHolder) holder;
        ColorCircleView view = h.swatch;
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so each
        // entry of color.json must be a valid color string.
        view.color = Color.parseColor((String) colors.get(position));
        view.invalidate();
        view.selected = position == selectedIndex;
        view.invalidate();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorPickerHolder(this, new LinearLayout(parent.getContext()));
    }
}

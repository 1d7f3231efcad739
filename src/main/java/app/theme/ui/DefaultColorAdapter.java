/*
 * Lists the color choices for the background editor: a color-picker entry at position 0, followed
 * by ItemColorDefault values. The list starts from ThemeRepository.getColorDefaults(), and the
 * constructor inserts the null picker slot. A loader thread then appends the colors from
 * color.json through a Handler built on a MessageHandler. onBindViewHolder draws each entry as an
 * oval, solid for one color and a gradient for several.
 */
package app.theme.ui;

import android.view.ViewGroup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.theme.BackgroundEditorSection;
import app.reflect.TypeCapture;
import repo.ThemeRepository;

import com.google.gson.Gson;
import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.item.theme.ItemColorDefault;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class DefaultColorAdapter extends RecyclerView.Adapter {

    /**
     * Bind casts every non-null entry to ItemColorDefault, so anything added to this list must be
     * one of those or null.
     */
    public final ArrayList colors = ThemeRepository.getColorDefaults();
    public final BackgroundEditorSection listener;

    public DefaultColorAdapter(Activity activity, BackgroundEditorSection listener) {
        // Slot 0 is the color-picker entry: a null item rendered as the picker icon.
        this.colors.add(0, null);
        this.listener = listener;
        final Handler handler = new Handler(new MessageHandler(this, 1, activity));

        // Decode assets/color.json on a background thread.
        new Thread(new androidx.emoji2.text.BackgroundLoader(this, activity, handler, 6)).start();
    }

    /**
     * Runs on the loader thread. Colors are appended after the picker entry so index 0 stays null,
     * on the handler's thread just before message 1, which is sent even when nothing loaded.
     */
    public static void loadColors(DefaultColorAdapter adapter, Activity activity, Handler handler) {
        String json = "";
        ArrayList<ItemColorDefault> loaded = new ArrayList<>();
        try {
            InputStream in = activity.getAssets().open("color.json");
            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            in.close();
            json = new String(buffer);
        } catch (IOException e) {
            // Missing asset -> empty json, list keeps only the picker entry.
        }
        if (!json.isEmpty()) {
            TypeCapture<ArrayList<String>> token = new ColorListToken();
            ArrayList<String> parsed = new Gson().fromJson(json, token.type);
            if (parsed != null && parsed.size() > 0) {
                for (String hex : parsed) {
                    // An unreadable hex string makes Color.parseColor throw
                    // IllegalArgumentException here, which ends the loader before the post and
                    // message 1 are sent.
                    loaded.add(new ItemColorDefault(Color.parseColor(hex)));
                }
            }
        }
        // Unlike in ColorPickerAdapter, the addAll is posted even when loaded is empty, and then
        // it leaves the list unchanged.
        handler.post(() -> adapter.colors.addAll(loaded));
        handler.sendEmptyMessage(1);
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorSwatchHolder h = (ColorSwatchHolder) holder;
        ImageView swatch = h.swatch;
        View v = h.divider;
        // Rows are recycled, so both branches set the divider's visibility and the swatch image
        // explicitly.
        Object item = colors.get(position);
        if (item == null) {
            // Color-picker entry.
            swatch.setImageResource(R.drawable.ic_color_picker);
            v.setVisibility(View.GONE);
        } else {
            v.setVisibility(View.VISIBLE);

            ArrayList<Integer> colorList = new ArrayList<Integer>();
            int[] rawColors = ((ItemColorDefault) colors.get(position)).getColors();
            for (int color : rawColors) colorList.add(color);

            // A single color is drawn solid, several form a gradient.
            int[] solidArr = new int[colorList.size()];
            for (int idx = 0; idx < colorList.size(); idx++) {
                solidArr[idx] = colorList.get(idx);
            }
            int oval = GradientDrawable.OVAL;
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(oval);
            // For example, one stored color fills the oval with it, while two colors run a
            // gradient from top-right to bottom-left in the order the array gives them.
            if (colorList.size() == 1) {
                gd.setColor(solidArr[0]);
            } else {
                gd.setOrientation(GradientDrawable.Orientation.TR_BL);
                gd.setColors(solidArr);
            }
            swatch.setImageDrawable(gd);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorSwatchHolder(this, new RelativeLayout(parent.getContext()));
    }
}

/*
 * Builds one of two editor sections, depending on the constructor used. One is the font-and-color
 * section, with a horizontal font list, a row of color swatches and a color picker; the other is
 * the photo shuffle section, with a horizontal list of backgrounds. Each constructor stacks its
 * views in a container placed below the base section's close button in rootView. Spacing is worked
 * out as fractions of the screen width. The content field keeps the piece other code reaches
 * later: the ColorPickerView that swatch callbacks update, or the HomeAdapter.
 */
package app.theme;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.item.lock.ItemLock;
import com.zenritec.ios.lockscreen.ui.ActivityEditTheme;

import java.io.IOException;

import app.theme.ui.FontAndPreviewAdapter;
import app.theme.ui.ColorPickerAdapter;
import app.theme.ui.HomeAdapter;

import app.callback.ThemeTransitionReverser;
import app.callback.ThemeAdListener;

import colorpicker.ColorPickerView;

public final class StylePanel extends ThemeEditorSection {
    /**
     * Holds a ColorPickerView or a HomeAdapter depending on the constructor, so users must cast to
     * the matching type.
     */
    public final Object content;

    public StylePanel(ActivityEditTheme activityEditTheme, ItemLock itemLock, RelativeLayout relativeLayout, ThemeTransitionReverser themeTransitionReverser) {
        super(R.string.font_color, relativeLayout, itemLock, activityEditTheme, themeTransitionReverser);
        // Screen width drives the spacing; on a 1080-pixel-wide screen i/50 gives 21 px of bottom
        // padding, i/70 gives 15, i/25 gives 43 and i/10 gives a 108 px picker.
        int i = activityEditTheme.getResources().getDisplayMetrics().widthPixels;
        int dimensionPixelSize = activityEditTheme.getResources().getDimensionPixelSize(R.dimen._60sdp);
        int dimensionPixelSize2 = activityEditTheme.getResources().getDimensionPixelSize(R.dimen._5sdp);
        String[] strArrList;
        try {
            // Lists the font file names under the fonts asset folder; if that fails, the empty
            // array leaves the font list with no entries.
            strArrList = activityEditTheme.getAssets().list("fonts");
        } catch (IOException e) {
            strArrList = new String[0];
        }
        RelativeLayout relativeLayout2 = new RelativeLayout(activityEditTheme);
        relativeLayout2.setId(969694);
        relativeLayout2.setPadding(0, 0, 0, i / 50);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.addRule(RelativeLayout.BELOW, this.closeButtonId);
        this.rootView.addView(relativeLayout2, layoutParams);
        RecyclerView recyclerView = new RecyclerView(activityEditTheme);
        recyclerView.setId(54654);
        recyclerView.setClipToPadding(false);
        recyclerView.setPadding(dimensionPixelSize2, 0, dimensionPixelSize2, 0);
        // The adapter receives the current font, so it can mark it, and a mode-0 callback that
        // stores a new choice.
        recyclerView.setAdapter(new FontAndPreviewAdapter(itemLock.itemTime.fontTime, strArrList, new StyleCallback(this, itemLock, 0)));
        // Orientation 0 is horizontal, so the fonts scroll sideways in a single row.
        recyclerView.setLayoutManager(new LinearLayoutManager(activityEditTheme, 0, false));
        relativeLayout2.addView(recyclerView, -1, dimensionPixelSize);
        View view = new View(activityEditTheme);
        // This is a one-pixel-high divider line drawn under the font list.
        view.setBackgroundColor(Color.parseColor("#30121212"));
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, 1);
        layoutParams2.addRule(RelativeLayout.BELOW, recyclerView.getId());
        layoutParams2.setMargins(0, i / 70, 0, 0);
        relativeLayout2.addView(view, layoutParams2);
        RecyclerView recyclerView2 = new RecyclerView(activityEditTheme);
        recyclerView2.setId(998);
        recyclerView2.setClipToPadding(false);
        recyclerView2.setPadding(dimensionPixelSize2, 0, dimensionPixelSize2, 0);
        recyclerView2.setAdapter(new ColorPickerAdapter(activityEditTheme, new StyleCallback(this, itemLock, 1)));
        recyclerView2.setLayoutManager(new LinearLayoutManager(activityEditTheme, 0, false));
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-1, -2);
        // The swatch row is anchored under the font list, not under the divider; its larger top
        // margin (43 px versus 15 px at 1080 wide) keeps it below the line.
        layoutParams3.addRule(RelativeLayout.BELOW, recyclerView.getId());
        layoutParams3.setMargins(0, i / 25, 0, 0);
        relativeLayout2.addView(recyclerView2, layoutParams3);
        // The picker starts at the current time color and reports user changes through a mode-2
        // callback.
        this.content = new ColorPickerView(activityEditTheme);
        ((ColorPickerView) this.content).setColorResult(new StyleCallback(this, itemLock, 2));
        ((ColorPickerView) this.content).setColor(itemLock.itemTime.color);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-1, i / 10);
        layoutParams4.addRule(RelativeLayout.BELOW, recyclerView2.getId());
        layoutParams4.setMargins(0, i / 100, 0, 0);
        relativeLayout2.addView((View) this.content, layoutParams4);
    }

    public StylePanel(ActivityEditTheme activityEditTheme, ItemLock itemLock, RelativeLayout relativeLayout, ThemeTransitionReverser themeTransitionReverser, ThemeAdListener themeAdListener) {
        // This constructor builds the photo shuffle section and ignores fonts and colors entirely.
        super(R.string.photo_shuffle, relativeLayout, itemLock, activityEditTheme, themeTransitionReverser);
        int i = activityEditTheme.getResources().getDisplayMetrics().widthPixels;
        // Three percent of the width (32 px at 1080 wide) is used for both the side padding and
        // the vertical margins of the list.
        int i2 = (i * 3) / 100;
        RelativeLayout relativeLayout2 = new RelativeLayout(activityEditTheme);
        relativeLayout2.setId(969694);
        relativeLayout2.setPadding(0, 0, 0, i / 50);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.addRule(RelativeLayout.BELOW, super.closeButtonId);
        super.rootView.addView(relativeLayout2, layoutParams);
        RecyclerView recyclerView = new RecyclerView(activityEditTheme);
        // The adapter gets the current background path, so it can show the selection, and the ad
        // listener for locked items.
        this.content = new HomeAdapter(itemLock.itemBg.path, themeAdListener, 4);
        // The cast is needed because content is declared as Object.
        recyclerView.setAdapter((RecyclerView.Adapter) this.content);
        recyclerView.setHasFixedSize(true);
        recyclerView.setClipToPadding(false);
        recyclerView.setPadding(i2, 0, i2, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityEditTheme, 0, false));
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams2.setMargins(0, i2, 0, i2);
        relativeLayout2.addView(recyclerView, layoutParams2);
    }
}

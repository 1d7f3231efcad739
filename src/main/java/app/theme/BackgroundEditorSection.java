/*
 * Builds the background panel of the theme editor: a horizontal list of default colors, then
 * either a color picker or a row of eight gradient style swatches, all placed under the panel's
 * close button. The picker is shown when the background has exactly one color and the selector is
 * shown otherwise; updateVisibility re-checks this after each change. Choosing a swatch stores its
 * mode as the background angle, and choosing a default color set replaces the background colors.
 * Both redraw the activity's background view.
 */
package app.theme;

import android.animation.LayoutTransition;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.item.lock.ItemBg;
import com.zenritec.ios.lockscreen.item.lock.ItemLock;
import com.zenritec.ios.lockscreen.item.theme.ItemColorDefault;
import com.zenritec.ios.lockscreen.ui.ActivityEditTheme;

import java.util.ArrayList;

import app.theme.ui.DefaultColorAdapter;

import results.ColorResultCallback;

import colorpicker.ColorPickerView;
import colorpicker.ColorSwatchView;
import colorpicker.ModeListener;
import colorpicker.StyleSelectorView;

import app.notification.ModeClickListener;

import app.callback.ThemeTransitionReverser;

public final class BackgroundEditorSection extends ThemeEditorSection implements ModeListener {
    public final ColorPickerView colorPicker;
    public final StyleSelectorView styleSelector;

    public BackgroundEditorSection(ActivityEditTheme activityEditTheme, ItemLock itemLock, RelativeLayout relativeLayout, ThemeTransitionReverser themeTransitionReverser) {
        super(R.string.bg, relativeLayout, itemLock, activityEditTheme, themeTransitionReverser);
        // Sizes scale with screen width. At 1080 pixels the bottom padding is 1080 / 50 = 21, the
        // picker and selector are 108 high with a 10 pixel top margin, and swatch spacing is 1080
        // / 70 = 15.
        int i10 = activityEditTheme.getResources().getDisplayMetrics().widthPixels;
        int dimensionPixelSize = activityEditTheme.getResources().getDimensionPixelSize(R.dimen._8sdp);
        RelativeLayout relativeLayout2 = new RelativeLayout(activityEditTheme);
        // Fixed IDs let later children be placed BELOW these views.
        relativeLayout2.setId(969694);
        relativeLayout2.setPadding(0, 0, 0, i10 / 50);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        // The container sits directly below the close button that the base class inflated.
        layoutParams.addRule(RelativeLayout.BELOW, this.closeButtonId);
        this.rootView.addView(relativeLayout2, layoutParams);
        LayoutTransition layoutTransition = new LayoutTransition();
        // CHANGING makes swapping the picker and selector animate the size change over 550 ms.
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        layoutTransition.setDuration(550L);
        relativeLayout2.setLayoutTransition(layoutTransition);
        RecyclerView recyclerView = new RecyclerView(activityEditTheme);
        recyclerView.setId(98999);
        recyclerView.setClipToPadding(false);
        recyclerView.setPadding(dimensionPixelSize, 0, dimensionPixelSize, 0);
        recyclerView.setAdapter(new DefaultColorAdapter(activityEditTheme, this));
        // Orientation 0 is horizontal, so the default colors scroll sideways.
        recyclerView.setLayoutManager(new LinearLayoutManager(activityEditTheme, 0, false));
        relativeLayout2.addView(recyclerView, -1, -2);
        ColorPickerView colorPickerView = new ColorPickerView(activityEditTheme);
        this.colorPicker = colorPickerView;
        colorPickerView.setResultWhenTouchUp(true);
        colorPickerView.setColorResult(new ColorResultCallback(this, 8, itemLock));
        ItemBg itemBg = itemLock.itemBg;
        ArrayList<Integer> arrayList = itemBg.arrColor;
        // The picker starts at the background's first color, or at -1 when the color list is null
        // or empty.
        colorPickerView.setColor((arrayList == null || arrayList.isEmpty()) ? -1 : itemBg.arrColor.get(0).intValue());
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, i10 / 10);
        layoutParams2.addRule(RelativeLayout.BELOW, recyclerView.getId());
        layoutParams2.setMargins(0, i10 / 100, 0, 0);
        relativeLayout2.addView(colorPickerView, layoutParams2);
        StyleSelectorView styleSelectorView = new StyleSelectorView(activityEditTheme);
        styleSelectorView.setOrientation(LinearLayout.HORIZONTAL);
        int i11 = activityEditTheme.getResources().getDisplayMetrics().widthPixels / 70;
        styleSelectorView.setPadding(i11, 0, i11, 0);
        boolean first = true;
        // Modes 1 to 7 come first and 0 comes last. The first swatch, mode 1, starts selected and
        // is recorded as selectedSwatch. Each swatch has zero width and weight 1, so all eight
        // share the row equally.
        for (int mode : new int[]{1, 2, 3, 4, 5, 6, 7, 0}) {
            ColorSwatchView colorSwatchView = new ColorSwatchView(activityEditTheme);
            if (first) {
                styleSelectorView.selectedSwatch = colorSwatchView;
            }
            colorSwatchView.mode = mode;
            colorSwatchView.selected = first;
            colorSwatchView.invalidate();
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(0, -1, 1.0f);
            layoutParams3.setMargins(i11, 0, i11, 0);
            styleSelectorView.addView(colorSwatchView, layoutParams3);
            colorSwatchView.setOnClickListener(new ModeClickListener(styleSelectorView, 3, colorSwatchView));
            first = false;
        }
        this.styleSelector = styleSelectorView;
        styleSelectorView.setOrientationResult(this);
        // The selector uses the same rules as the picker: below the list, with the same height and
        // margin. Both fill one slot, and updateVisibility keeps only one of them visible.
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-1, i10 / 10);
        layoutParams4.addRule(RelativeLayout.BELOW, recyclerView.getId());
        layoutParams4.setMargins(0, i10 / 100, 0, 0);
        relativeLayout2.addView(styleSelectorView, layoutParams4);
        // The initial visibility follows the color count already stored in the background.
        updateVisibility();
    }

    /**
     * A gradient direction chosen in the style selector becomes the angle of the background.
     */
    @Override
    public final void onModeSelected(int mode) {
        this.lock.itemBg.angle = mode;
        this.activity.backgroundView.setGradientBackground(this.lock.itemBg);
    }

    /**
     * The colors are stored first, then the background is redrawn from the activity's own
     * itemLock, and visibility is updated before the picker is synced. The picker takes the color
     * only when the new set has one color, since only then is it shown.
     */
    public final void applyColorDefault(ItemColorDefault itemColorDefault) {
        this.lock.itemBg.setColors(itemColorDefault.getColors());
        ActivityEditTheme activityEditTheme = this.activity;
        activityEditTheme.backgroundView.setGradientBackground(activityEditTheme.itemLock.itemBg);
        updateVisibility();
        if (itemColorDefault.getColors().length == 1) {
            this.colorPicker.setColor(itemColorDefault.getColors()[0]);
        }
    }

    /**
     * Exactly one color shows the picker; a null list, zero or several colors show the style selector.
     */
    public final void updateVisibility() {
        int size = this.lock.itemBg.arrColor == null ? 0 : this.lock.itemBg.arrColor.size();
        View view = this.styleSelector;
        View view2 = this.colorPicker;
        if (size == 1) {
            view2.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
            return;
        }
        view2.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }
}

/*
 * One callback type serves all three style controls that StylePanel builds. It writes the chosen
 * font name or color into the lock's time item and then asks the activity to refresh fonts so the
 * preview updates. A swatch choice (mode 1) also moves the color picker to the same color, so the
 * two controls agree.
 */
package app.theme;

import com.zenritec.ios.lockscreen.item.lock.ItemLock;

import app.theme.ui.OnTextSelectListener;

import app.listener.ColorChangeListener;
import colorpicker.ColorPickerView;

public final class StyleCallback implements OnTextSelectListener, ColorChangeListener {
    // 0: font list, 1: color swatches, 2: color picker
    public final int mode;
    public final StylePanel panel;
    public final ItemLock lock;

    public StyleCallback(StylePanel panel, ItemLock lock, int mode) {
        this.mode = mode;
        this.panel = panel;
        this.lock = lock;
    }

    @Override
    public final void onTextSelected(String str) {
        StylePanel stylePanel = this.panel;
        // The font name is stored exactly as the font list adapter passes it.
        this.lock.itemTime.fontTime = str;
        stylePanel.activity.refreshFonts();
    }

    @Override
    public final void onColorChanged(int i) {
        int i2 = this.mode;
        ItemLock itemLock = this.lock;
        StylePanel stylePanel = this.panel;
        switch (i2) {
            case 1:
                itemLock.itemTime.color = i;
                stylePanel.activity.refreshFonts();
                ((ColorPickerView) stylePanel.content).setColor(i);
                break;
            // Modes 0 and 2 skip setColor; for mode 2 the picker that reported the color already
            // shows it.
            default:
                itemLock.itemTime.color = i;
                stylePanel.activity.refreshFonts();
                break;
        }
    }
}

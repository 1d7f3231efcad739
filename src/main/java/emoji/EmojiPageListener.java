/*
 * Appends the tapped item's title to the lock background's emoji list, then asks the panel to
 * redraw, shows the joined emoji text and reveals the backspace control. Each change is made on
 * the shared ItemBg object, so anything holding that lock sees the new list.
 */
package emoji;

import android.view.View;
import android.widget.ImageView;

import com.zenritec.ios.lockscreen.custom.MyText;
import com.zenritec.ios.lockscreen.item.lock.ItemBg;
import com.zenritec.ios.lockscreen.item.lock.ItemLock;

import java.util.ArrayList;

import action.ActionItem;
import app.theme.WidgetPanel;
import app.theme.model.ItemSource;

/**
 * Adds the tapped emoji to the lock background and redraws what depends on it; the counterpart of
 * EmojiBackspaceListener.
 */
public final class EmojiPageListener implements ItemSource {
    public final WidgetPanel panel;
    public final ItemLock lock;
    public final MyText text;
    public final ImageView backspaceView;

    public EmojiPageListener(WidgetPanel panel, ItemLock lock, MyText text, ImageView backspaceView) {
        this.panel = panel;
        this.lock = lock;
        this.text = text;
        this.backspaceView = backspaceView;
    }

    @Override
    public final void onItemClick(ActionItem item) {
        ItemBg itemBg = this.lock.itemBg;
        // A background that has no emojis yet can have a null list, so the list is created on
        // first use.
        if (itemBg.arrEmoji == null) {
            itemBg.arrEmoji = new ArrayList<>();
        }
        // Titles are appended in tap order and duplicates are kept, so tapping the same emoji
        // twice stores it twice.
        itemBg.arrEmoji.add(item.title);
        panel.redrawEmoji();
        this.text.setText(itemBg.getEmojiText());
        // The backspace control is shown because there is now at least one emoji to remove.
        this.backspaceView.setVisibility(View.VISIBLE);
    }
}

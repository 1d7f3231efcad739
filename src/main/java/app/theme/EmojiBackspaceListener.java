/*
 * Removes the newest emoji from the lock background when the backspace button is tapped. It then
 * has the widget panel redraw the background and writes the shortened emoji text back into the
 * text field. The button hides itself once no emoji remain.
 */
package app.theme;

import android.view.View;
import android.widget.ImageView;

import com.zenritec.ios.lockscreen.custom.MyText;
import com.zenritec.ios.lockscreen.item.lock.ItemBg;
import com.zenritec.ios.lockscreen.item.lock.ItemLock;

import java.util.ArrayList;

public final class EmojiBackspaceListener implements View.OnClickListener {
    public final WidgetPanel panel;
    public final ItemLock lock;
    public final MyText text;
    public final ImageView backspaceView;

    public EmojiBackspaceListener(WidgetPanel panel, ItemLock lock, MyText text, ImageView backspaceView) {
        this.panel = panel;
        this.lock = lock;
        this.text = text;
        this.backspaceView = backspaceView;
    }

    @Override
    public final void onClick(View view) {
        WidgetPanel widgetPanel = this.panel;
        ItemBg itemBgCurrentBg = this.lock.itemBg;
        // A missing list is replaced by an empty one, so the isEmpty and size calls below cannot
        // hit null.
        if (itemBgCurrentBg.arrEmoji == null) {
            itemBgCurrentBg.arrEmoji = new ArrayList<>();
        }
        if (!itemBgCurrentBg.arrEmoji.isEmpty()) {
            ItemBg itemBg = this.lock.itemBg;
            // Index size minus one is the newest emoji, so three emoji leave the first two.
            itemBg.arrEmoji.remove(itemBg.arrEmoji.size() - 1);
        }
        // Only background types 4 and 3 redraw emoji; other types only get the text updated.
        widgetPanel.redrawEmoji();
        this.text.setText(this.lock.itemBg.getEmojiText());
        // This method only hides the button when the list is empty; it never shows it again.
        if (this.lock.itemBg.arrEmoji.isEmpty()) {
            this.backspaceView.setVisibility(View.GONE);
        }
    }
}

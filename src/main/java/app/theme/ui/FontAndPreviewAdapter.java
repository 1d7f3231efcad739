/*
 * Serves two different lists through one adapter, chosen by the constructor used: font files shown
 * in their own typeface, or lock styles drawn as live previews. mode decides how items, selected
 * and listener are cast in each method, which holder onCreateViewHolder inflates, and whether
 * attach and detach start or stop preview animations. In mode 1, selectLock moves the apply mark
 * by refreshing the old and the new row.
 */
package app.theme.ui;

import android.view.ViewGroup;

import android.graphics.Typeface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;
import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.item.lock.ItemLock;

import app.dialog.LockEditListener;
import app.theme.StyleCallback;

import java.util.ArrayList;

public final class FontAndPreviewAdapter extends RecyclerView.Adapter {

    // 0 = font list, 1 = lock preview list.
    public final int mode;
    /**
     * A String[] in mode 0 and an ArrayList<ItemLock> in mode 1; the holders and click listeners
     * cast it to match.
     */
    public final Object items;

    /**
     * Compared with equals to font names in mode 0 and by id to lock styles in mode 1; null marks
     * no row.
     */
    public Object selected;

    /**
     * A StyleCallback in mode 0 or a LockEditListener in mode 1; PreviewClickListener casts it to
     * LockEditListener.
     */
    public final Object listener;

    // mode 0 — font list. items=String[], selected=String (font path).
    public FontAndPreviewAdapter(String initialFont, String[] fontFiles, StyleCallback callback) {
        super();
        this.mode = 0;
        this.items = fontFiles;
        this.selected = initialFont;
        this.listener = callback;
    }

    // mode 1 — preview list. items=ArrayList<ItemLock>, selected=ItemLock.
    public FontAndPreviewAdapter(ArrayList<ItemLock> lockStyles, LockEditListener callback) {
        super();
        this.mode = 1;
        this.items = lockStyles;
        // selected stays null here, so no preview shows the apply mark until selectLock is called.
        this.listener = callback;
    }

    @Override
    public int getItemCount() {
        switch (mode) {
            case 0: return ((String[]) items).length;
            default: return ((ArrayList) items).size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (mode) {
            case 0: {
                FontHolder fontHolder = (FontHolder) holder;
                // equals is called on the array entry, so a null selected matches no row instead
                // of throwing.
                String[] fontFiles = (String[]) items;
                // Highlight the selected font by swapping bg.
                if (fontFiles[position].equals((String) selected)) {
                    fontHolder.fontName.setBackgroundResource(R.drawable.bg_font_choose);
                } else {
                    // The background has to be cleared because a recycled holder may still carry
                    // the highlight of the selected font.
                    fontHolder.fontName.setBackgroundColor(0);
                }
                // Set Typeface from assets path.
                fontHolder.fontName.setTypeface(
                        Typeface.createFromAsset(fontHolder.fontName.getContext().getAssets(),
                                "fonts/" + fontFiles[position])
                );
                // The typeface is created from the asset again on every bind of the row.
                break;
            }
            default: {
                ThemePreviewHolder themePreviewHolder = (ThemePreviewHolder) holder;
                ArrayList<ItemLock> lockStyles = (ArrayList<ItemLock>) items;
                ItemLock lockStyle = lockStyles.get(position);
                themePreviewHolder.background.applyLock(lockStyle, true);
                // Show the apply mark on the selected lock (matched by id).
                ItemLock picked = (ItemLock) selected;
                // A null selection or a different id hides the mark; both branches set visibility
                // because holders are reused.
                if (picked == null || picked.id != lockStyle.id) {
                    themePreviewHolder.applyButton.setVisibility(View.GONE);
                } else {
                    themePreviewHolder.applyButton.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; the holder type follows mode alone.
        if (mode == 0) {
            return new FontHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fonts, parent, false));
        }
        return new ThemePreviewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_theme_fragment, parent, false));
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Only preview holders have animations. Font holders are ignored here and in
        // onViewDetachedFromWindow.
        switch (mode) {
            // Starting animations on attach and stopping them on detach ties each preview's
            // animation to whether its row is attached to the window.
            case 1: {
                ((ThemePreviewHolder) holder).background.startAnimations();
                break;
            }
            default: break;
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        switch (mode) {
            case 1: {
                ((ThemePreviewHolder) holder).background.stopAnimations();
                break;
            }
            default: break;
        }
    }

    /**
     * The old row is located before selected is overwritten, because the lookup needs the previous
     * id. Both rows are then passed to notifyItemChanged.
     */
    public final void selectLock(ItemLock style) {
        // Must be called in mode 1 with a non-null style, since items is cast to ArrayList and
        // style.id is read. Example: if the lock with id 7 sits in row 2 and style has id 9 in row
        // 5, row 2 is refreshed after selected changes, so its rebind hides the mark, and then row
        // 5 is refreshed and shows it.
        int previous = -1;
        // Find the previous selection by id.
        if (selected != null) {
            ArrayList<ItemLock> lockStyles = (ArrayList<ItemLock>) items;
            for (ItemLock candidate : lockStyles) {
                if (((ItemLock) selected).id == candidate.id) {
                    previous = lockStyles.indexOf(candidate);
                    break;
                }
            }
        }

        selected = style;

        if (previous != -1) {
            notifyItemChanged(previous);
        }
        // Refresh the new selection (matched by id).
        int newSelected = -1;
        ArrayList<ItemLock> lockStyles = (ArrayList<ItemLock>) items;
        for (ItemLock candidate : lockStyles) {
            if (style.id == candidate.id) {
                newSelected = lockStyles.indexOf(candidate);
                break;
            }
        }
        if (newSelected != -1) {
            notifyItemChanged(newSelected);
        }
    }
}

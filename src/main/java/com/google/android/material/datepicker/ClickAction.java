/*
 * Dispatches a click according to kind, casting target to the type that kind expects. Most list
 * kinds read the holder's current adapter position. They then pass the item at that position to
 * the adapter's listener, or store it on a dialog that then slides out. The other kinds act
 * directly on a dialog, panel, switch or passcode view, and an unknown kind does nothing.
 */
package com.google.android.material.datepicker;

import android.graphics.Color;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.badge.AppPrefs;
import app.compat.CallbackDispatcher;
import app.dialog.AddThemeDialog;
import app.theme.ui.AnimatedPreviewHolder;
import app.theme.ui.BackgroundHolder;
import app.theme.ui.CategoryViewHolder;
import app.theme.ui.ImageListener;
import app.theme.ui.ItemStoreListener;
import app.theme.ui.PreviewViewHolder;

import category.CategoryItem;

import com.google.android.gms.internal.measurement.p7_2;
import com.zenritec.ios.lockscreen.item.ItemStore;
import com.zenritec.ios.lockscreen.item.anim.ItemImage;
import com.zenritec.ios.lockscreen.item.lock.ItemLock;
import com.zenritec.ios.lockscreen.ui.MainActivity;

import java.util.ArrayList;

import androidx.activity.EndAction;

import app.theme.StyleCallback;
import app.theme.ThemeEditorSection;
import app.theme.ui.ColorPickerHolder;
import app.theme.ui.ColorSwatchHolder;
import app.theme.ui.FontAndPreviewAdapter;
import app.theme.ui.FontHolder;

import com.zenritec.ios.lockscreen.item.theme.ItemColorDefault;

/**
 * Merged click listener of the app's views; the int picks the behaviour, the target is the view
 * holder, panel or view that was clicked.
 */
public final class ClickAction implements View.OnClickListener {
    /**
     * Fixed at construction; it selects the branch in onClick.
     */
    public final int kind;
    /**
     * Cast differently per kind, so a kind paired with the wrong target type throws
     * ClassCastException on click.
     */
    public final Object target;

    public ClickAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 5: {
                // A background-type chip of the add-theme dialog: a new theme of that type is made
                // once the dialog has slid out.
                CategoryViewHolder holder = (CategoryViewHolder) target;
                // A position of -1 (RecyclerView.NO_POSITION) means the holder is no longer bound
                // to a row, so the click is dropped; the other list kinds use the same check.
                int position = holder.getAdapterPosition();
                if (position == -1) {
                    return;
                }
                // Here the adapter's listener is a CallbackDispatcher whose payload is the dialog.
                // The dialog keeps the chip's type number, not the item itself.
                AddThemeDialog dialog = (AddThemeDialog) ((CallbackDispatcher) holder.adapter.listener).payload;
                dialog.selectedIndex = ((CategoryItem) ((ArrayList) holder.adapter.items).get(position)).type;
                // The choice is stored before animateOut is called, so it is already set when the
                // slide-out ends.
                dialog.animateOut();
                return;
            }
            case 10: {
                // An animation tile: the host gets the picked animation.
                AnimatedPreviewHolder holder = (AnimatedPreviewHolder) target;
                int position = holder.getAdapterPosition();
                if (position == -1) {
                    return;
                }
                ((ImageListener) holder.adapter.listener).onImageSelected((ItemImage) holder.adapter.items.get(position));
                return;
            }
            case 11: {
                // A starter theme of the add-theme dialog: it opens once the dialog has slid out.
                BackgroundHolder holder = (BackgroundHolder) target;
                int position = holder.getAdapterPosition();
                if (position == -1) {
                    return;
                }
                // Here the listener is a p7_2 whose b is the dialog.
                AddThemeDialog dialog = (AddThemeDialog) ((p7_2) holder.adapter.listener).b;
                // Unlike case 5, which keeps only a type number, the whole ItemLock is stored.
                dialog.selectedItem = (ItemLock) ((ArrayList) holder.adapter.items).get(position);
                dialog.animateOut();
                return;
            }
            case 12: {
                // A store theme thumbnail: the host gets the picked theme.
                PreviewViewHolder holder = (PreviewViewHolder) target;
                int position = holder.getAdapterPosition();
                if (position == -1) {
                    return;
                }
                ((ItemStoreListener) holder.adapter.listener).onItemStoreSelected((ItemStore) ((ArrayList) holder.adapter.items).get(position));
                return;
            }
            case 15: {
                // The "go premium" row: the paywall opens (on the home screen, its result comes
                // back as pendingAction 3).
                AppCompatActivity activity = (AppCompatActivity) ((View) target).getContext();
                // The target's context must be an AppCompatActivity, or the cast above throws.
                // AppPrefs.premiumScreen picks the activity class to open.
                Intent intent = new Intent(activity, AppPrefs.premiumScreen(activity));
                // Only the home screen launches through its result launcher, marking pendingAction
                // first. Elsewhere the screen starts with no result returned.
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).pendingAction = 3;
                    ((MainActivity) activity).showLauncher.launch(intent);
                } else {
                    activity.startActivity(intent);
                }
                return;
            }
            case 21:
                // The add-theme dialog's close button: it slides out with nothing picked.
                ((AddThemeDialog) target).animateOut();
                return;
            case 6: {
                // One colour swatch of the clock colour list: it becomes the selected one.
                ColorPickerHolder holder = (ColorPickerHolder) target;
                int position = holder.getAdapterPosition();
                if (position == -1) {
                    return;
                }
                // The old index is kept so both the old and new cells are redrawn. Example: moving
                // from 2 to 5 refreshes rows 2 and 5.
                int previous = holder.adapter.selectedIndex;
                holder.adapter.selectedIndex = position;
                holder.adapter.notifyItemChanged(previous);
                holder.adapter.notifyItemChanged(position);
                // Colours are held as strings and parsed on each click.
                holder.adapter.listener.onColorChanged(Color.parseColor((String) holder.adapter.colors.get(position)));
                return;
            }
            case 7: {
                // One preset of the background colours; the first cell (null) is the picker entry,
                // which turns the background into the one colour the picker shows.
                ColorSwatchHolder holder = (ColorSwatchHolder) target;
                int position = holder.getAdapterPosition();
                if (position == -1) {
                    return;
                }
                Object item = holder.adapter.colors.get(position);
                if (item == null) {
                    // Built from the picker's colour at the moment of the click.
                    item = new ItemColorDefault(holder.adapter.listener.colorPicker.color);
                }
                holder.adapter.listener.applyColorDefault((ItemColorDefault) item);
                return;
            }
            case 8: {
                // One font of the clock font list: it becomes the selected one and is applied.
                FontHolder holder = (FontHolder) target;
                int position = holder.getAdapterPosition();
                if (position == -1) {
                    return;
                }
                FontAndPreviewAdapter adapter = holder.adapter;
                // Here items is a String[] of font names. Because only the new name is stored, not
                // the old row's position, every row is refreshed.
                String font = ((String[]) adapter.items)[position];
                adapter.selected = font;
                adapter.notifyDataSetChanged();
                ((StyleCallback) adapter.listener).onTextSelected(font);
                return;
            }
            case 13: {
                // One widget of the editor's widget grid or style picker: its host adds it or
                // opens its styles.
                app.theme.ui.WidgetViewHolder holder = (app.theme.ui.WidgetViewHolder) target;
                int position = holder.getAdapterPosition();
                if (position == -1) {
                    return;
                }
                ((app.theme.ui.ItemWidgetListener) holder.adapter.listener).onItemWidgetClick((com.zenritec.ios.lockscreen.item.lock.ItemWidget) ((java.util.ArrayList) holder.adapter.items).get(position));
                return;
            }
            case 14: {
                // One emoji of the editor's emoji pages: the page's listener adds it.
                app.theme.ui.ActionViewHolder holder = (app.theme.ui.ActionViewHolder) target;
                int position = holder.getAdapterPosition();
                if (position == -1) {
                    return;
                }
                ((app.theme.model.ItemSource) holder.adapter.listener).onItemClick((action.ActionItem) ((java.util.ArrayList) holder.adapter.items).get(position));
                return;
            }
            case 17: {
                // Remove button of a widget tile in the editor.
                app.widget.RemovableWidgetView tile = (app.widget.RemovableWidgetView) target;
                // The tile passes itself so the listener knows which widget to remove.
                tile.removeListener.onRemoveWidget(tile);
                return;
            }
            case 18: {
                // Close button of an editor panel: it slides down, then EndAction(24) detaches it.
                ThemeEditorSection panel = (ThemeEditorSection) target;
                // isShown is cleared at once, before the slide-down has finished.
                panel.isShown = false;
                View root = panel.rootView;
                // The panel moves down by its own height over 500 ms. Example: a 600-high panel
                // ends at translationY 600.
                root.animate().translationY(root.getHeight()).setDuration(500L)
                        .withEndAction(new EndAction(24, panel)).start();
                return;
            }
            case 9: {
                // A mask in the lock editors' mask strip: the editor page gets its path list
                // (null for the first entry, no mask).
                app.theme.ui.MaskPreviewHolder holder = (app.theme.ui.MaskPreviewHolder) target;
                ((app.theme.ui.MaskListener) holder.adapter.listener).onMaskSelected((ArrayList) ((ArrayList) holder.adapter.items).get(holder.getAdapterPosition()));
                return;
            }
            case 16: {
                // Tap on a ViewItem switch: flip it, animate the thumb and tell its listener.
                panel.SwitchView toggle = (panel.SwitchView) target;
                // The flag flips before the thumb animation starts, and the listener receives the
                // new value.
                toggle.checked = !toggle.checked;
                toggle.animator.start();
                if (toggle.listener != null) {
                    // The listener is optional, and the first argument is always null here.
                    toggle.listener.onApply(null, toggle.checked);
                }
                return;
            }
            case 19:
                // Cancel on the passcode pad: the typed digits are dropped.
                ((lockview.NumberLockView) target).reset();
                return;
            case 20:
                // Close icon of the enable-lock dialog.
                ((app.dialog.ChoiceDialog) target).cancel();
                return;
            default:
                return;
        }
    }
}

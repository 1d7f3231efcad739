/*
 * Drives several unrelated RecyclerView lists from one class. Each constructor fixes viewType and
 * items, and every override switches on viewType to pick the count, the holder class and layout,
 * and the binding. Holders receive this adapter, so they can reach items and listener after
 * creation. items is an ArrayList in every mode except grouped notifications, where it is a
 * SortedList. getItems() casts to ArrayList, so mode 3 reads items directly. Only theme previews
 * (5) react to attach and detach.
 */
package app.theme.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.service.notification.StatusBarNotification;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import action.ActionItem;

import app.compat.CallbackDispatcher;
import app.dialog.StrokeHost;
import app.weather.view.AbstractItemView;

import category.CategoryItem;

import com.google.android.gms.internal.measurement.p7_2;
import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.item.ItemStore;
import com.zenritec.ios.lockscreen.item.lock.ItemLock;
import com.zenritec.ios.lockscreen.item.lock.ItemWidget;
import com.zenritec.ios.lockscreen.utils.expan.ExpandableLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import app.notification.NotificationEntry;

import utils.Checks;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * RecyclerView adapter shared by several lists; {@link #viewType} selects which list it shows.
 */
public final class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Fixed per constructor. It picks count, holder type and binding for the whole adapter, unlike
     * the per-position type from getItemViewType().
     */
    public final int viewType;
    /**
     * Held as Object because its type depends on the constructor: StrokeHost, CallbackDispatcher,
     * p7_2, ItemStoreListener, or whatever the generic constructor receives.
     */
    public final Object listener;
    public final Object items; // an ArrayList, or a SortedList for grouped notifications

    // List font online
    public HomeAdapter(Context context, StrokeHost listener) {
        super();
        this.viewType = 0;
        this.listener = listener;
        // Each family name in the family_names string array becomes one row, in array order.
        String[] arr = context.getResources().getStringArray(R.array.family_names);
        items = new ArrayList<String>();
        ArrayList<String> list = (ArrayList<String>) items;
        list.addAll(Arrays.asList(arr));
    }

    // List categories
    public HomeAdapter(CallbackDispatcher listener) {
        super();
        this.viewType = 1;
        this.listener = listener;
        items = new ArrayList<CategoryItem>();
        // Order matters: getItemViewType() gives the first entry type 0, the last type 2 and the
        // rest type 1.
        getItems().add(new CategoryItem(Color.parseColor("#f2e489"), R.drawable.ic_category_emoji, R.string.emoji, 0x4));
        getItems().add(new CategoryItem(Color.parseColor("#5494e8"), R.drawable.ic_category_weather, R.string.weather, 0x2));
        getItems().add(new CategoryItem(Color.parseColor("#64CAAA"), R.drawable.ic_category_photo, R.string.gallery, 0x1));
        getItems().add(new CategoryItem(Color.parseColor("#93cb73"), R.drawable.ic_category_color, R.string.color, 0x3));
        getItems().add(new CategoryItem(Color.parseColor("#c2a2e6"), R.drawable.ic_category_shuffle, R.string.photo_shuffle, 0x5));
        getItems().add(new CategoryItem(Color.parseColor("#EF8398"), R.drawable.ic_category_anim, R.string.animation, 0x6));
    }

    // Grouped notifications
    public HomeAdapter(p7_2 listener) {
        super();
        this.viewType = 3;
        this.listener = listener;
        // Starts empty; the SortedList keeps NotificationEntry values ordered through
        // NotificationDiffCallback, which also receives this adapter.
        items = new SortedList<>(NotificationEntry.class, new NotificationDiffCallback(this));
    }

    // A given list shown with the given view type
    public HomeAdapter(ArrayList arr, Object listener, int viewType) {
        super();
        this.viewType = viewType;
        this.listener = listener;
        // The list is stored as given, so later changes the caller makes to arr appear here after
        // a notify call.
        this.items = arr;
    }

    // Store previews
    public HomeAdapter(ItemStoreListener listener) {
        super();
        this.viewType = 6;
        this.listener = listener;
        // Starts empty; a null entry added later becomes the item_vip row.
        items = new ArrayList<ItemStore>();
    }

    ArrayList getItems() {
        // Unchecked cast that holds only for modes storing an ArrayList; calling it when viewType
        // is 3 throws ClassCastException.
        return (ArrayList) this.items;
    }

    @Override
    public final int getItemCount() {
        return switch (viewType) {
            case 0 -> getItems().size(); // online fonts
            case 1 -> getItems().size(); // categories
            case 6 -> getItems().size(); // store previews
            // Grouped notifications take their count from the SortedList rather than from getItems().
            case 3 -> ((SortedList) items).size(); // grouped notifications
            case 2 -> getItems().size(); // mask
            case 5 -> getItems().size(); // theme previews
            // Three stored paths give four rows, position 0 being the empty item and positions 1
            // to 3 mapping to indices 0 to 2.
            case 4 -> getItems().size() + 1; // wallpaper, plus the leading empty item
            case 7 -> getItems().size(); // widget
            default -> getItems().size();
        };
    }

    @Override
    public final int getItemViewType(int position) {
        return switch (viewType) {
            // A null entry marks the slot that onCreateViewHolder() inflates as item_vip.
            case 6 -> getItems().get(position) == null ? 0 : 1;
            // With the six categories, position 0 is type 0, position 5 is type 2 and positions 1
            // to 4 are type 1; a one-item list gets only type 0, because the first check wins.
            case 1 -> {
                if (position == 0) {
                    yield 0;
                } else if (position == getItems().size() - 1) {
                    yield 2;
                }
                yield 1;
            }
            default -> 0;
        };
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only the store mode reads the viewType parameter; every other mode builds one holder
        // class for all positions, whatever getItemViewType returned.
        return switch (this.viewType) {
            case 0 -> { // font
                View itemView = inflater.inflate(R.layout.item_font_online, parent, false);
                yield new FontViewHolder(this, itemView);
            }
            case 6 -> { // store
                if (viewType == 0) {
                    View vipView = inflater.inflate(R.layout.item_vip, parent, false);
                    yield new GoViewHolder(vipView);
                }
                View storeView = inflater.inflate(R.layout.item_preview_store, parent, false);
                yield new PreviewViewHolder(this, storeView);
            }
            case 1 -> { // category
                View categoryView = inflater.inflate(R.layout.item_category, parent, false);
                yield new CategoryViewHolder(this, categoryView);
            }
            case 3 -> { // grouped notifications
                View notifyView = inflater.inflate(R.layout.item_group_notification, parent, false);
                yield new NotificationViewHolder(this, notifyView);
            }
            case 2 -> { // mask
                View maskView = inflater.inflate(R.layout.item_mask, parent, false);
                yield new MaskPreviewHolder(this, maskView);
            }
            case 5 -> { // theme previews
                View backgroundView = inflater.inflate(R.layout.item_preview_theme_dialog, parent, false);
                yield new BackgroundHolder(this, backgroundView);
            }
            case 4 -> { // wallpaper
                Context context = parent.getContext();
                // Wallpaper and the default mode build their item views in code instead of
                // inflating a layout.
                WallpaperThumbView thumb = new WallpaperThumbView(context);
                yield new RemovableWallpaperHolder(this, thumb);
            }
            case 7 -> { // widget
                View widgetView = inflater.inflate(R.layout.item_widget, parent, false);
                yield new WidgetViewHolder(this, widgetView);
            }
            // The default mode covers every viewType without its own case, including any value
            // passed to the generic constructor, and expects ActionItem entries.
            default -> {
                Context context = parent.getContext();
                EmojiCellView itemView = new EmojiCellView(context);
                yield new ActionViewHolder(this, itemView);
            }
        };
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.viewType) {
            case 0: // font
                FontViewHolder fholder = (FontViewHolder) holder;
                String text = (String) getItems().get(position);
                fholder.fontText.setText(text);
                break;
            case 1: // category
                CategoryViewHolder cholder = (CategoryViewHolder) holder;
                ArrayList<CategoryItem> list = getItems();
                CategoryItem item = list.get(position);
                cholder.icon.setImageResource(item.icon);
                cholder.title.setText(item.title);
                // The icon background is a 100 by 100 pixel oval filled with the category color,
                // built anew on every bind.
                int s = 100;
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.OVAL);
                shape.setColor(item.color);
                shape.setSize(s, s);
                cholder.icon.setBackground(shape);
                break;
            case 3: // grouped notifications, the first item shows the top layout
                NotificationViewHolder notifyHolder = (NotificationViewHolder) holder;
                // A recycled holder may carry views and state from another entry, so children are
                // removed, both expandable layouts collapse without animation, and all
                // visibilities are reset before binding.
                notifyHolder.expandLayout.removeAllViews();
                ExpandableLayout expandableLayout = notifyHolder.expandableLayout;
                expandableLayout.setExpanded(false, false);
                ExpandableLayout topExpandable = notifyHolder.topExpandable;
                topExpandable.setExpanded(false, false);
                SortedList list2 = (SortedList) items;
                // Entries are read by position from the SortedList, so rows follow its sorted
                // order.
                NotificationEntry entry = (NotificationEntry) list2.get(position);
                int gone = View.GONE;
                View topAllLayout = notifyHolder.topAllLayout;
                topAllLayout.setVisibility(gone);
                expandableLayout.setVisibility(View.VISIBLE);
                topExpandable.setVisibility(View.VISIBLE);
                View itemTop = notifyHolder.itemTop;
                itemTop.setVisibility(View.VISIBLE);
                // With no notifications, nothing from the entry is bound beyond the resets above.
                if (!entry.notifications.isEmpty()) {
                    ArrayList<StatusBarNotification> lists = entry.notifications;
                    StatusBarNotification statusBarNotification = lists.get(0);
                    notifyHolder.bindNotification(itemTop, entry, statusBarNotification, false);
                    ImageView moreIcon = notifyHolder.moreIcon;
                    // One notification hides the more icon; two use the one-more background and
                    // three or more the two-more background, and only in those cases is the app
                    // title set.
                    if (lists.size() == 1) {
                        moreIcon.setVisibility(gone);
                    } else {
                        int idBgMore = lists.size() == 2 ? R.drawable.bg_more_one_notification : R.drawable.bg_more_two_notification;
                        moreIcon.setImageResource(idBgMore);
                        moreIcon.setVisibility(View.VISIBLE);
                        notifyHolder.appTitleText.setText(entry.title);
                    }
                }
                // Position 0 overrides the bound state to show only topAllLayout, hiding the
                // notification row, both expandable layouts and the more icon.
                if (position == 0) {
                    int visible = View.VISIBLE;
                    topAllLayout.setVisibility(visible);
                    itemTop.setVisibility(gone);
                    expandableLayout.setVisibility(gone);
                    topExpandable.setVisibility(gone);
                    notifyHolder.moreIcon.setVisibility(gone);
                }
                break;
            case 2: // mask
                MaskPreviewHolder maskHolder = (MaskPreviewHolder) holder;
                // Each mask entry is itself a list, which is passed whole to the preview view.
                ArrayList itemWall = (ArrayList) getItems().get(position);
                maskHolder.maskPreview.setData(itemWall);
                break;
            case 4: // wallpaper
                RemovableWallpaperHolder wallHolder = (RemovableWallpaperHolder) holder;
                // Position 0 is the extra leading item, with no remove button and loadImage(null);
                // other positions shift back by one into items.
                if (position == 0) {
                    wallHolder.thumb.removeButton.setVisibility(View.GONE);
                    wallHolder.thumb.loadImage(null);
                } else {
                    wallHolder.thumb.removeButton.setVisibility(View.VISIBLE);
                    int index = position - 1;
                    String pathImage = (String) getItems().get(index);
                    wallHolder.thumb.loadImage(pathImage);
                }
                break;
            case 5: // theme previews
                BackgroundHolder bgroundHolder = (BackgroundHolder) holder;
                ArrayList<ItemLock> listThemes = getItems();
                ItemLock theme = listThemes.get(position);
                // Each theme preview gets its ItemLock through applyLock; its animations start
                // separately when the row attaches.
                bgroundHolder.background.applyLock(theme, true);
                break;
            case 6: // preview store
                // The item_vip row has no data to bind, so only PreviewViewHolder rows load a
                // thumbnail.
                if (holder instanceof PreviewViewHolder) {
                    PreviewViewHolder previewHolder = (PreviewViewHolder) holder;
                    ArrayList<ItemStore> listStore = getItems();
                    ItemStore itemStore = listStore.get(position);
                    // The thumbnail address has one host fragment replaced before Glide loads it
                    // with a cross-fade, showing im_place_store until it arrives.
                    String tumb = itemStore.thumb.replace("www.dropbox", "dl.dropboxusercontent");
                    Glide.with(previewHolder.previewView.getContext())
                            .load(tumb).transition(DrawableTransitionOptions.withCrossFade()).placeholder(R.drawable.im_place_store)
                            .into(previewHolder.previewView);
                }
                break;
            case 7: // widget
                WidgetViewHolder widgetHolder = (WidgetViewHolder) holder;
                ArrayList<ItemWidget> listWidgets = getItems();
                ItemWidget widget = listWidgets.get(position);
                LinearLayout widgetLayout = widgetHolder.widgetLayout;
                // Children are cleared first because the holder may be recycled; if
                // createWidgetView returns null, the row stays empty but the premium badge is
                // still updated.
                widgetLayout.removeAllViews();
                Context contextLayout = widgetLayout.getContext();
                AbstractItemView view = Checks.createWidgetView(contextLayout, widget);
                if (view != null) {
                    view.setItemWidget(widget);
                    int displayWidth = widgetLayout.getResources().getDisplayMetrics().widthPixels;
                    Context context2 = widgetLayout.getContext();
                    int pad = context2.getResources().getDimensionPixelOffset(R.dimen.mar_item_widget);
                    // Four cells share the display width after ten paddings are removed: with 1080
                    // px and a 10 px pad, cellSize is (1080 - 100) / 4 = 245.
                    int cellSize = (displayWidth - (pad * (4 + 6))) / 4;
                    int poss = widgetHolder.getAdapterPosition();
                    ArrayList<ItemWidget> lt = widgetHolder.adapter.getItems();
                    ItemWidget item4 = lt.get(poss);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(cellSize, cellSize);
                    // The span is read from the item at widgetHolder.getAdapterPosition(), not from
                    // widget.
                    if (Checks.getWidgetSize(item4.type) == 2) {
                        // A two-cell widget spans both cells and the gap between them: 245 * 2 +
                        // 10 * 2 = 510 px wide, still 245 px high.
                        lp = new LinearLayout.LayoutParams(cellSize * 2 + pad * 2, cellSize);
                    }
                    view.setBackgroundResource(R.drawable.bg_widget);
                    widgetLayout.addView(view, lp);
                }
                // The badge is set both ways on every bind, so a recycled row never keeps a stale
                // badge.
                boolean premium = Checks.isPremium(widget.type, widget.styleDrawable);
                View premiumBadge = widgetHolder.premiumBadge;
                if (premium) {
                    premiumBadge.setVisibility(View.VISIBLE);
                } else {
                    premiumBadge.setVisibility(View.GONE);
                }
                break;
            default:
                ActionViewHolder actionViewHolder = (ActionViewHolder) holder;
                ArrayList<ActionItem> list4 = getItems();
                ActionItem actionItem = list4.get(position);
                String actionText = actionItem.title;
                // The default holder shows only the action's title.
                actionViewHolder.itemView.text.setText(actionText);
                break;
        }
    }

    /**
     * Only theme previews react here, resuming their background. onViewDetachedFromWindow pauses
     * them.
     */
    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        switch (this.viewType) {
            case 5: // theme previews
                BackgroundHolder bgroundHolder = (BackgroundHolder) holder;
                bgroundHolder.background.startAnimations();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Stops what onViewAttachedToWindow started, so previews that leave the screen stop
        // animating.
        switch (this.viewType) {
            case 5: // theme previews
                BackgroundHolder bgroundHolder = (BackgroundHolder) holder;
                bgroundHolder.background.stopAnimations();
                break;
            default:
                break;
        }
    }

}

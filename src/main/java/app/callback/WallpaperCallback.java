/*
 * Connects MainActivity's wallpaper fragment to wallpaper choice and billing results. A wallpaper
 * selection is passed to MainActivity.openWallpaper. A favourite change removes the matching loved
 * entry and redraws the pager pages of its category. Billing outcomes become toasts, except
 * failure and cancel, which show nothing.
 */
package app.callback;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.item.wallpaper.ItemCategoryWallpaper;
import com.zenritec.ios.lockscreen.item.wallpaper.ItemWallpaper;
import com.zenritec.ios.lockscreen.ui.MainActivity;

import java.util.Iterator;

import app.billing.SubscriptionListener;
import app.lockscreen.util.AppUtils;
import app.theme.ui.WallpaperChoiceListener;
import app.ui2.WallpaperFragment;

/**
 * Wallpaper and subscription callbacks that update MainActivity's wallpaper fragment and show result
 * toasts.
 */
public final class WallpaperCallback implements SubscriptionListener, WallpaperChoiceListener {
    public final MainActivity activity;

    public WallpaperCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWallpaperSelected(ItemWallpaper walpaper, boolean to) {
        MainActivity.openWallpaper(activity, walpaper, to);
    }

    @Override
    public void onWallpaperFavoriteChanged(ItemWallpaper wallpaper, boolean favorite) {
        MainActivity activity = this.activity;
        WallpaperFragment fragment = activity.wallpaperFragment;
        // Without a wallpaper fragment the call does nothing.
        if (fragment != null) {
            Iterator<ItemWallpaper> it = fragment.lovedWallpapers.iterator();
            while (it.hasNext()) {
                ItemWallpaper item = it.next();
                if (wallpaper.id == item.id && wallpaper.category_id == item.category_id) {
                    fragment.lovedWallpapers.remove(item);
                    // Breaking right after the removal keeps the iterator from advancing over a
                    // changed list, which would throw ConcurrentModificationException.
                    break;
                }
            }
            Iterator<ItemCategoryWallpaper> it2 = fragment.allWallpapers.iterator();
            while (it2.hasNext()) {
                ItemCategoryWallpaper cat = it2.next();
                if (cat.id == wallpaper.category_id) {
                    // The page position is the category's index in allWallpapers. If several
                    // categories share the id, indexOf returns the first match's position each
                    // time.
                    fragment.pagerAdapter.notifyItemChanged(fragment.allWallpapers.indexOf(cat));
                }
            }
        }
    }

    @Override
    public void onSubscribed() {
        // Shows the same R.string.error toast as onBillingUnavailable.
        AppUtils.showToast(activity, R.string.error);
    }

    @Override
    public void onBillingUnavailable() {
        AppUtils.showToast(activity, R.string.error);
    }

    @Override
    public void onPurchaseRestored() {
        // A restored purchase shows the done_and_reset string.
        AppUtils.showToast(activity, R.string.done_and_reset);
    }

    /**
     * Purchase failure and cancel give the user no feedback.
     */
    @Override
    public void onPurchaseFailed() {}

    @Override
    public void onPurchaseCancelled() {}
}

/*
 * Serves as one ViewPager2 page-change callback for several screens: kind picks the screen and
 * target is cast to it, so a mismatch throws ClassCastException. onPageScrolled acts only for the
 * theme editor, and onPageSelected moves tab strips and preview dots, shows guide steps and
 * titles, and for the home category tabs starts a load on the first visit. Such a load runs on a
 * new thread and gets a Handler built on DialogHandlerCallback with the fragment, the position and
 * a code per screen (0, 1, 2). The base class's other callbacks keep their empty defaults.
 */
package androidx.viewpager2.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.item.ItemCategoryTheme;
import com.zenritec.ios.lockscreen.item.anim.ItemPagerAnim;
import com.zenritec.ios.lockscreen.item.wallpaper.ItemCategoryWallpaper;

import app.ui2.AnimationFragment;
import app.ui2.DialogHandlerCallback;
import app.ui2.MineFragment;
import app.ui2.StoreFragment;
import app.ui2.WallpaperCategoryLoader;
import app.ui2.WallpaperFragment;

/**
 * Merged page callbacks of the app's pagers, picked by kind. Home tabs: 3 AnimationFragment,
 * 4 MineFragment, 5 StoreFragment, 6 WallpaperFragment: the tab strip follows the page, and a
 * category page whose items are not loaded yet loads them in the background.
 */
public final class PageCallback extends ViewPager2.OnPageChangeCallback {
    public final int kind;
    public final Object target;

    public PageCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        switch (kind) {
            case 7: {
                // The theme editor: leaving the first page (no lock) fades the editing layer out and
                // darkens the background for the passcode and pattern pages.
                com.zenritec.ios.lockscreen.ui.ActivityEditTheme activity = (com.zenritec.ios.lockscreen.ui.ActivityEditTheme) target;
                // Example: on page 0 at offset 0.25, away is 0.25, the first layout's alpha is
                // 0.75 and the black view's is 0.15; on any later page away is 1, giving alpha 0,
                // INVISIBLE and 0.6.
                float away = position == 0 ? positionOffset : 1f;
                activity.firstLayout.setAlpha(1f - away);
                activity.firstLayout.setVisibility(away == 1f ? View.INVISIBLE : View.VISIBLE);
                activity.blackView.setAlpha(away * 0.6f);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        switch (kind) {
            case 3: {
                AnimationFragment f = (AnimationFragment) target;
                f.tabIndicator.onPageSelected(position);
                ItemPagerAnim item = (ItemPagerAnim) f.items.get(position);
                // Only a null arrJson starts a load, so any non-null list, even an empty one, is
                // never fetched again here.
                if (item.arrJson == null) {
                    f.loadingDialog.setMessage(R.string.loading);
                    // Handler(Callback) binds to the calling thread's looper, so its messages are
                    // handled there rather than on the new loading thread.
                    Handler handler = new Handler(new DialogHandlerCallback(f, position, 0));
                    new Thread(() -> AnimationFragment.loadPagerAnims(f, item.data, position, handler)).start();
                }
                break;
            }
            case 4:
                ((MineFragment) target).tabIndicator.onPageSelected(position);
                break;
            case 5: {
                StoreFragment f = (StoreFragment) target;
                f.tabIndicator.onPageSelected(position);
                ItemCategoryTheme item = (ItemCategoryTheme) f.items.get(position);
                if (item.arrStore == null) {
                    f.progressHelper.setMessage(R.string.loading);
                    Handler handler = new Handler(new DialogHandlerCallback(f, position, 1));
                    new Thread(() -> StoreFragment.loadStoreItems(f, item.data, position, handler)).start();
                }
                break;
            }
            case 6: {
                WallpaperFragment f = (WallpaperFragment) target;
                f.tabIndicator.onPageSelected(position);
                // Wallpaper categories come from allWallpapers and are loaded by id, where the
                // other two tabs pass item.data.
                ItemCategoryWallpaper item = (ItemCategoryWallpaper) f.allWallpapers.get(position);
                if (item.arrWallpaper == null) {
                    f.progressHelper.setMessage(R.string.loading);
                    Handler handler = new Handler(new DialogHandlerCallback(f, position, 2));
                    new Thread(new WallpaperCategoryLoader(f, item.id, position, handler)).start();
                }
                break;
            }
            case 8:
                // The theme preview: the dot of the page in view is marked.
                ((com.zenritec.ios.lockscreen.ui.ActivityPreviewTheme) target).dotPager.setPageShowFolder(position);
                break;
            case 2: {
                // The editor guide shows the hint of the page in view.
                ((guide.GuideController) target).showStep(position);
                break;
            }
            case 9: {
                // The guide: each page shows its own title.
                Activity activity = (Activity) target;
                // Position 0 shows only the first title, 1 only the second, and any later page
                // hides both.
                activity.findViewById(R.id.tv_title_1).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                activity.findViewById(R.id.tv_title_2).setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                break;
            }
            default:
                break;
        }
    }
}

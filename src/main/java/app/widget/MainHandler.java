/*
 * Finishes loading and animation work on the handler's thread by routing each message to one UI
 * object. The branch is chosen by the what code fixed at construction, not by the incoming
 * message. The target is cast to the type that branch expects, so a mismatched pair throws
 * ClassCastException. Most branches refresh a view or adapter, rebuild a tab navigator or show an
 * error state once loading ends, while the two activity branches return a result in an Intent
 * extra named data_intent and finish. The boolean result tells Handler whether the message is
 * consumed: true stops it, false lets the Handler's own handleMessage run as well.
 */
package app.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.custom.ViewStatusLoading;
import com.zenritec.ios.lockscreen.ui.ActivityPreviewTheme;
import com.zenritec.ios.lockscreen.ui.ActivityShowWallpaper;

import location.callbacks.AppEventHandler;
import app.badge.NumberIconDrawable;
import app.badge.PressedKeyDrawable;
import app.dialog.ConfirmDialog;
import app.download.WallpaperDownloader;
import app.lockscreen.util.AppUtils;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import app.notification.NotificationDispatcher;
import app.ui2.AnimationFragment;
import app.ui2.StoreFragment;
import app.ui2.TabPagerAdapter;
import app.ui2.WallpaperFragment;
import app.weather.WeatherLocator;
import app.weather.view.AbstractItemView;
import ui.editor.LockEditFragment;

public final class MainHandler implements Handler.Callback {
    /**
     * Selects the branch in handleMessage; only branch 7 also reads the incoming message's own
     * what value.
     */
    public final int what;
    public final Object target;

    public MainHandler(int what, Object target) {
        this.what = what;
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (what) {
            case 0: {
                WeatherView view = (WeatherView) target;
                // loadWeatherData set busy before starting the particle build, so clearing it here
                // lets onDraw paint the new list and lets another build start.
                view.busy = false;

                // appliedVersion holds the version the finished build started from, and
                // setDataWeather raises version for each new data set. Example: a build for
                // version 1 ends after version 2 arrived, so 1 != 2 and the list is rebuilt from
                // the newer data instead of being shown.
                if (view.appliedVersion == view.version) {
                    view.invalidate();
                    // Brings back the view that setDataWeather faded to alpha 0 over the same 300
                    // ms.
                    view.animate().alpha(1f).setDuration(300).withEndAction(null).start();
                    if (!view.fadeAnimator.isRunning()) {
                        view.fadeAnimator.start();
                    }
                } else {
                    view.loadWeatherData();
                }
                return true;
            }
            case 1: {
                AbstractItemView view = (AbstractItemView) target;
                // Clears the item view's running flag and redraws it in its stopped state.
                view.running = false;
                view.invalidate();
                return true;
            }
            case 2: {
                AnimationFragment fragment = (AnimationFragment) target;

                // A destroyed or finishing host activity turns the message into a no-op. A null
                // activity is not treated as gone: processing continues, and only the steps that
                // need a context are guarded below.
                if (fragment.getActivity() != null) {
                    if (fragment.getActivity().isDestroyed() || fragment.getActivity().isFinishing()) {
                        return true;
                    }
                }

                if (fragment.loadingDialog.isShowing()) {
                    fragment.loadingDialog.cancel();
                }

                // A non-empty list counts as a successful load. The adapter is refreshed and a new
                // CommonNavigator with scroll pivot 0.65 and TabPagerAdapter(fragment, 0) replaces
                // the indicator's navigator.
                if (!fragment.items.isEmpty()) {
                    fragment.adapter.notifyDataSetChanged();

                    if (fragment.getContext() != null) {
                        CommonNavigator navigator = new CommonNavigator(fragment.getContext());
                        navigator.setScrollPivotX(0.65f);
                        navigator.setAdapter(new TabPagerAdapter(fragment, 0));
                        fragment.tabIndicator.setNavigator(navigator);
                    }
                } else {
                    // An empty list counts as a failed load and shows the no-internet dialog,
                    // whose button callback is AppEventHandler(5, fragment).
                    if (fragment.getContext() != null) {
                        new ConfirmDialog(fragment.getContext(), R.string.no_internet, R.string.error_internet, R.string.try_again,
                                new AppEventHandler(5, fragment)).show();
                    }
                }
                // Returning false passes the message on to the Handler's own handleMessage as
                // well.
                return false;
            }
            case 3: {
                StoreFragment fragment = (StoreFragment) target;

                if (fragment.getActivity() != null) {
                    if (fragment.getActivity().isDestroyed() || fragment.getActivity().isFinishing()) {
                        return true;
                    }
                }

                // Null or empty items turn the loading view into an error state: the animation
                // stops and the label and icon switch to the no_internet text and the cloud error
                // image. Unlike branches 2 and 4, there is no dialog to cancel and no retry
                // prompt.
                if (fragment.items == null || fragment.items.isEmpty()) {
                    ViewStatusLoading loadingView = fragment.loadingView;
                    loadingView.animating = false;
                    loadingView.icon.clearAnimation();
                    loadingView.label.setText(R.string.no_internet);
                    loadingView.icon.setImageResource(R.drawable.ic_cloud_error);
                } else {
                    // On success the loading view's icon and label are hidden before the pager
                    // refreshes and gets a navigator built with TabPagerAdapter(fragment, 2).
                    ViewStatusLoading loadingView = fragment.loadingView;
                    loadingView.animating = false;
                    loadingView.icon.clearAnimation();
                    loadingView.icon.setVisibility(View.GONE);
                    loadingView.label.setVisibility(View.GONE);
                    fragment.pagerAdapter.notifyDataSetChanged();

                    if (fragment.getContext() != null) {
                        CommonNavigator navigator = new CommonNavigator(fragment.getContext());
                        navigator.setScrollPivotX(0.65f);
                        navigator.setAdapter(new TabPagerAdapter(fragment, 2));
                        fragment.tabIndicator.setNavigator(navigator);
                    }
                }
                return true;
            }
            case 4: {
                WallpaperFragment fragment = (WallpaperFragment) target;

                if (fragment.getActivity() != null) {
                    if (fragment.getActivity().isDestroyed() || fragment.getActivity().isFinishing()) {
                        return true;
                    }
                }

                // Same flow as branch 2, with progressHelper, allWallpapers,
                // TabPagerAdapter(fragment, 3) and NotificationDispatcher(5, fragment) as the
                // dialog callback.
                if (fragment.progressHelper.isShowing()) {
                    fragment.progressHelper.cancel();
                }

                if (!fragment.allWallpapers.isEmpty()) {
                    fragment.pagerAdapter.notifyDataSetChanged();
                    if (fragment.getContext() != null) {
                        CommonNavigator navigator = new CommonNavigator(fragment.getContext());
                        navigator.setScrollPivotX(0.65f);
                        navigator.setAdapter(new TabPagerAdapter(fragment, 3));
                        fragment.tabIndicator.setNavigator(navigator);
                    }
                } else {
                    if (fragment.getContext() != null) {
                        new ConfirmDialog(fragment.getContext(), R.string.no_internet, R.string.error_internet, R.string.try_again,
                                new NotificationDispatcher(5, fragment)).show();
                    }
                }
                return false;
            }
            case 5: {
                LockEditFragment fragment = (LockEditFragment) target;
                fragment.maskAdapter.notifyDataSetChanged();
                return true;
            }
            case 6: {
                ActivityPreviewTheme preview = (ActivityPreviewTheme) target;
                // With no itemLock, or with the activity going away, a WallpaperDownloader thread
                // is started on themeDir and an error toast is shown. Otherwise the dialog closes
                // and itemLock goes back to the caller.
                if (preview.itemLock == null || preview.isDestroyed() || preview.isFinishing()) {
                    String path = preview.themeDir;
                    new Thread(new WallpaperDownloader(path, true, 1)).start();
                    AppUtils.showToast(preview, R.string.error);
                } else {
                    if (preview.loadingDialog.isShowing()) {
                        preview.loadingDialog.cancel();
                    }
                    Intent intent = new Intent();
                    // itemLock is serialized with Gson, so the receiver reads it as a JSON string
                    // under data_intent.
                    String json = new Gson().toJson(preview.itemLock);
                    intent.putExtra("data_intent", json);
                    preview.setResult(Activity.RESULT_OK, intent);
                    preview.finish();
                }
                return true;
            }
            case 7: {
                ActivityShowWallpaper s = (ActivityShowWallpaper) target;
                // The whole branch is skipped once the activity is destroyed or finishing, so no
                // result is set then.
                if (!s.isDestroyed() && !s.isFinishing()) {
                    if (s.helper.isShowing()) {
                        s.helper.cancel();
                    }

                    // msg.what 1 returns the path to the caller with RESULT_OK. Any other value
                    // shows an error toast and keeps the activity open.
                    if (msg.what == 1) {
                        Intent mIntent = new Intent();
                        mIntent.putExtra("data_intent", s.path);
                        s.setResult(Activity.RESULT_OK, mIntent);
                        s.finish();
                    } else {
                        AppUtils.showToast(s, R.string.error);
                    }
                }
                return true;
            }
            case 8: {
                NumberIconDrawable icon = (NumberIconDrawable) target;
                // Asks the drawable to redraw itself through its callback. Like branch 9, it
                // returns false so the Handler's own handleMessage also runs.
                icon.invalidateSelf();
                return false;
            }
            case 9: {
                PressedKeyDrawable key = (PressedKeyDrawable) target;
                key.invalidateSelf();
                return false;
            }
            default: {
                // Any other what value expects a WeatherLocator target, so a different type throws
                // ClassCastException here. The message is consumed.
                WeatherLocator locator = (WeatherLocator) target;
                locator.getClass();
                return true;
            }
        }
    }
}

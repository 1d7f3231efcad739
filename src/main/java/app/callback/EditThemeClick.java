/*
 * Routes taps in the theme editor by a mode fixed at construction: go back, ask to apply the
 * theme, or open one of several editing panels. Each panel branch starts 500 transitions on some
 * of the activity's date, time and container backgrounds. It builds its panel once, caches it in
 * an activity field, points activity.overlayPanel at it and shows it. Every panel gets a
 * ThemeTransitionReverser whose mode undoes the same backgrounds its branch started and clears
 * overlayPanel. The background branch instead chooses by the background type of the current
 * ItemLock.
 */
package app.callback;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.item.lock.ItemLock;
import com.zenritec.ios.lockscreen.ui.ActivityAnimation;
import com.zenritec.ios.lockscreen.ui.ActivityEditTheme;
import app.dialog.ConfirmDialog;
import app.theme.BackgroundEditorSection;
import app.theme.StylePanel;
import app.theme.WidgetPanel;
import location.callbacks.AppEventHandler;
import app.lockscreen.util.AppUtils;

public final class EditThemeClick implements View.OnClickListener {

    /**
     * Selects the branch in onClick; it is fixed per instance, so each control gets its own
     * EditThemeClick.
     */
    private final int mode;
    private final ActivityEditTheme activity;

    public EditThemeClick(ActivityEditTheme activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            // Modes 0 and 1 behave the same way; both just go back.
            case 0: {
                activity.onBackPressed();
                return;
            }
            case 1: {
                activity.onBackPressed();
                return;
            }
            case 2: {
                // The confirm action goes to an AppEventHandler built with code 8 on this
                // activity, so nothing runs until the user confirms.
                new ConfirmDialog(activity, R.string.apply_theme, R.string.apply_content, R.string.apply, new AppEventHandler(8, activity)).show();
                return;
            }
            case 3: {
                // Mode 3 starts time and container but not date; reverser mode 1 reverses those
                // same two, so the pair must change together.
                activity.timeBackground.startTransition(500);
                activity.containerBackground.startTransition(500);
                // The panel is built only on the first tap and reused afterwards, so its state is
                // kept between openings.
                if (activity.panelOne == null) {
                    ItemLock itemLock = activity.itemLock;
                    RelativeLayout relativeLayout = activity.modeLayout;
                    ThemeTransitionReverser themeTransitionReverser = new ThemeTransitionReverser(activity, 1);
                    activity.panelOne = new WidgetPanel(0, relativeLayout, itemLock, activity, themeTransitionReverser);
                }
                // overlayPanel tracks the panel on screen; the reverser sets it back to null when
                // that panel closes.
                activity.overlayPanel = activity.panelOne;
                activity.overlayPanel.show();
                return;
            }
            case 4: {
                // Mode 4 starts date and container; reverser mode 5 falls to its default branch,
                // which reverses the same two.
                activity.dateBackground.startTransition(500);
                activity.containerBackground.startTransition(500);
                if (activity.pageHolder == null) {
                    ItemLock itemLock = activity.itemLock;
                    RelativeLayout relativeLayout = activity.modeLayout;
                    ThemeTransitionReverser themeTransitionReverser = new ThemeTransitionReverser(activity, 5);
                    activity.pageHolder = new StylePanel(activity, itemLock, relativeLayout, themeTransitionReverser);
                }
                activity.overlayPanel = activity.pageHolder;
                activity.overlayPanel.show();
                return;
            }
            case 5: {
                // Mode 5 starts date and time, matched by reverser mode 0.
                activity.dateBackground.startTransition(500);
                activity.timeBackground.startTransition(500);
                if (activity.panelTwo == null) {
                    ItemLock itemLock = activity.itemLock;
                    RelativeLayout relativeLayout = activity.modeLayout;
                    ThemeTransitionReverser themeTransitionReverser = new ThemeTransitionReverser(activity, 0);
                    activity.panelTwo = new WidgetPanel(2, relativeLayout, itemLock, activity, themeTransitionReverser);
                }
                activity.overlayPanel = activity.panelTwo;
                activity.overlayPanel.show();
                return;
            }
            case 6: {
                // The background type decides the action: 1 opens the image picker, 4 a widget
                // panel, 5 a style panel with ad callbacks, 6 the animation chooser. Any other
                // type does nothing.
                int type = activity.itemLock.itemBg.type;
                if (type == 1) {
                    // resumed is cleared just before the picker activity takes the foreground.
                    activity.resumed = false;
                    AppUtils.launchImagePicker(activity.firstResultLauncher);
                    return;
                }
                if (type == 4) {
                    // All three backgrounds start here; reverser mode 4 reverses all three.
                    activity.dateBackground.startTransition(500);
                    activity.timeBackground.startTransition(500);
                    activity.containerBackground.startTransition(500);

                    if (activity.panelThree == null) {
                        ItemLock itemLock = activity.itemLock;
                        RelativeLayout relativeLayout = activity.modeLayout;
                        ThemeTransitionReverser themeTransitionReverser = new ThemeTransitionReverser(activity, 4);
                        activity.panelThree = new WidgetPanel(1, relativeLayout, itemLock, activity, themeTransitionReverser);
                    }
                    activity.overlayPanel = activity.panelThree;
                } else {
                    if (type == 5) {
                        activity.dateBackground.startTransition(500);
                        activity.timeBackground.startTransition(500);
                        activity.containerBackground.startTransition(500);
                        if (activity.bgPageHolder == null) {
                            ItemLock itemLock = activity.itemLock;
                            RelativeLayout relativeLayout = activity.modeLayout;
                            ThemeTransitionReverser themeTransitionReverser = new ThemeTransitionReverser(activity, 3);
                            // Only this panel gets a ThemeAdListener, which implements both the
                            // interstitial listener and the premium-theme callback.
                            ThemeAdListener themeAdListener = new ThemeAdListener(activity);
                            activity.bgPageHolder = new StylePanel(activity, itemLock, relativeLayout, themeTransitionReverser, themeAdListener);
                        }
                        activity.overlayPanel = activity.bgPageHolder;
                    } else {
                        // Types other than 4, 5 and 6 return before any transition starts, so
                        // there is nothing to reverse.
                        if (type != 6)
                            return;

                        // The animation choice comes back through secondResultLauncher rather than
                        // a panel, so no transition is started.
                        Intent intent = new Intent(activity, ActivityAnimation.class);
                        activity.secondResultLauncher.launch(intent);
                        return;
                    }
                }
                // Shared by the type 4 and type 5 branches, which both set overlayPanel above.
                activity.overlayPanel.show();
                return;
            }
            default: {
                // Every other mode opens the background editor with all three backgrounds started;
                // reverser mode 2 undoes them.
                activity.dateBackground.startTransition(500);
                activity.timeBackground.startTransition(500);
                activity.containerBackground.startTransition(500);
                if (activity.itemHolder == null) {
                    ItemLock itemLock = activity.itemLock;
                    RelativeLayout relativeLayout = activity.modeLayout;
                    ThemeTransitionReverser themeTransitionReverser = new ThemeTransitionReverser(activity, 2);
                    activity.itemHolder = new BackgroundEditorSection(activity, itemLock, relativeLayout, themeTransitionReverser);
                }
                activity.overlayPanel = activity.itemHolder;
                activity.overlayPanel.show();
            }
        }
    }
}

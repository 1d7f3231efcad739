package app.compat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.custom.ViewItem;
import com.yalantis.ucrop.UCrop;

import action.ActionItem;
import app.dialog.ChoiceDialog;
import app.lockscreen.LockScreenController;
import app.lockscreen.util.AppUtils;
import app.theme.model.EmojiSmileys;
import app.theme.model.EmojiNature;
import app.theme.model.EmojiFood;
import app.theme.model.EmojiActivities;
import app.theme.model.EmojiTravel;
import app.theme.model.EmojiObjects;
import app.theme.model.EmojiSymbols;
import listeners.ItemApplyListener;
import listeners.StateChangeListener;
import ui.editor.PasscodeEditFragment;
import ui.editor.PatternEditFragment;

import java.io.File;

/**
 * One object carries many callback roles; kind picks which branch runs and payload is cast to the
 * type that branch expects. The app's kinds: 17 ViewItem switch, 19 ChoiceDialog switch, 20
 * AddThemeDialog categories (payload holder), 21 and 24 image pick of the pattern and passcode
 * editors, 22 WidgetPanel emoji tabs, 23 lock-screen notification over-scroll. The library
 * lambdas R8 merged into this class are in CallbackDispatcherUnused.java.
 */
public final class CallbackDispatcher implements StateChangeListener, ItemApplyListener, ActivityResultCallback, TabLayoutMediator.TabConfigurationStrategy {
    // Selects which of the callback behaviours this instance carries out
    public final int kind;
    public final Object payload;

    /**
     * Callers must pair each kind with the matching payload type, or the branch's cast throws
     * ClassCastException.
     */
    public CallbackDispatcher(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void onStateChanged(int oldState, int newState) {
        LockScreenController controller = (LockScreenController) payload;
        // Only the change from 1 to 3 hides the content. All other pairs are ignored.
        if (oldState == 1 && newState == 3) {
            controller.setContentVisible(false, true);
        }
    }

    @Override
    public void onApply(ViewItem viewItem, boolean enable) {
        if (kind == 17) {
            // A ViewItem's switch was flipped: the row's own listener gets the row and the state.
            ViewItem item = (ViewItem) payload;
            item.item.onApply(item, enable);
            return;
        }
        // The option's listener runs before the dialog is cancelled.
        ChoiceDialog lockOptionDialog = (ChoiceDialog) payload;
        ((ItemApplyListener) lockOptionDialog.optionData).onApply(viewItem, enable);
        lockOptionDialog.cancel();
    }

    @Override
    public void onActivityResult(Object obj) {
        // Kind 21 serves the pattern editor and any other kind (24) the passcode editor. Both follow the
        // same steps.
        if (kind == 21) {
            PatternEditFragment patternEditFragment = (PatternEditFragment) payload;
            ActivityResult result = (ActivityResult) obj;
            // A cancelled pick does nothing.
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent intent = result.getData();
                // Nothing happens without a picked URI or once the fragment has no context.
                if (!(intent == null || intent.getData() == null || patternEditFragment.getContext() == null)) {
                    // The output path is stored before the crop starts, named by the current time
                    // in milliseconds.
                    patternEditFragment.pendingPath = AppUtils.getNumberDir(patternEditFragment.getContext()) + "/" + System.currentTimeMillis() + ".jpg";
                    int dimensionPixelOffset = patternEditFragment.getResources().getDimensionPixelOffset(R.dimen.size_number_edit);
                    try {
                        // The crop is square and capped at the same dimension on both sides, and
                        // its result arrives under request code 3.
                        UCrop.of(intent.getData(), Uri.fromFile(new File(patternEditFragment.pendingPath))).withAspectRatio(1.0f, 1.0f).withMaxResultSize(dimensionPixelOffset, dimensionPixelOffset).start(patternEditFragment.getContext(), patternEditFragment, 3);
                    } catch (Exception unused) {
                        // On failure a toast is shown, and pendingPath stays set to the unused
                        // path.
                        AppUtils.showToast(patternEditFragment.getContext(), R.string.error);
                    }
                }
            }
        } else {
            PasscodeEditFragment passcodeEditFragment = (PasscodeEditFragment) payload;
            ActivityResult result2 = (ActivityResult) obj;
            if (result2.getResultCode() == Activity.RESULT_OK) {
                Intent intent2 = result2.getData();
                if (!(intent2 == null || intent2.getData() == null || passcodeEditFragment.getContext() == null)) {
                    passcodeEditFragment.pendingPath = AppUtils.getNumberDir(passcodeEditFragment.getContext()) + "/" + System.currentTimeMillis() + ".jpg";
                    int dimensionPixelOffset2 = passcodeEditFragment.getResources().getDimensionPixelOffset(R.dimen.size_number_edit);
                    try {
                        UCrop.of(intent2.getData(), Uri.fromFile(new File(passcodeEditFragment.pendingPath))).withAspectRatio(1.0f, 1.0f).withMaxResultSize(dimensionPixelOffset2, dimensionPixelOffset2).start(passcodeEditFragment.getContext(), passcodeEditFragment, 3);
                    } catch (Exception unused2) {
                        AppUtils.showToast(passcodeEditFragment.getContext(), R.string.error);
                    }
                }
            }
        }
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // Kind 22: the emoji tabs of WidgetPanel's emoji pager; each tab shows the first emoji of
        // its page, in the page order of MultiTypeAdapter.
        switch (kind) {
            case 22: {
                ActionItem[][] pages = {EmojiSmileys.ITEMS, EmojiNature.ITEMS, EmojiFood.ITEMS, EmojiActivities.ITEMS, EmojiTravel.ITEMS, EmojiObjects.ITEMS, EmojiSymbols.ITEMS};
                tab.setText(pages[Math.min(position, pages.length - 1)][0].title);
                break;
            }
            default:
                break;
        }
    }
}

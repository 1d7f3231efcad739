/*
 * Edits how the pattern lock looks: three preview images hold the default, pressed and error
 * background paths, and a PatternLockView shows them live. A tap on a preview stores it in
 * selectedImage and starts the picker through pickLauncher. A successful result with request code
 * 3 puts pendingPath into the matching ItemPattern field, redraws through refreshPatterns and
 * copies all three paths into the host activity's ItemLock. super.onViewCreated must run before
 * anything reads itemLock, since the base class builds it there.
 */
package ui.editor;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.view.ViewCompat;

import app.badge.NumberBadgeDrawable;
import app.callback.ThemeAdListener;
import app.compat.CallbackDispatcher;
import lockview.LockEventAdapter;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.custom.patternlockview.PatternLockView;
import com.zenritec.ios.lockscreen.item.lock.ItemLock;
import com.zenritec.ios.lockscreen.item.lock.ItemPattern;
import com.zenritec.ios.lockscreen.ui.ActivityEditTheme;

import java.util.ArrayList;

public class PatternEditFragment extends LockEditFragment {

    public PatternLockView patternLockView;
    public ImageView defaultImage;
    public ImageView activeImage;
    public ImageView errorImage;
    public View selectedImage;
    public ActivityResultLauncher pickLauncher;
    public String pendingPath;

    public View titleView;

    /**
     * The base call stores the masks on the activity's lock; this one also stores them on the
     * fragment's own lock, so the redraw below uses the new masks.
     */
    @Override
    public final void onMaskSelected(ArrayList masks) {
        super.onMaskSelected(masks);
        this.itemLock.itemPattern.arrMask = masks;
        refreshPatterns();
    }

    /**
     * For each of the three states, a non-empty path gives a NumberBadgeDrawable built from the
     * pattern's mask, arrMask and that path, and a null or empty path falls back to
     * ic_default_pattern. Each non-empty state builds two badges: one with no callback for the
     * preview ImageView, and one for the lock view with a PatternRefreshTask of mode 0, 1 or 2,
     * which invalidates patternLockView.
     */
    public final void refreshPatterns() {
        // Both the normal and correct colours follow colorPass, replacing the black set in
        // onViewCreated.
        patternLockView.setCorrectStateColor(itemLock.colorPass);
        patternLockView.setNormalStateColor(itemLock.colorPass);
        Drawable defaultDrawable;
        if (itemLock.itemPattern.bgDefault != null && !itemLock.itemPattern.bgDefault.isEmpty()) {
            defaultImage.setImageDrawable(new NumberBadgeDrawable(patternLockView.getContext(), itemLock.itemPattern.mask, itemLock.itemPattern.arrMask, itemLock.itemPattern.bgDefault, null));
            NumberBadgeDrawable numberBadgeDrawable = new NumberBadgeDrawable(patternLockView.getContext(), itemLock.itemPattern.mask, itemLock.itemPattern.arrMask, itemLock.itemPattern.bgDefault, new PatternRefreshTask(this, 0));
            defaultDrawable = numberBadgeDrawable;
        } else {
            defaultDrawable = getResources().getDrawable(R.drawable.ic_default_pattern);
        }
        Drawable activeDrawable;
        if (itemLock.itemPattern.bgPress != null && !itemLock.itemPattern.bgPress.isEmpty()) {
            activeImage.setImageDrawable(new NumberBadgeDrawable(patternLockView.getContext(), itemLock.itemPattern.mask, itemLock.itemPattern.arrMask, itemLock.itemPattern.bgPress, null));
            NumberBadgeDrawable numberBadgeDrawable2 = new NumberBadgeDrawable(patternLockView.getContext(), itemLock.itemPattern.mask, itemLock.itemPattern.arrMask, itemLock.itemPattern.bgPress, new PatternRefreshTask(this, 1));
            activeDrawable = numberBadgeDrawable2;
        } else {
            activeDrawable = getResources().getDrawable(R.drawable.ic_default_pattern);
        }
        Drawable errorDrawable;
        if (itemLock.itemPattern.bgError != null && !itemLock.itemPattern.bgError.isEmpty()) {
            errorImage.setImageDrawable(new NumberBadgeDrawable(patternLockView.getContext(), itemLock.itemPattern.mask, itemLock.itemPattern.arrMask, itemLock.itemPattern.bgError, null));
            NumberBadgeDrawable numberBadgeDrawable3 = new NumberBadgeDrawable(patternLockView.getContext(), itemLock.itemPattern.mask, itemLock.itemPattern.arrMask, itemLock.itemPattern.bgError, new PatternRefreshTask(this, 2));
            errorDrawable = numberBadgeDrawable3;
        } else {
            errorDrawable = getResources().getDrawable(R.drawable.ic_default_pattern);
        }
        PatternLockView patternLockView = this.patternLockView;
        // These drawable dot sizes replace the plain dot sizes set in onViewCreated, because
        // refreshPatterns runs last there.
        patternLockView.setDotNormalSize((int) this.patternLockView.getContext().getResources().getDimension(R.dimen.pattern_lock_dot_size_drawable));
        patternLockView.setDotSelectedSize((int) this.patternLockView.getContext().getResources().getDimension(R.dimen.pattern_lock_dot_selected_size_drawable));
        patternLockView.normalDrawable = defaultDrawable;
        patternLockView.pressedDrawable = activeDrawable;
        patternLockView.errorDrawable = errorDrawable;
        patternLockView.invalidate();
    }

    /**
     * Only resultCode -1, which is Activity.RESULT_OK, together with request code 3 is handled.
     * selectedImage is compared by reference. If it matches none of the three images, no path
     * changes, yet the view is still redrawn and all three paths, changed or not, are copied to
     * the activity's pattern, which is created first if missing.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1 && requestCode == 3) {
            if (this.selectedImage == this.defaultImage) {
                this.itemLock.itemPattern.bgDefault = this.pendingPath;
            } else if (this.selectedImage == this.activeImage) {
                this.itemLock.itemPattern.bgPress = this.pendingPath;
            } else if (this.selectedImage == this.errorImage) {
                this.itemLock.itemPattern.bgError = this.pendingPath;
            }
            refreshPatterns();
            ThemeAdListener host = this.host;
            ItemPattern itemPattern = this.itemLock.itemPattern;
            String bgDefault = itemPattern.bgDefault;
            String bgPress = itemPattern.bgPress;
            String bgError = itemPattern.bgError;
            ActivityEditTheme activity = host.activity;
            ItemLock activityLock = activity.itemLock;
            if (activityLock.itemPattern == null) {
                activityLock.itemPattern = new ItemPattern();
            }
            ItemPattern activityPattern = activity.itemLock.itemPattern;
            activityPattern.bgDefault = bgDefault;
            activityPattern.bgPress = bgPress;
            activityPattern.bgError = bgError;
        }
    }

    /**
     * The launcher is registered here because AndroidX requires registration before the fragment
     * is started. ImagePickListener hands pickLauncher to the picker, and results reach the
     * CallbackDispatcher built with code 21.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.pickLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackDispatcher(21, this));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_pattern, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.titleView = view.findViewById(R.id.tv_title);
        this.defaultImage = (ImageView) view.findViewById(R.id.im_default);
        this.activeImage = (ImageView) view.findViewById(R.id.im_active);
        this.errorImage = (ImageView) view.findViewById(R.id.im_error);
        this.defaultImage.setOnClickListener(new ImagePickListener(this, 0));
        this.activeImage.setOnClickListener(new ImagePickListener(this, 1));
        this.errorImage.setOnClickListener(new ImagePickListener(this, 2));
        this.patternLockView = (PatternLockView) view.findViewById(R.id.v_lock_pattern);
        this.patternLockView.setDotCount(3);
        this.patternLockView.setDotNormalSize((int) view.getContext().getResources().getDimension(R.dimen.pattern_lock_dot_size));
        this.patternLockView.setDotSelectedSize((int) view.getContext().getResources().getDimension(R.dimen.pattern_lock_dot_selected_size));
        this.patternLockView.setPathWidth((int) view.getContext().getResources().getDimension(R.dimen.pattern_lock_path_width));
        this.patternLockView.setAspectRatioEnabled(true);
        this.patternLockView.setAspectRatio(2);
        this.patternLockView.setViewMode(0);
        this.patternLockView.setDotAnimationDuration(150);
        this.patternLockView.setPathEndAnimationDuration(100);
        // MEASURED_STATE_MASK used as a colour is opaque black; refreshPatterns at the end
        // overrides both colours with the lock's colorPass.
        this.patternLockView.setCorrectStateColor(ViewCompat.MEASURED_STATE_MASK);
        this.patternLockView.setNormalStateColor(ViewCompat.MEASURED_STATE_MASK);
        this.patternLockView.setInStealthMode(false);
        this.patternLockView.setTactileFeedbackEnabled(true);
        this.patternLockView.setInputEnabled(true);
        this.patternLockView.listeners.add(new LockEventAdapter(1, this));
        // Runs last so that patternLockView and the three preview images are all assigned before
        // refreshPatterns dereferences them.
        refreshPatterns();
    }
}

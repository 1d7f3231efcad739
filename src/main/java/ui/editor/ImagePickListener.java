/*
 * Handles taps on the pattern editor's three preview images. Every index takes the same path: the
 * tapped view is stored as the owner's selectedImage, then the owner's pickLauncher is handed to
 * AppUtils.launchImagePicker. PatternEditFragment.onActivityResult later compares selectedImage by
 * reference with its default, active and error images to pick which background path to replace.
 */
package ui.editor;

import android.view.View;

import app.lockscreen.util.AppUtils;

public final class ImagePickListener implements View.OnClickListener {
    public final int index;
    public final PatternEditFragment owner;

    public ImagePickListener(PatternEditFragment patternEditFragment, int i) {
        this.index = i;
        this.owner = patternEditFragment;
    }

    @Override
    public final void onClick(View v) {
        int i = this.index;
        PatternEditFragment patternEditFragment = this.owner;
        switch (i) {
            case 0:
                patternEditFragment.selectedImage = v;
                AppUtils.launchImagePicker(patternEditFragment.pickLauncher);
                return;
            case 1:
                patternEditFragment.selectedImage = v;
                AppUtils.launchImagePicker(patternEditFragment.pickLauncher);
                return;
            default:
                patternEditFragment.selectedImage = v;
                AppUtils.launchImagePicker(patternEditFragment.pickLauncher);
                return;
        }
    }
}

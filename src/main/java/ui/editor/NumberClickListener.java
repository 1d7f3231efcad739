/*
 * Click listener for PasscodeEditFragment that acts by its index. Index 0 looks up the tapped view
 * among the owner's digitButtons and opens the image picker for that slot, while every other index
 * only asks the owner to updateDisplay.
 */
package ui.editor;

import android.view.View;
import android.widget.ImageView;

import app.lockscreen.util.AppUtils;

public final class NumberClickListener implements View.OnClickListener {
    public final int index;
    public final PasscodeEditFragment owner;

    public NumberClickListener(PasscodeEditFragment passcodeEditFragment, int i) {
        this.index = i;
        this.owner = passcodeEditFragment;
    }

    @Override
    public final void onClick(View v) {
        int i = this.index;
        PasscodeEditFragment passcodeEditFragment = this.owner;
        switch (i) {
            case 0:
                // The scan compares by reference and does not stop at a match. A view found in no
                // slot changes nothing; a match at slot 4 sets selectedIndex to 4 before the
                // owner's pickLauncher is handed to AppUtils.launchImagePicker.
                int position = 0;
                while (true) {
                    ImageView[] digitButtons = passcodeEditFragment.digitButtons;
                    if (position < digitButtons.length) {
                        if (v == digitButtons[position]) {
                            passcodeEditFragment.selectedIndex = position;
                            AppUtils.launchImagePicker(passcodeEditFragment.pickLauncher);
                        }
                        position++;
                    } else {
                        return;
                    }
                }
            case 1:
                passcodeEditFragment.updateDisplay();
                return;
            default:
                passcodeEditFragment.updateDisplay();
                return;
        }
    }
}

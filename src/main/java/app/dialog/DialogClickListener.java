/*
 * Hides the ThemePickerDialog with its slide-out animation on any click, and serves both the
 * backdrop and the close icon.
 */
package app.dialog;

import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    public final int buttonId;
    public final ThemePickerDialog dialog;

    public DialogClickListener(ThemePickerDialog dialog, int buttonId) {
        this.buttonId = buttonId;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int id = this.buttonId;
        this.dialog.hideWithAnimation();
    }
}

/*
 * Forwards a click to RatingDialog.handleRateClick, which decides by the clicked view's id whether
 * to rate or only close.
 */
package app.dialog;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final int buttonId;
    public final RatingDialog dialog;

    public ButtonClickListener(RatingDialog ratingDialog, int buttonId) {
        this.buttonId = buttonId;
        dialog = ratingDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int id = this.buttonId;
        RatingDialog.handleRateClick(this.dialog, view);
    }
}

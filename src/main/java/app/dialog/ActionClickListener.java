/*
 * Forwards a click to PreviewDialog.handleActionClick with the owning dialog and the clicked view,
 * and that method picks the action from the view's id.
 */
package app.dialog;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final int buttonId;
    public final PreviewDialog dialog;

    public ActionClickListener(PreviewDialog previewDialog, int buttonId) {
        this.buttonId = buttonId;
        this.dialog = previewDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int id = this.buttonId;
        PreviewDialog.handleActionClick(this.dialog, view);
    }
}

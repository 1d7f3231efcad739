/*
 * Handles clicks on ConfirmDialog rows: it reports the choice to the dialog's callback and then
 * cancels the dialog.
 */
package app.dialog;

import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {
   public final int action;
   public final ConfirmDialog dialog;

   public ConfirmClickListener(ConfirmDialog dialog, int action) {
      this.action = action;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      ConfirmDialog dialog = this.dialog;
      // Both branches do the same thing, because the choice comes from the clicked view's id. Id
      // 123 is the confirm row; any other id, such as the cancel row's 124, counts as cancel. If
      // the callback is null, nothing is reported, but the dialog is still cancelled.
      switch(action) {
         case 0:
            ConfirmCallback callback = dialog.callback;
            if (callback != null) {
               if (view.getId() == 123) {
                  callback.onConfirm();
               } else {
                  callback.onCancel();
               }
            }

            dialog.cancel();
            break;
         default:
            callback = dialog.callback;
            if (callback != null) {
               if (view.getId() == 123) {
                  callback.onConfirm();
               } else {
                  callback.onCancel();
               }
            }

            dialog.cancel();
      }

   }
}

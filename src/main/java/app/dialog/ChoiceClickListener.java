package app.dialog;

import android.view.View;

import app.callback.ShowPassCallback;

/**
 * Action 0, 1 and anything else pass option 1, 2 and 3. The dialog is cancelled first. The
 * callback must be a ShowPassCallback, or the cast throws.
 */
public final class ChoiceClickListener implements View.OnClickListener {
   public final int action;
   public final ChoiceDialog dialog;

   public ChoiceClickListener(ChoiceDialog dialog, int action) {
      this.action = action;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      ChoiceDialog dialog = this.dialog;
      switch(action) {
         case 0:
            int unsetType = ChoiceDialog.UNSET_TYPE;
            dialog.cancel();
            ((ShowPassCallback)dialog.callback).onOptionSelected(1);
            break;
         case 1:
            unsetType = ChoiceDialog.UNSET_TYPE;
            dialog.cancel();
            ((ShowPassCallback)dialog.callback).onOptionSelected(2);
            break;
         default:
            unsetType = ChoiceDialog.UNSET_TYPE;
            dialog.cancel();
            ((ShowPassCallback)dialog.callback).onOptionSelected(3);
      }

   }
}

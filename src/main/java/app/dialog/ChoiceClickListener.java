package app.dialog;

import android.view.View;

/**
 * Action 0, 1 and anything else pass option 1, 2 and 3. The dialog is cancelled first. The
 * option data must be a DialogCallback, or the cast throws.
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
            dialog.cancel();
            ((DialogCallback)dialog.optionData).onTypeSelected(1);
            break;
         case 1:
            dialog.cancel();
            ((DialogCallback)dialog.optionData).onTypeSelected(2);
            break;
         default:
            dialog.cancel();
            ((DialogCallback)dialog.optionData).onTypeSelected(3);
      }

   }
}

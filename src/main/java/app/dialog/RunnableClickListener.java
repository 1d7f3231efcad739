/*
 * Handles PremiumMonthDialog's two buttons: code 0 cancels the dialog, and any other code runs
 * onGoPremium without dismissing it.
 */
package app.dialog;

import android.view.View;

public final class RunnableClickListener implements View.OnClickListener {
   public final int action;
   public final PremiumMonthDialog dialog;

   public RunnableClickListener(PremiumMonthDialog dialog, int action) {
      this.action = action;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      PremiumMonthDialog dialog = this.dialog;
      switch(action) {
         case 0:
            dialog.cancel();
            break;
         default:
            dialog.onGoPremium.run();
      }

   }
}

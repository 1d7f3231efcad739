/*
 * Maps PremiumThemeDialog button clicks to its callback by action code.
 */
package app.dialog;

import android.view.View;

public final class PremiumThemeClickListener implements View.OnClickListener {
   public final int action;
   public final PremiumThemeDialog dialog;

   public PremiumThemeClickListener(PremiumThemeDialog dialog, int action) {
      this.action = action;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      PremiumThemeDialog dialog = this.dialog;
      // Codes 1 and 2 cancel the dialog before calling the callback, and 0 only cancels. Any other
      // code calls onWatchVideoClick and leaves the dialog open.
      switch(action) {
         case 0:
            dialog.cancel();
            break;
         case 1:
            dialog.cancel();
            dialog.callback.onPremiumClick();
            break;
         case 2:
            dialog.cancel();
            dialog.callback.onRateClick();
            break;
         default:
            dialog.callback.onWatchVideoClick();
      }

   }
}

/*
 * Closes a SelectionHost. Code 0 only closes it; any other code first sets confirmed to true, so
 * the flag is already set when close() runs.
 */
package app.dialog;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {
   public final int action;
   public final SelectionHost host;

   public ToggleClickListener(SelectionHost host, int action) {
      this.action = action;
      this.host = host;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      SelectionHost host = this.host;
      switch(action) {
         case 0:
            host.close();
            break;
         default:
            host.confirmed = true;
            host.close();
      }

   }
}

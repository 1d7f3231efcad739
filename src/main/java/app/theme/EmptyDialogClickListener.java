/*
 * A dialog click listener that ignores every click, for buttons that need a listener but no
 * action.
 */
package app.theme;

import android.content.DialogInterface;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
    }
}

/*
 * Receives the result of a ConfirmDialog button: onConfirm for the confirm row and onCancel for
 * any other row.
 */
package app.dialog;

public interface ConfirmCallback {
   void onCancel();

   void onConfirm();
}

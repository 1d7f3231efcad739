/*
 * One-method callback that hands a dialog's chosen int type back to the code that opened it.
 */
package app.dialog;

/** Receives the lock type picked in a ChoiceDialog: 1 number, 2 pattern, 3 gesture. */
public interface DialogCallback {
    void onTypeSelected(int type);
}

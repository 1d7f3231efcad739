/*
 * Callback that hands a selected text string to its implementer.
 */
package app.theme.ui;

public interface OnTextSelectListener {
    void onTextSelected(String text);
}

/*
 * One-method callback that passes a chosen colour on as an int.
 */
package app.listener;

/**
 * A colour was chosen in a colour list or colour picker.
 */
public interface ColorChangeListener {
    void onColorChanged(int color);
}

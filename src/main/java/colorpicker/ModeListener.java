/*
 * Single-method callback; implementers receive the picked direction index as an int.
 */
package colorpicker;

/**
 * A gradient direction (mode 0 to 7) was chosen in a StyleSelectorView.
 */
public interface ModeListener {
    void onModeSelected(int mode);
}

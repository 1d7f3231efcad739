/*
 * A one-method callback whose list element type is left unchecked.
 */
package app.theme.ui;

import java.util.ArrayList;

/**
 * Receives the path list of the mask chosen in a mask list, as a raw ArrayList.
 */
public interface MaskListener {
    void onMaskSelected(ArrayList masks);
}

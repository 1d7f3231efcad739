/*
 * Supplies the list-of-string-lists type that LockEditFragment.loadMask passes to Gson when
 * parsing mask.json.
 */
package ui.editor;

import app.reflect.TypeCapture;

import java.util.ArrayList;

class MaskListTypeToken extends TypeCapture<ArrayList<ArrayList<String>>> {
    public MaskListTypeToken() {
    }
}

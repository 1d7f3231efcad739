package app.ui2;

import com.zenritec.ios.lockscreen.item.anim.ItemImage;

import app.reflect.TypeCapture;

import java.util.ArrayList;

// Captures the generic list type for JSON parsing
class ImageListTypeToken extends TypeCapture<ArrayList<ItemImage>> {
    /**
     * Only the captured ArrayList<ItemImage> type is used, read through type.
     */
    public ImageListTypeToken() {}
}

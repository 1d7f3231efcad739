package app.ui2;

import com.zenritec.ios.lockscreen.item.anim.ItemPagerAnim;

import app.reflect.TypeCapture;

import java.util.ArrayList;

// Captures the generic list type for JSON parsing
class PagerAnimListTypeToken extends TypeCapture<ArrayList<ItemPagerAnim>> {
    /**
     * Only the captured ArrayList<ItemPagerAnim> type is used, read through type.
     */
    public PagerAnimListTypeToken() {}
}

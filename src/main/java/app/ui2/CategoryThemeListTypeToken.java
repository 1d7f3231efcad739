package app.ui2;

import com.zenritec.ios.lockscreen.item.ItemCategoryTheme;

import app.reflect.TypeCapture;

import java.util.ArrayList;

// Captures the generic list type for JSON parsing
class CategoryThemeListTypeToken extends TypeCapture<ArrayList<ItemCategoryTheme>> {
    /**
     * Only the captured ArrayList<ItemCategoryTheme> type is used, read through type.
     */
    public CategoryThemeListTypeToken() {}
}

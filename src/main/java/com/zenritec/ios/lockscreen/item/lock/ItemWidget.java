package com.zenritec.ios.lockscreen.item.lock;

import text.TextName;

import json.JsonField;

/**
 * The no-argument constructor leaves type and styleDrawable at 0 and itemTextName null.
 */
public class ItemWidget {
    @JsonField("itemTextName")
    public TextName itemTextName;
    @JsonField("styleDrawable")
    public int styleDrawable;
    @JsonField("type")
    public int type;

    /**
     * Used by ItemLock.convertWidgets to wrap each stored integer type.
     */
    public ItemWidget(int type) {
        this.type = type;
    }

    public ItemWidget(int type, int styleDrawable) {
        this.type = type;
        this.styleDrawable = styleDrawable;
    }

    public ItemWidget() {
    }
}

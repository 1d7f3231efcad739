package com.zenritec.ios.lockscreen.item.anim;

import json.JsonField;

/**
 * JSON model of one image link and whether it is premium.
 */
public class ItemImage {
    @JsonField("isPremium")
    public boolean isPremium;
    @JsonField("link")
    public String link;

    public ItemImage() {
    }
}

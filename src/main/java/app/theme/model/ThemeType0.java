package app.theme.model;

import action.ActionItem;

/**
 * Page 0 of the emoji panel: smileys.
 */
public final class ThemeType0 {
    public static final ActionItem[] ITEMS = {
            new ActionItem("😀"),
            new ActionItem("😂"),
            new ActionItem("😍"),
            new ActionItem("😎"),
            new ActionItem("🥳"),
            new ActionItem("😴"),
            new ActionItem("🤔"),
            new ActionItem("😇")
    };

    private ThemeType0() {
    }
}

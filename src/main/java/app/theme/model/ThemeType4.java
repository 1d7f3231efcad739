package app.theme.model;

import action.ActionItem;

/**
 * Page 4 of the emoji panel: travel and places.
 */
public final class ThemeType4 {
    public static final ActionItem[] ITEMS = {
            new ActionItem("🚗"),
            new ActionItem("✈"),
            new ActionItem("🚀"),
            new ActionItem("🏝"),
            new ActionItem("🗽"),
            new ActionItem("🏔"),
            new ActionItem("🚲"),
            new ActionItem("🌋")
    };

    private ThemeType4() {
    }
}

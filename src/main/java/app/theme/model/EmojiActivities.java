package app.theme.model;

import action.ActionItem;

/**
 * Page 3 of the emoji panel: activities.
 */
public final class EmojiActivities {
    /**
     * A fixed table of eight single-emoji ActionItems that every caller reads through this one
     * static array.
     */
    public static final ActionItem[] ITEMS = {
            new ActionItem("⚽"),
            new ActionItem("🏀"),
            new ActionItem("🎾"),
            new ActionItem("🎮"),
            new ActionItem("🎨"),
            new ActionItem("🎸"),
            new ActionItem("🏆"),
            new ActionItem("🎯")
    };

    /**
     * The private constructor keeps this a constants-only holder.
     */
    private EmojiActivities() {
    }
}

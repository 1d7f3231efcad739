package app.theme.model;

import action.ActionItem;

/**
 * Page 1 of the emoji panel: animals and nature.
 */
public final class EmojiNature {
    /**
     * A fixed table of eight single-emoji ActionItems that every caller reads through this one
     * static array.
     */
    public static final ActionItem[] ITEMS = {
            new ActionItem("🐶"),
            new ActionItem("🐱"),
            new ActionItem("🦊"),
            new ActionItem("🐼"),
            new ActionItem("🐨"),
            new ActionItem("🦁"),
            new ActionItem("🌸"),
            new ActionItem("🌵")
    };

    /**
     * The private constructor keeps this a constants-only holder.
     */
    private EmojiNature() {
    }
}

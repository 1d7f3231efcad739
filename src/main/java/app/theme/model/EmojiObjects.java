package app.theme.model;

import action.ActionItem;

/**
 * Page 5 of the emoji panel: objects.
 */
public final class EmojiObjects {
    /**
     * A fixed table of eight single-emoji ActionItems that every caller reads through this one
     * static array.
     */
    public static final ActionItem[] ITEMS = {
            new ActionItem("💡"),
            new ActionItem("📱"),
            new ActionItem("💻"),
            new ActionItem("📷"),
            new ActionItem("🎁"),
            new ActionItem("⏰"),
            new ActionItem("🔑"),
            new ActionItem("📚")
    };

    /**
     * The private constructor means this class is never instantiated.
     */
    private EmojiObjects() {
    }
}

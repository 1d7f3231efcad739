package app.theme.model;

import action.ActionItem;

/**
 * Page 0 of the emoji panel: smileys.
 */
public final class EmojiSmileys {
    /**
     * A fixed table of eight single-emoji ActionItems that every caller reads through this one
     * static array.
     */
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

    /**
     * The private constructor keeps this a constants-only holder.
     */
    private EmojiSmileys() {
    }
}

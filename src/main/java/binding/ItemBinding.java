/*
 * An immutable pair whose two untyped references are fixed at construction.
 */
package binding;

/**
 * Pairs a list item with the fragment that owns the list it came from.
 */
public final class ItemBinding {
    public final Object owner;
    public final Object item;

    public ItemBinding(Object owner, Object item) {
        this.owner = owner;
        this.item = item;
    }
}

/*
 * An immutable value holder. All four ints are set once in the constructor and never change.
 */
package category;

/**
 * One background-type chip of the add-theme dialog: circle colour, icon, title and the
 * background type it stands for.
 */
public final class CategoryItem {
    public final int color;
    public final int icon;
    public final int title;
    public final int type;

    public CategoryItem(int color, int icon, int title, int type) {
        this.color = color;
        this.icon = icon;
        this.title = title;
        this.type = type;
    }
}

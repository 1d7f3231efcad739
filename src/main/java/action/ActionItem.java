/*
 * Carries one grid entry's title, fixed in the constructor.
 */
package action;

/**
 * One emoji of the emoji panel's grid.
 */
public class ActionItem {
    public final String title;

    public ActionItem(String title) {
        this.title = title;
    }
}

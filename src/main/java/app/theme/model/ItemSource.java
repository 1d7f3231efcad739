/*
 * A single-method callback, so a lambda can implement it.
 */
package app.theme.model;

import action.ActionItem;

/**
 * Receives the emoji tapped in the editor's emoji pages.
 */
public interface ItemSource {
    void onItemClick(ActionItem item);
}

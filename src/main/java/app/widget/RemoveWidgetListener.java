/*
 * A single-method callback, so a lambda can implement it.
 */
package app.widget;

/**
 * Told when the remove button of a widget tile is tapped.
 */
public interface RemoveWidgetListener {
    void onRemoveWidget(RemovableWidgetView view);
}

/*
 * Pairs the widget being edited with the preview view that draws it, so the dialog's text watcher
 * and stroke slider update one item and redraw one view.
 */
package app.dialog;

import com.zenritec.ios.lockscreen.item.lock.ItemWidget;

import app.weather.view.NameWidget;

/**
 * The Name widget being edited and the preview that shows it.
 */
public final class StrokeHost {
    public final ItemWidget item;
    public final NameWidget previewView;

    public StrokeHost(ItemWidget item, NameWidget previewView) {
        this.item = item;
        this.previewView = previewView;
    }
}

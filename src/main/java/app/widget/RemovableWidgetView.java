/*
 * Wraps an item view with a remove button. setBgWidget shows the widget background together with
 * the button or hides both, and the other methods delegate to widgetView or store the removal
 * listener.
 */
package app.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.material.datepicker.ClickAction;
import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.item.lock.ItemWidget;

import app.weather.view.AbstractItemView;

public final class RemovableWidgetView extends RelativeLayout {
    public final View removeButton;
    /**
     * getItemWidget and setColorWidget dereference this without a check, so it has to be assigned
     * before they are called; setBgWidget returns early while it is null.
     */
    public AbstractItemView widgetView;
    public RemoveWidgetListener removeListener;

    public RemovableWidgetView(Context context) {
        super(context);

        removeButton = new View(context);
        removeButton.setBackgroundResource(R.drawable.ic_remove_widget);
        removeButton.setOnClickListener(new ClickAction(17, this));
    }

    public ItemWidget getItemWidget() {
        return widgetView.getItemWidget();
    }

    public void setBgWidget(boolean showBgWidget) {
        if(widgetView == null) {
            return;
        }

        // The background and the remove button always switch together.
        if(showBgWidget) {
            widgetView.setBackgroundResource(R.drawable.bg_widget);
            removeButton.setVisibility(View.VISIBLE);
        } else {
            widgetView.setBackgroundColor(Color.TRANSPARENT);
            removeButton.setVisibility(View.GONE);
        }
    }

    public void setColorWidget(int color) {
        widgetView.setColor(color);
    }

    public void setRemoveWidgetResult(RemoveWidgetListener removeListener) {
        this.removeListener = removeListener;
    }
}

/*
 * Runs one of three delayed label updates on a notification panel, picked by the action code given
 * at construction. NotificationClickListener posts it 400 ms after changing a label's width. Each
 * branch requests focus and a new layout on a label, centres its text, and then sets a string
 * resource.
 */
package app.theme.ui;

import android.view.Gravity;
import android.widget.TextView;

import com.zenritec.ios.lockscreen.R;

/**
 * Fills in a label after a delayed layout change.
 */
public final class DelayedFocusRunnable implements Runnable {
    public final int action;
    public final NotificationViewHolder panel;

    public DelayedFocusRunnable(NotificationViewHolder panel, int action) {
        this.action = action;
        this.panel = panel;
    }

    @Override
    public final void run() {
        switch (action) {
            // NotificationClickListener posts code 0 after doubling the width of clearAllTopText.
            case 0: // clearAllTopText
                TextView topView = panel.clearAllTopText;
                topView.requestFocus();
                topView.requestLayout();
                topView.setGravity(Gravity.CENTER);
                topView.setText(R.string.clear);
                break;
            // NotificationClickListener posts code 1 after widening clearAllText to size_max on
            // the first tap.
            case 1: // clearAllText
                TextView clearView = panel.clearAllText;
                clearView.requestFocus();
                clearView.requestLayout();
                clearView.setGravity(Gravity.CENTER);
                clearView.setText(R.string.clear);
                break;
            // Every code other than 0 and 1 lands here; NotificationClickListener passes 2. This
            // branch focuses and centres clearAllText, but it writes its text into showAllText.
            default: // showAllText
                TextView focusView = panel.clearAllText;
                focusView.requestFocus();
                focusView.requestLayout();
                focusView.setGravity(Gravity.CENTER);
                panel.showAllText.setText(R.string.hide);
        }
    }
}

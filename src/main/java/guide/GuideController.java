/*
 * Holds the editor guide's views and the step text ids. showStep sets the hint for a pager page.
 */
package guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenritec.ios.lockscreen.R;

/**
 * First-run guide of the theme editor: one hint per page of the editor's lock-type pager; pageCallback
 * (a page callback registered on pager) shows the hint of the page in view.
 */
public final class GuideController {
    public static final int[] STEPS = {R.string.guide_edit_0, R.string.guide_edit_1, R.string.guide_edit_2};
    public Object pageCallback;
    public Object pager;
    public TextView contentText;
    public View okButton;
    public ImageView animationView;

    public final void showStep(int step) {
        // Steps past the end show the last hint. For example, step 5 shows STEPS[2].
        contentText.setText(STEPS[Math.min(step, STEPS.length - 1)]);
    }
}

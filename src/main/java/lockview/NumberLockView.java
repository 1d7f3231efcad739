/*
 * Runs the numeric passcode screen. Each digit button appends its digit to the input and fills one
 * more dot. When four digits (short mode) or six are entered, input is locked and the code string
 * goes to the listener. Short mode comes from the pass_size preference and hides the two outer
 * dots. reset clears the input, restores the outline dots and hides the cancel button. applyLock
 * colours the cancel text, dots and digit buttons from the lock, or uses the dark defaults when
 * the lock is null.
 */
package lockview;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EndAction;
import com.google.android.material.datepicker.ClickAction;
import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.item.lock.ItemLock;

import app.badge.NumberIconDrawable;
import app.badge.PressedKeyDrawable;
import lockscreen.LockScreenBase;
import app.lockscreen.util.AppUtils;

public final class NumberLockView extends LockScreenBase implements View.OnClickListener {
    public final TextView cancelButton = this.rootView.findViewById(R.id.tv_cancel);
    public final LinearLayout dotContainer;
    public boolean inputLocked;
    public final StringBuilder input = new StringBuilder();
    public final View[] numberButtons;
    public final View[] passDots;
    public boolean smallDots;

    public NumberLockView(Context context) {
        super(context, R.layout.lock_number);
        this.cancelButton.setOnClickListener(new ClickAction(19, this));
        // Order matters here: passDots[0] and passDots[5] are the outer dots that updateDots hides
        // in short mode.
        int[] passDotIds = new int[]{R.id.v_0, R.id.v_1, R.id.v_2, R.id.v_3, R.id.v_4, R.id.v_5};
        this.passDots = new View[6];
        for (int i = 0; i < 6; i++) {
            this.passDots[i] = this.rootView.findViewById(passDotIds[i]);
        }
        // Stored inverted, since updateDots() flips it once more.
        this.smallDots = !context.getSharedPreferences("preferences", Context.MODE_PRIVATE).getBoolean("pass_size", true);
        // This must run after passDots is filled, because updateDots and the reset it calls touch
        // every dot and the cancel button. With pass_size true, the default, smallDots starts
        // false and updateDots flips it to true, giving four-digit mode.
        updateDots();
        this.dotContainer = (LinearLayout) this.rootView.findViewById(R.id.ll_dot);
        // Animates the row when the outer dots switch between GONE and VISIBLE.
        this.dotContainer.setLayoutTransition(new LayoutTransition());
        int[] numberIds = new int[]{R.id.num_0, R.id.num_1, R.id.num_2, R.id.num_3, R.id.num_4, R.id.num_5, R.id.num_6, R.id.num_7, R.id.num_8, R.id.num_9};
        this.numberButtons = new View[numberIds.length];
        for (int i = 0; i < numberIds.length; i++) {
            // numberIds lists num_0 to num_9 in order, so array index i is the digit that onClick
            // appends.
            this.numberButtons[i] = this.rootView.findViewById(numberIds[i]);
            this.numberButtons[i].setOnClickListener(this);
        }
    }

    @Override
    public final void shake() {
        super.shake();
        // Only the dot row shakes here, over 450 ms, and it ends back at its starting x.
        this.dotContainer.animate().xBy(-50.0f).setInterpolator(new ShakeInterpolator(1)).setDuration(450).withEndAction(new EndAction(25, this)).start();
    }

    @Override
    public final void applyLock(ItemLock itemLock) {
        super.applyLock(itemLock);
        TextView textView = this.cancelButton;
        int i = itemLock != null ? itemLock.colorPass : this.context.getResources().getColor(R.color.color_dark);
        textView.setTextColor(i);
        for (View dot : this.passDots) {
            if (itemLock != null) {
                dot.setBackground(AppUtils.createStrokeDrawable(this.context, itemLock.colorPass));
            } else {
                dot.setBackgroundResource(R.drawable.bg_dot_default_dark);
            }
        }
        // Index i2 is passed to NumberIconDrawable, so button i shows digit i.
        for (int i2 = 0; i2 < this.numberButtons.length; i2++) {
            View button = this.numberButtons[i2];
            StateListDrawable stateListDrawable = new StateListDrawable();
            int size = (int) this.context.getResources().getDimension(R.dimen.size_number);
            stateListDrawable.setExitFadeDuration(400);
            // The pressed state is added first because a StateListDrawable uses the first matching
            // entry, and the empty state set matches anything. The 400 ms exit fade eases the
            // release.
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, new PressedKeyDrawable(this.context, size, this.itemLock));
            stateListDrawable.addState(new int[0], new NumberIconDrawable(this.context, size, i2, this.itemLock));
            button.setBackground(stateListDrawable);
        }
    }

    @Override
    public final void reset() {
        // Unlocks input so that the next attempt can be typed after a full code was sent.
        this.inputLocked = false;
        this.input.delete(0, this.input.length());
        for (View dot : this.passDots) {
            if (this.itemLock != null) {
                dot.setBackground(AppUtils.createStrokeDrawable(this.context, this.itemLock.colorPass));
            } else {
                dot.setBackgroundResource(R.drawable.bg_dot_default_dark);
            }
        }
        this.cancelButton.setVisibility(View.GONE);
    }

    /** Toggles between four and six digits; the outer dots are hidden for four. */
    public final void updateDots() {
        this.smallDots = !this.smallDots;
        if (this.smallDots) {
            this.passDots[0].setVisibility(View.GONE);
            this.passDots[5].setVisibility(View.GONE);
        } else {
            this.passDots[0].setVisibility(View.VISIBLE);
            this.passDots[5].setVisibility(View.VISIBLE);
        }
        // reset also clears any typed digits, since the required length has changed.
        reset();
    }

    @Override
    public final void onClick(View view) {
        // Set once a full code is passed on; taps are ignored until reset.
        if (!this.inputLocked) {
            for (int i = 0; i < this.numberButtons.length; i++) {
                if (view == this.numberButtons[i]) {
                    this.input.append(i);
                    this.cancelButton.setVisibility(View.VISIBLE);
                    // Repaints all six dots on each tap. In six-digit mode, dot i2 is filled when
                    // i2 < input length. In short mode, dots 0 and 5 are hidden and visible dots 1
                    // to 4 stand for digits 1 to 4, so the test is i2 <= length. For example,
                    // after two digits, dots 1 and 2 are filled and dots 3 and 4 stay outlined.
                    for (int i2 = 0; i2 < this.passDots.length; i2++) {
                        if (!this.smallDots) {
                            if (i2 >= this.input.length()) {
                                if (this.itemLock != null) {
                                    this.passDots[i2].setBackground(AppUtils.createStrokeDrawable(this.context, this.itemLock.colorPass));
                                } else {
                                    this.passDots[i2].setBackgroundResource(R.drawable.bg_dot_default_dark);
                                }
                            } else if (this.itemLock == null) {
                                this.passDots[i2].setBackgroundResource(R.drawable.bg_dot_choose_dark);
                            } else {
                                // Draws a filled dot in the lock's colour, replacing the outline
                                // drawable.
                                GradientDrawable shapeDrawable = new GradientDrawable();
                                shapeDrawable.setShape(GradientDrawable.OVAL);
                                shapeDrawable.setColor(this.itemLock.colorPass);
                                this.passDots[i2].setBackground(shapeDrawable);
                            }
                        } else if (i2 > this.input.length()) {
                            if (this.itemLock != null) {
                                this.passDots[i2].setBackground(AppUtils.createStrokeDrawable(this.context, this.itemLock.colorPass));
                            } else {
                                this.passDots[i2].setBackgroundResource(R.drawable.bg_dot_default_dark);
                            }
                        } else if (this.itemLock == null) {
                            this.passDots[i2].setBackgroundResource(R.drawable.bg_dot_choose_dark);
                        } else {
                            GradientDrawable shapeDrawable = new GradientDrawable();
                            shapeDrawable.setShape(GradientDrawable.OVAL);
                            shapeDrawable.setColor(this.itemLock.colorPass);
                            this.passDots[i2].setBackground(shapeDrawable);
                        }
                    }
                    // Short mode completes at four digits, otherwise at six. The code is locked in
                    // and sent only when a listener is set.
                    if (this.listener != null && ((this.smallDots && this.input.length() == 4) || this.input.length() == 6)) {
                        this.inputLocked = true;
                        this.listener.onGestureComplete(this.input.toString(), null);
                    }
                }
            }
        }
    }
}

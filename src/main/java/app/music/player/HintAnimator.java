/*
 * Lifts a hint view up by 5% of the screen width and lets it fall back, starting two seconds after
 * it is made visible, and slides it back to rest when it is hidden. The constructor builds the
 * two-part AnimatorSet once. setVisible(true) posts showRunnable on the handler after SHOW_DELAY,
 * and hide() cancels both that post and any running set. The state field lets setVisible and hide
 * skip repeat calls.
 */
package app.music.player;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import androidx.activity.PostedAction;

import anim.PulseAnimatorListener;

public final class HintAnimator {

	/**
	 * Times are in milliseconds; the upward half runs ANIMATION_DURATION + 100 and the downward
	 * half runs ANIMATION_DURATION.
	 */
	private static final long SHOW_DELAY = 2_000L, ANIMATION_DURATION = 1_000L;

	private static final int STATE_IDLE = 0, STATE_SCHEDULED = 1, STATE_ANIMATING = 2;

	public final View view;
	public final Handler handler;
	public final AnimatorSet animatorSet;

	public final PostedAction showRunnable;

	public int state;
	public boolean shown;


	public HintAnimator(View hintView) {
		this.state = STATE_IDLE;
		this.showRunnable = new PostedAction(27, this);

		this.view = hintView;
		this.handler = new Handler();


		// Offset is 5% of screen width. For example, 1080 px gives a 54 px lift.
		int screenWidth = hintView.getResources().getDisplayMetrics().widthPixels;
		ObjectAnimator firstHalf = ObjectAnimator.ofPropertyValuesHolder(hintView,
				PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, -screenWidth * 5f / 100));
		firstHalf.setDuration(ANIMATION_DURATION + 100);
		firstHalf.setInterpolator(new PathInterpolator(0.085f, 0.360f, 0.145f, 0.995f));
		ObjectAnimator secondHalf = ObjectAnimator.ofPropertyValuesHolder(hintView,
				PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -screenWidth * 5f / 100, 0f));
		secondHalf.setDuration(ANIMATION_DURATION);
		// The start delay equals the first half's 1,100 ms, so the two animators started together
		// run one after the other, 2,100 ms in total.
		secondHalf.setStartDelay(ANIMATION_DURATION + 100);
		secondHalf.setInterpolator(new LinearInterpolator());
		animatorSet = new AnimatorSet();
		animatorSet.playTogether(firstHalf, secondHalf);
		animatorSet.addListener(new PulseAnimatorListener(12, this));
	}

	/**
	 * Repeated true calls while already STATE_SCHEDULED post nothing, so delayed shows never
	 * stack; false always goes to hide, which applies its own guard.
	 */
	public final void setVisible(boolean visible) {
		shown = visible;

		if (visible) {
			if (state != STATE_SCHEDULED) {
				state = STATE_SCHEDULED;
				handler.postDelayed(showRunnable, SHOW_DELAY);
			}
		} else {
			hide();
		}
	}


	/**
	 * Skipped when state is already STATE_ANIMATING. Otherwise it stops the set and removes the
	 * pending post so a scheduled show cannot fire later, then eases the view to translation 0
	 * over 300 ms. A later setVisible(true) schedules again, since the state is then no longer
	 * STATE_SCHEDULED.
	 */
	public final void hide() {
		if (state != STATE_ANIMATING) {
			state = STATE_ANIMATING;
			if (animatorSet.isRunning()) {
				animatorSet.cancel();
			}
			handler.removeCallbacks(showRunnable);

			view.animate()
					.translationY(0)
					.setDuration(300)
					.withEndAction(null)
					.start();
		}
	}

}

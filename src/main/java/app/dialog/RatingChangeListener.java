/*
 * Copies each new bar value into RatingDialog.rating and swaps the action label, using the same
 * 4-star threshold that handleRateClick uses to choose e-mail or store.
 */
package app.dialog;

import android.widget.RatingBar;

import com.zenritec.ios.lockscreen.R;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final RatingDialog ratingDialog;

    public RatingChangeListener(RatingDialog ratingDialog) {
        this.ratingDialog = ratingDialog;
    }

    @Override // android.widget.RatingBar.OnRatingBarChangeListener
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        final RatingDialog ratingDialog = this.ratingDialog;
        ratingDialog.rating = rating;
        // E.g. 3.5 shows the feedback text and 4.0 shows the rating text.
        ratingDialog.feedbackLabel.setText(rating < 4.0f ? R.string.feedback : R.string.rating_for_me);
    }
}

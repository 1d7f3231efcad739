/*
 * Rating prompt built from the dialog_rate layout, with a rating bar, an action label and a close
 * icon. rating starts at 5, so the label shows the store text until the bar changes it through
 * RatingChangeListener. Both clickable views route to handleRateClick, which acts only for the
 * action label and then cancels the dialog in every case.
 */
package app.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import app.badge.AppPrefs;

import com.zenritec.ios.lockscreen.R;

public final class RatingDialog extends Dialog {
    public TextView feedbackLabel;
    /**
     * Kept in step with the bar by RatingChangeListener, and read only when the action label is
     * tapped.
     */
    public float rating;

    public RatingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    // Low ratings open a feedback e-mail, high ratings open the store page.
    public static void handleRateClick(RatingDialog ratingDialog, View view) {
        // Any other view, such as the close icon, skips straight to cancel.
        if (view.getId() == R.id.tv_rate) {
            // The threshold is strict: 3.9 sends feedback and 4.0 goes to the store.
            if (ratingDialog.rating < 4.0f) {
                // The prompt is recorded before launching, so it counts even when no mail app
                // exists.
                AppPrefs.markRateApp(ratingDialog.getContext());
                Context context = ratingDialog.getContext();
                String[] recipients = {"feedback@app.example"};
                Intent intent = new Intent("android.intent.action.SENDTO");
                // A mailto: URI with SENDTO limits the chooser to e-mail apps.
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra("android.intent.extra.EMAIL", recipients);
                intent.putExtra("android.intent.extra.SUBJECT", "iLock: Feedback");
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(context, context.getString(R.string.no_email), 0).show();
                }
            } else {
                AppPrefs.markRateApp(ratingDialog.getContext());
                Context context = ratingDialog.getContext();
                Uri uri = Uri.parse("market://details?id=" + ratingDialog.getContext().getPackageName());
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                // A new task is needed when starting from a context that is not an Activity. A missing
                // store app is only logged.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs for both the rate and close paths and after a failed launch as well.
        ratingDialog.cancel();
    }

    @Override // android.app.Dialog
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_rate);
        ((RatingBar) findViewById(R.id.rate_bar)).setOnRatingBarChangeListener(new RatingChangeListener(this));
        // Set after the listener is attached, and the label is then synced from this value below.
        this.rating = 5.0f;
        TextView textView = (TextView) findViewById(R.id.tv_rate);
        this.feedbackLabel = textView;
        textView.setOnClickListener(new ButtonClickListener(this, 0));
        findViewById(R.id.im_close).setOnClickListener(new ButtonClickListener(this, 1));
        this.feedbackLabel.setText(this.rating < 4.0f ? R.string.feedback : R.string.rating_for_me);
    }
}

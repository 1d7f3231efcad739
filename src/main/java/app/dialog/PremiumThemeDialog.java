/*
 * Builds a full-width offer dialog with close, premium, rate and watch-video buttons, wired to
 * PremiumThemeClickListener with codes 0 to 3. The first constructor takes a count of ads watched
 * and allows the rate button. The second starts the count at zero and always hides rate. onCreate
 * gives the three buttons rounded colored backgrounds, writes the ad count into the video label
 * and then applies the visibility rules.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.callback.ThemeAdListener;
import app.lockscreen.util.AppUtils;

import com.zenritec.ios.lockscreen.BaseActivity;
import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.custom.MyText;
import com.zenritec.ios.lockscreen.ui.ActivityEditTheme;

public final class PremiumThemeDialog extends BaseDialog2 {
   public int adsWatched;
   public final PremiumThemeCallback callback;
   public MyText watchAdsText;
   public final boolean showRate;

   public PremiumThemeDialog(BaseActivity activity, int adsWatched, PremiumThemeCallback callback) {
      super(activity);
      this.adsWatched = adsWatched;
      this.callback = callback;
      this.showRate = true;
   }

   public PremiumThemeDialog(ActivityEditTheme activity, ThemeAdListener callback) {
      super(activity);
      this.adsWatched = 0;
      this.callback = callback;
      this.showRate = false;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      int width = this.getContext().getResources().getDisplayMetrics().widthPixels;
      Context context = this.getContext();
      LinearLayout root = new LinearLayout(context);
      root.setGravity(Gravity.CENTER);
      this.setContentView(root);
      View view = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_premium_theme, (ViewGroup) null);
      android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(width, -2);
      // A bottom margin of a tenth of the width lifts the panel, for example 108 px on a 1080 px
      // screen.
      params.setMargins(0, 0, 0, width / 10);
      root.addView(view, params);
      view.findViewById(R.id.im_close).setOnClickListener(new PremiumThemeClickListener(this, 0));
      View premiumView = view.findViewById(R.id.tv_premium);
      premiumView.setOnClickListener(new PremiumThemeClickListener(this, 1));
      View rateView = view.findViewById(R.id.tv_rate);
      rateView.setOnClickListener(new PremiumThemeClickListener(this, 2));
      this.watchAdsText = view.findViewById(R.id.tv_video);
      this.watchAdsText.setOnClickListener(new PremiumThemeClickListener(this, 3));
      // The three rounded backgrounds share the _8sdp corner radius and differ only in color.
      Drawable background = AppUtils.createRoundedDrawable(Color.parseColor("#FFB800"), this.getContext().getResources().getDimension(R.dimen._8sdp));
      premiumView.setBackground(background);
      background = AppUtils.createRoundedDrawable(Color.parseColor("#6DD43C"), this.getContext().getResources().getDimension(R.dimen._8sdp));
      rateView.setBackground(background);
      background = AppUtils.createRoundedDrawable(Color.parseColor("#3CA0E9"), this.getContext().getResources().getDimension(R.dimen._8sdp));
      this.watchAdsText.setBackground(background);
      int adsWatched = this.adsWatched;

      if (this.watchAdsText != null) {
         // The label is the watch_ads string, a space and the count out of 2; a count of 1 ends
         // the text with 1/2.
         String watchAdsText = this.getContext().getString(R.string.watch_ads) + " " + adsWatched + "/2";
         this.watchAdsText.setText(watchAdsText);
      } else {
         this.adsWatched = adsWatched;
      }

      // Hidden once the app has been rated, or whenever showRate is false.
      if (this.getContext().getSharedPreferences("preferences", 0).getBoolean("is_rate_app", false) || !this.showRate) {
         rateView.setVisibility(View.GONE);
      }

      // Set to GONE after its label is filled, so once onCreate returns the video button is hidden
      // and code 3 cannot be clicked.
      this.watchAdsText.setVisibility(View.GONE);
   }
}

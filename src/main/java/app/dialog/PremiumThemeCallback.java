/*
 * Receives the three choices from PremiumThemeDialog: premium, rate and watch video.
 */
package app.dialog;

public interface PremiumThemeCallback {
   void onPremiumClick();

   void onRateClick();

   void onWatchVideoClick();
}

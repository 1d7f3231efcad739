/*
 * Turns a button click into an outside action chosen by the number given at construction. For
 * social profiles it tries the installed app first and falls back to a web page through
 * BrowserLauncher when the app is missing or the launch throws. The developer page and the share
 * link go straight to an intent, and the rating choice opens a dialog in the view's own context.
 */
package app.theme;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zenritec.ios.lockscreen.R;

import app.dialog.RatingDialog;

import app.browser.BrowserLauncher;

/**
 * One listener type serves many buttons, and action selects the behavior. Actions 0..4 do nothing.
 * Action 5 opens the privacy page, 6–8 open social profiles, 9 shows the rating dialog, 10 opens the
 * store developer page, and any other value shares the app's store link.
 */
public final class SocialLinkListener implements View.OnClickListener {
    public final int action;

    public SocialLinkListener(int action) {
        this.action = action;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Action 0 is the listener set on each editor panel's root view, so taps on the panel are
        // taken without effect.
        switch (this.action) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            case 3:
                return;
            case 4:
                return;
            case 5:
                BrowserLauncher.openUrl(view.getContext(), "https://sites.google.com/view/sample-privacy-policy");
                return;
            case 6:
                Context context = view.getContext();
                try {
                    // getApplicationInfo throws when the app is not installed, and that exception,
                    // like any failure to start the activity, leads to the web page. An installed
                    // but disabled app also gets the web page.
                    if (context.getPackageManager().getApplicationInfo("com.facebook.katana", 0).enabled) {
                        Uri parse = Uri.parse("fb://page/000000000000000");
                        context.startActivity(new Intent("android.intent.action.VIEW", parse));
                    } else {
                        BrowserLauncher.openUrl(context, "https://www.facebook.com/sample-page");
                    }
                    return;
                } catch (Exception unused) {
                    BrowserLauncher.openUrl(context, "https://www.facebook.com/sample-page");
                    return;
                }
            case 7:
                Context context2 = view.getContext();
                try {
                    // getLaunchIntentForPackage returns null when the app has no launch activity,
                    // which falls back to the web page. Otherwise the launch intent is turned into
                    // a VIEW intent carrying the profile address.
                    Intent launchIntentForPackage = context2.getPackageManager().getLaunchIntentForPackage("com.instagram.android");
                    if (launchIntentForPackage != null) {
                        launchIntentForPackage.setAction("android.intent.action.VIEW");
                        launchIntentForPackage.setData(Uri.parse("https://instagram.com/_u/sample_account/"));
                        context2.startActivity(launchIntentForPackage);
                    } else {
                        BrowserLauncher.openUrl(context2, "https://instagram.com/sample_account/");
                    }
                    return;
                } catch (Exception unused2) {
                    BrowserLauncher.openUrl(context2, "https://instagram.com/sample_account/");
                    return;
                }
            case 8:
                Context context3 = view.getContext();
                try {
                    // getPackageInfo serves only as a presence test. It throws when the app is
                    // absent, and the catch then opens the web profile, as it does when starting
                    // the deep link fails.
                    context3.getPackageManager().getPackageInfo("com.twitter.android", 0);
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("twitter://user?screen_name=SampleAccount"));
                    // A new task lets the activity start from a context that is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context3.startActivity(intent);
                    return;
                } catch (Exception unused3) {
                    BrowserLauncher.openUrl(context3, "https://twitter.com/SampleAccount");
                    return;
                }
            case 9:
                new RatingDialog(view.getContext(), R.style.Theme_Dialog).show();
                return;
            case 10:
                Context context4 = view.getContext();
                Intent intent2 = new Intent("android.intent.action.VIEW");
                // The developer page address gets its id as a query parameter. When no activity
                // can handle the VIEW intent, the exception is only printed and nothing opens.
                intent2.setData(Uri.parse("https://play.google.com/store/apps/developer").buildUpon().appendQueryParameter("id", "SampleDeveloper").build());
                try {
                    context4.startActivity(intent2);
                    return;
                } catch (ActivityNotFoundException e10) {
                    e10.printStackTrace();
                    return;
                }
            default:
                // The share text is the store details link for this app's own package, so a
                // package a.b gives details?id=a.b. It is sent as plain text, with the app name as
                // both the subject and the chooser title.
                Context context5 = view.getContext();
                String packageName = view.getContext().getPackageName();
                Intent intent3 = new Intent("android.intent.action.SEND");
                String d = "https://play.google.com/store/apps/details?id=" + packageName;
                intent3.setType("text/plain");
                intent3.putExtra("android.intent.extra.SUBJECT", context5.getString(R.string.app_name));
                intent3.putExtra("android.intent.extra.TEXT", d);
                context5.startActivity(Intent.createChooser(intent3, context5.getString(R.string.app_name)));
                return;
        }
    }
}

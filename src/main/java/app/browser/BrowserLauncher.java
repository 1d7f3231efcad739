/*
 * Starts a view intent for a URL string and lets the system pick the app.
 */
package app.browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens a web page in the user's browser. */
public final class BrowserLauncher {
    private BrowserLauncher() {
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The context may be a plain Context (not an Activity), which needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // startActivity throws ActivityNotFoundException when no installed app can open the URI.
        context.startActivity(intent);
    }
}

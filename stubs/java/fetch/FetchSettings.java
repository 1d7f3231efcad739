package fetch;

import android.content.SharedPreferences;

/**
 * Stand-in for Firebase's remote config metadata: the fetch settings kept in their own preferences file.
 */
public final class FetchSettings {
    public final SharedPreferences prefs;

    public FetchSettings(SharedPreferences prefs) {
        this.prefs = prefs;
    }
}

package app.data;

/**
 * Stand-in for Firebase's realtime config client state: whether the app is in the background.
 */
public final class ConfigState {
    public boolean enabled;
}

package app.data;

/**
 * Stand-in for Firebase's remote config parameter reader that the holder keeps; nothing reads it.
 */
public final class ConfigRefresher {
}

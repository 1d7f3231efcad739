package app.remote;

/**
 * Stand-in for Firebase's remote config rollouts subscription handler that the holder keeps; nothing reads it.
 */
public final class ConfigListener {
}

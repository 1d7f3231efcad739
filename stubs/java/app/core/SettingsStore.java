package app.core;

/**
 * Stand-in for Firebase's A/B testing handle that the remote config holder keeps; nothing reads it.
 */
public final class SettingsStore {
}

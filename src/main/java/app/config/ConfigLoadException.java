/*
 * Allows construction only through ConfigException's message-and-integer form.
 */
package app.config;

public final class ConfigLoadException extends ConfigException {
	public ConfigLoadException(String str, int i) {
		super(str, i);
	}
}

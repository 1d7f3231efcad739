/*
 * Adds no state or behaviour; both constructors pass their arguments straight through to
 * ConfigException.
 */
package app.config;

public final class ConfigFetchException extends ConfigException {
	public ConfigFetchException(int i, String str, Throwable th) {
		super(i, str, th);
	}

	public ConfigFetchException(String str, int i) {
		super(str, i);
	}
}

/*
 * Holds one ConfigRequest, set at construction, in a public final field.
 */
package app.config;

import app.remote.ConfigRequest;

public final class ConfigLoader {
	public final ConfigRequest request;

	public ConfigLoader(ConfigRequest request) {
		this.request = request;
	}
}

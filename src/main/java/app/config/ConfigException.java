/*
 * Exception type that hands an integer, a message and an optional cause unchanged to the su1
 * superclass constructors.
 */
package app.config;

import com.google.android.gms.internal.ads.su1;

public class ConfigException extends su1 {
	public ConfigException(int i, String str, Throwable th) {
		super(i, str, th);
	}

	public ConfigException(String str, int i) {
		super(str, i);
	}
}

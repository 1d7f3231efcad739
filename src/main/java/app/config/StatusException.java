/*
 * Adds an integer statusCode to the message. Every constructor passes 1 as the superclass integer,
 * and the message-only form sets statusCode to -1.
 */
package app.config;

public final class StatusException extends ConfigException {
	public final int statusCode;

	public StatusException(int i, String str) {
		super(str, 1);
		this.statusCode = i;
	}

	public StatusException(int i, String str, int i2) {
		super(str, 1);
		this.statusCode = i;
	}

	public StatusException(int i, String str, StatusException statusException) {
		super(1, str, statusException);
		this.statusCode = i;
	}

	public StatusException(String str) {
		super(str, 1);
		this.statusCode = -1;
	}
}

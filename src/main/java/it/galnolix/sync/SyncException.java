/*
 * Checked exception thrown by the sync interfaces. Its four constructors pass message and cause
 * straight to Exception.
 */
package it.galnolix.sync;

public class SyncException extends Exception {

	private static final long serialVersionUID = -6429831091189642119L;

	public SyncException() {
		super();
	}

	public SyncException(String message) {
		super(message);
	}

	public SyncException(String message, Throwable cause) {
		super(message, cause);
	}

	public SyncException(Throwable cause) {
		super(cause);
	}

}

/*
 * Checked exception carrying only a cause; its message comes from that cause.
 */
package it.galnolix.android.lib.base.infrastructure;

public class ClearDatabaseException extends Exception {

	private static final long serialVersionUID = 5914620557325431417L;

	public ClearDatabaseException(final Throwable cause) {
		super(cause);
	}
	
	
	
}

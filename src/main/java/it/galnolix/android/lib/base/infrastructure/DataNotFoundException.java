/*
 * Unchecked exception built with or without a message.
 */
package it.galnolix.android.lib.base.infrastructure;

public class DataNotFoundException extends RuntimeException {
	
	public DataNotFoundException(String message) {
		super(message);
	}

	/**
	 * Leaves the message null.
	 */
	public DataNotFoundException() {
		
	}
	
}

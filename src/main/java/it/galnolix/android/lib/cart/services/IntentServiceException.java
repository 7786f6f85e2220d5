package it.galnolix.android.lib.cart.services;

/**
 * Exception thrown when an error occurs in an intent service
 *
 */
public class IntentServiceException extends Exception {
	private static final long serialVersionUID = -5659020645857466394L;

	/**
	 * Exception message
	 */
	private final String mMessage;

	/**
	 * Underlying exception (if any)
	 */
	private final Throwable mCause;

	/**
	 * Constructor
	 *
	 * @param message	Exception message
	 */
	public IntentServiceException (String message) {
		// The message and cause live in this class's own fields, so nothing is passed to the
		// superclass constructor.
		this.mMessage = message;
		this.mCause = null;
	}

	/**
	 * Constructor
	 *
	 * @param message	Exception message
	 * @param cause		Underlying exception
	 */
	public IntentServiceException (String message, Throwable cause) {
		this.mMessage = message;
		this.mCause = cause;
	}

	@Override
	public String getMessage() {
		return mMessage;
	}

	/**
	 * Always returns the cause given to the constructor (null for the one-argument form), even if
	 * initCause is called later.
	 */
	@Override
	public Throwable getCause() {
		return mCause;
	}
}

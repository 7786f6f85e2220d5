/*
 * A checked exception for failures while serializing the sync request body to JSON. It keeps its
 * own message and optional cause, which getMessage and getCause return; the one-argument
 * constructor leaves the cause null.
 */
package it.galnolix.android.lib.base.services;

/** Eccezione dell'errore di serializzazione del body della richiesta di sync in json
 */
public class JSONSerializeException extends Exception {
	
	private static final long serialVersionUID = 7899338181101658145L;
	
	private final String mMessage;
	private final Throwable mCause;

	public JSONSerializeException(String message) {
		mMessage = message;
		mCause = null;
	}
	
	public JSONSerializeException(String message, Throwable e) {
		mMessage = message;
		mCause = e;
	}
	
    @Override
    public String getMessage() {
        return mMessage;
    }

    @Override
    public Throwable getCause(){
        return mCause;
    }
}

package it.galnolix.android.lib.auth.service;

import it.galnolix.android.lib.auth.model.Operator;
import it.galnolix.android.lib.auth.model.Session;

import java.util.Date;

/**
 * Gestisce la sessione per singolo operatore.
 * <p>
 * Gestisce (vedi con {@link #getSessionTimeout()}) un timeout-sessione di {@link #DEFAULT_TIMEOUT 1h} rimpostabile via-{@link #setSessionTimeout(long)}.
 *
 * @param <T> tipo di operatore da gestire.
 */
@Deprecated
public abstract class SingleSessionManager<T extends Operator> {

	/**
	 * 3,600,000 ms = 60 × 60 × 1000, one hour.
	 */
	private final static long DEFAULT_TIMEOUT = 3600000; //60m, 3600000msec=60m

	// service

	private Session<T> mSession = null;
	/**
	 * Read only when login creates a session, so changing it later does not affect a session
	 * already open.
	 */
	private long mTimeout = DEFAULT_TIMEOUT;

	// constructs
	
	protected SingleSessionManager() {
	}
	
	// timeout

	/**
	 * Imposta il tempo di vita della sessione in millisecondi. 
	 * Il valore predefinito è {@link #DEFAULT_TIMEOUT}.
	 *
	 * @param timeout tempo di vita della sessione in millisecondi.
	 *
	 * @throws IllegalArgumentException se il valore è zero o negativo. 
	 */
	public void setSessionTimeout(long timeout) {
		// Zero is rejected as well as negative values.
		if (timeout <= 0) {
			throw new IllegalArgumentException("Session timeout must be greater than zero.");
		}
		mTimeout = timeout;
	}
	
	/**
	 * Ottiene il tempo di vita della sessione in millisecondi.
	 *
	 * @return tempo di vita della sessione in millisecondi.
	 */
	public long getSessionTimeout() {
		return mTimeout;
	}

	// login
	
	/**
	 * Logga l'operatore sul dispositivo.
	 * <p>
	 * Il metodo istanzia una nuova {@link Session sessione} stabilendo un proprio 
	 * {@link SingleSessionManager#setSessionTimeout(long) timeout} ed una propria {@link Session#getUid() chiave}.
	 *  
	 * @param operator l'operatore da loggare. 
	 * @throws IllegalArgumentException se {@code operator} è {@code null}
	 * @return {@code true} se l'operatore non era ancora loggato; {@code false} altrimenti
	 */
	public boolean login(T operator) {
		if (operator == null) {
			throw new IllegalArgumentException("Login can't be made without operator.");
		}
		// A second login while a session exists is ignored and returns false. The first operator
		// stays logged until logout.
		if (mSession == null) {
			mSession = new Session<T>(operator, mTimeout);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Sbarana l'operatore dal dispositivo.
	 * 
	 * @return {@code true} se l'operatore era già loggato; {@code false} altrimenti
	 */
	public boolean logout() {
		// Logout drops the session whether or not it has expired.
		if (mSession != null) {
			mSession = null;
			return true;
		}
		return false;
	}
	
	/**
	 * Verifica se c'è uno qualche operatore loggato sul dispositivo.
	 * 
	 * @return {@code true} se ce n'è almeno uno loggato; {@code false} altrimenti
	 */
	public boolean isSomeoneLogged() {
		return mSession != null;
	}
	
	/**
	 * Ottiene la chiave di accesso alla sessione dell'operatore corrente.
	 * 
	 * @return chiave di accesso alla sessione.
	 */
	public String getSessionUid() {
		return (mSession != null) ? mSession.getUid() : null;
	}

	/**
	 * Ottiene l'operatore corrente.
	 * 
	 * @return l'operatore corrente.
	 */
	public T getLoggedOperator() {
		return (mSession != null) ? mSession.getOperator() : null;
	}

	/**
	 * Ottiene data con orario di login corrente.
	 *
	 * @return ora di login.
	 */
	public Date getOperatorLoginTime() {
		return (mSession != null) ? mSession.getInitTime() : null;
	}
	
	/**
	 * Verifica se la sessione è scaduta.
	 * 
	 * @return {@code true} se la sessione è scaduta.
	 */
	public boolean isSessionExpired() {
		// No session counts as not expired.
		return (mSession != null) ? mSession.isExpired() : false;
	}
	
	// pause / resume
	
	/**
	 * Sospende la sessione avviando il conteggio di scadenza.
	 *
	 * @return {@code true} se il conteggio è stato avviato; {@code false} altrimenti
	 */
	public boolean suspend() {
		if (mSession != null) {
			// The countdown is started only once. Repeated suspend calls return false, and an
			// IllegalStateException from the session is swallowed and also yields false.
			if (!mSession.isExpireTimeoutStarted()) {
				try {
					mSession.startExpireTimeout();
					return true;
				} catch (IllegalStateException ise) {
					// avvio del timeout fallito
				}
			}
		}
		return false;
	}

	/**
	 * Riprende la sessione fermando il conteggio di scadenza.
	 *
	 * @return {@code true} se il conteggio è stato fermato; {@code false} altrimenti
	 */
	public boolean resume() {
		if (mSession != null) {
			// Mirrors suspend: only a running countdown is stopped, and a failure is swallowed and
			// returns false.
			if (mSession.isExpireTimeoutStarted()) {
				try {
					mSession.stopExpireTimeout();
					return true;
				} catch (IllegalStateException ise) {
					// arresto del timeout fallito
				}
			}
		}
		return false;
	}
	
}

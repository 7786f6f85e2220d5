package it.galnolix.android.lib.auth.service;

import it.galnolix.android.lib.auth.model.UsrOperator;

/**
 * Gestisce la sessione per singolo operatore USR ({@link UsrOperator}).
 * <p>
 * Gestisce (vedi con {@link #getSessionTimeout()}) un timeout-sessione di {@link SingleSessionManager#DEFAULT_TIMEOUT 1h} rimpostabile
 * via-{@link #setSessionTimeout(long)}.
 * <p>Il manager è un singleton al quale si accede tramite:
 * <pre><code>
 * SingleUsrOperatorSessionManager.getInstance();
 * </code></pre>
 * Vedi utilizzo in {@link SingleSessionManager}.
 */
public class SingleUsrOperatorSessionManager extends SingleSessionManager<UsrOperator> {

	/**
	 * Created lazily by getInstance and then shared. The session and timeout it inherits live as
	 * long as the process.
	 */
	private static SingleUsrOperatorSessionManager sInstance = null;
	
	// constructs
	
	private SingleUsrOperatorSessionManager() {
	}

	// singleton

	/**
	 * Ottiene l'istanza del manager.
	 *
	 * @return istanza singleton del manager.
	 */
	public static SingleUsrOperatorSessionManager getInstance() {
		// Every caller receives the same instance and therefore the same session.
		if (sInstance == null) {
			sInstance = new SingleUsrOperatorSessionManager();
		}
		return sInstance;
	}

}

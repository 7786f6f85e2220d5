package it.galnolix.android.lib.auth.service;

import it.galnolix.android.lib.auth.model.RiaOperator;

/**
 * Gestisce la sessione per singolo operatore RIA ({@link RiaOperator}).
 * <p>
 * Gestisce (vedi con {@link #getSessionTimeout()}) un timeout-sessione di {@link SingleSessionManager#DEFAULT_TIMEOUT 1h} rimpostabile
 * via-{@link #setSessionTimeout(long)}.
 * <p>
 * Il manager è un singleton al quale si accede tramite:
 * <pre><code>
 * SingleRiaOperatorSessionManager.getInstance();
 * </code></pre>
 * Vedi utilizzo in {@link SingleSessionManager}.
 */
@Deprecated
public class SingleRiaOperatorSessionManager extends SingleSessionManager<RiaOperator> {

	/**
	 * Created lazily by getInstance and then shared. The session and timeout it inherits live as
	 * long as the process.
	 */
	private static SingleRiaOperatorSessionManager sInstance = null;
	
	// constructs
	
	private SingleRiaOperatorSessionManager() {
	}

	// singleton

	/**
	 * Ottiene l'istanza del manager.
	 *
	 * @return istanza singleton del manager.
	 */
	public static SingleRiaOperatorSessionManager getInstance() {
		// Every caller receives the same instance and therefore the same session.
		if (sInstance == null) {
			sInstance = new SingleRiaOperatorSessionManager();
		}
		return sInstance;
	}

}

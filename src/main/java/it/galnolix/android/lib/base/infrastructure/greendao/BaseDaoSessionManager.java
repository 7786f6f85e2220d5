package it.galnolix.android.lib.base.infrastructure.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;

/**
 * Gestore di base per DaoSession.
 *
 * Questa classe handler il concetto di avere all'interno di un'applicazione la possibilita' di avere un'istanza attiva
 * di DaoMaster e di una di DaoSession con relativi metodi per gestirle in maniera sicura dal punto di vista thread safe.
 *
 * @param <M> implementazione delle DaoMaster specifica per lo schema del database di componente in esame
 * @param <S> implementazione delle DaoSession specifica per lo schema del database di componente in esame
 */
public abstract class BaseDaoSessionManager<M extends AbstractDaoMaster, S extends AbstractDaoSession> {

    /**
     * Creatore di DaoMaster. Va implementato in una sottoclasse a seconda dello schema database del componente in esame
     *
     * @param context context
     *
     * @param enableDatabaseLog (optional) permettere GreenDAO di fare il log di tutte le query del database
     *
     * @return una nuova instanza di DaoMaster correttamente configurata per il componente
     */
    protected abstract M createDaoMaster(final Context context, final boolean enableDatabaseLog);


    /**
     * Handle alla versione corrente di SessionManager. Da alimentare nelle sottoclassi impostando la variabile
     * con la seguente sintassi: "sInstance = this;"
     */
    protected static BaseDaoSessionManager<?, ?> sInstance = null;


    private M mDaoMaster;
    private S mDaoSession;

    /**
     * Guards creation and clearing of mDaoSession; the other getters read the field without it.
     */
    private final Object mLock;


    /**
     * Costruttore protetto per generare nuova instanza del manager.
     *
     * @param context
     *
     * @param enableDatabaseLog
     */
    protected BaseDaoSessionManager(final Context context, final boolean enableDatabaseLog) {
        // Runs from the constructor before any subclass field is initialised, so implementations
        // may rely only on their parameters, not on subclass state.
        mDaoMaster = createDaoMaster(context, enableDatabaseLog);
        mLock = new Object();
    }


    /**
     * Costruttore di default per generare nuova instanza del manager.
     *
     * @param context
     */
    protected BaseDaoSessionManager(final Context context) {
        this(context, false);
    }


    /**
     * Getter di DaoMaster.
     *
     * @return l'ultima DaoMaster alimentata internamente
     */
    public M getDaoMaster() {
        return mDaoMaster;
    }


    /**
     * 1° metodo da chiamare per accedere al database come primo punto di accesso. DaoSession
     * e' una classe generata da GreenDAO e contiene dei metodi corrispondenti a tutte le entity
     * associate al database che permettono di ottenere i Dao specifici di ogni entita': ciascun Dao,
     * a sua volta, fornisce svariati meccanismi di query per estrarre o salvare gli oggetti del database.
     * Da chiamare esplicitamente ad ogni avvio dell'applicazione prima di accedere al database.
     */
    public void beginSession() {
        // Throws if a session already exists, so callers that only need a session should use
        // getSession, which begins one only when none exists.
        if (mDaoSession != null) {
            throw new IllegalStateException("DaoSession already started.");
        }

        synchronized (mLock) {
            // Checked again under the lock so that two threads passing the outer check create only
            // one session.
            if (mDaoSession == null) {
                mDaoSession = (S) mDaoMaster.newSession();
            }
        }
    }


    /**
     * Getter necessario per accedere all'ultima istanza di DaoSession creata da BeginSession.
     * E' importante NON conservare riferimenti statici all'oggeto DaoSession estratto dalla classe
     * SessionManager, ottenere ogni volta un riferimento aggiornato con questo metodo
     *
     * @return l'ultima DaoSession alimentata internamente.
     */
    public S getSession() {
        // Starts a session on first use and returns the same instance until endSession clears it.
        synchronized (mLock) {
            if (mDaoSession == null) {
                beginSession();
            }
            return mDaoSession;
        }
    }


    /**
     * 1° metodo da chiamare per chiudere la connessione attiva al database. E' Importante che il
     * metodo EndSession venga richiamato quando si esce dall'applicazione.
     */
    public void endSession() {
        if (mDaoSession == null) {
            throw new IllegalStateException("DaoSession not started yet.");
        }

        synchronized (mLock) {
            if (mDaoSession != null) {
                // Only the reference is dropped and the DaoMaster is kept, so the next getSession
                // builds a new session from the same master.
                mDaoSession = null;
            }
        }
    }


    public boolean isSessionBegun() {
        return mDaoSession != null;
    }


    /**
     * Disabilita il write ahead logging sull'istanza di {@link SQLiteDatabase} indicata.
     *
     *  @param database database su cui disabilitare il write ahead loggin
     */
    protected void disableWriteAheadLogging(final SQLiteDatabase database) {
        database.disableWriteAheadLogging();
    }
}

package it.galnolix.android.lib.base.test.util;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseDaoSessionManager;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;

/**
 * Base implementation for an helper to test the database usage in activities.
 * Child classes should implement the three abstract methods that need an extended implementation
 * since we do not know the classes to be used to instantiate Dao Session Manager and DAOs.
 * We use two generic classes that must be passed when the class is declared.
 *
 * <p>
 * WARNING: A concrete sub-class of this class must be defined to be used.
 * </p>
 *
 * @param <M> the Dao Master class extended
 * @param <S> the Dao Session class extended - this is the one managed by the session manager
 */
public abstract class DatabaseTest<M extends AbstractDaoMaster, S extends AbstractDaoSession> {

    // -------------------------
    // FIELDS

    protected BaseDaoSessionManager<M, S> mDaoSessionManager;

    // -------------------------
    // TEST LIFECYCLE METHODS

    /**
     * Creates the session manager, begins the session if needed and initializes the database.
     *
     * @throws Exception
     */
    protected void setUp() throws Exception {
        // A new session manager is built on every setUp, so each test starts from a fresh
        // instance.
        mDaoSessionManager = createDaoSessionManager();

        // A session is begun only when the manager reports none, so a manager that already holds
        // an open session is reused, not begun twice.
        if (!mDaoSessionManager.isSessionBegun()) {
            mDaoSessionManager.beginSession();
        }

        // Runs after the session is begun, so subclasses can rely on an open session when
        // preparing data.
        initDatabase();
    }

    /**
     * Frees the database, ends the session if it was begun and releases the session manager.
     *
     * @throws Exception
     */
    protected void tearDown() throws Exception {
        // Runs before the session ends, mirroring setUp, so cleanup still works against an open
        // session.
        freeDatabase();

        if (mDaoSessionManager.isSessionBegun()) {
            mDaoSessionManager.endSession();
        }

        // Dropping the reference means the next setUp always builds a new manager.
        mDaoSessionManager = null;
    }

    // -------------------------
    // ABSTRACT METHODS

    protected abstract BaseDaoSessionManager<M, S> createDaoSessionManager();

    protected abstract void initDatabase();

    protected abstract void freeDatabase();
}

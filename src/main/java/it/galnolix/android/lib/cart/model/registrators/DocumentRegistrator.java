/*
 * Singleton that holds only the communications DaoSession, read once at construction, and a lock
 * object for subclasses. It defines no save or query methods of its own.
 */
package it.galnolix.android.lib.cart.model.registrators;

import it.galnolix.android.lib.cart.infrastructure.greendao.CommunicationsDaoSessionManager;
import it.galnolix.android.lib.cart.infrastructure.greendao.communications.dao.DaoSession;

@Deprecated
public class DocumentRegistrator
{
    private static DocumentRegistrator sInstance;
    protected final DaoSession mDaoSession;
    protected final Object mDbSaveLock = new Object();

    protected DocumentRegistrator()
    {
        mDaoSession = CommunicationsDaoSessionManager.getInstance().getSession();
    }

    public static DocumentRegistrator getInstance()
    {
        // Created on the first call and reused afterwards.
        if (sInstance == null)
        {
            sInstance = new DocumentRegistrator();
        }
        return sInstance;
    }
}

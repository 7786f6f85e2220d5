/*
 * Persists NewsEntity rows in the communications database while tracking their sync status.
 * updateEntity leaves NEW rows as NEW and sets UPDATED on the others. deleteEntity drops NEW rows
 * from the database and flags any other row DELETED. Every save goes through saveEntity, which
 * reuses the id of a twin row returned by getTwinEntity, so an existing row is updated rather than
 * duplicated.
 */
package it.galnolix.android.lib.cart.model.registrators;

import it.galnolix.android.lib.cart.infrastructure.greendao.CommunicationsDaoSessionManager;
import it.galnolix.android.lib.cart.infrastructure.greendao.communications.dao.DaoSession;
import it.galnolix.android.lib.cart.infrastructure.greendao.communications.entities.NewsEntity;
import it.galnolix.sync.SyncItemState;

public class NewsRegistrator
{
    private static NewsRegistrator sInstance;
    protected final DaoSession mDaoSession;
    protected final Object mDbSaveLock = new Object();

    protected NewsRegistrator()
    {
        mDaoSession = CommunicationsDaoSessionManager.getInstance().getSession();
    }

    public static NewsRegistrator getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new NewsRegistrator();
        }
        return sInstance;
    }

    public void updateEntity(final NewsEntity entity)
    {
        // A null sync status fails this equals check, so such an entity is marked UPDATED.
        if(!SyncItemState.NEW.getCode().equals(entity.getSyncStatus()))
        {
            entity.setSyncStatus(SyncItemState.UPDATED.getCode());
        }

        saveEntity(entity);
    }

    public void deleteEntity(final NewsEntity entity)
    {
        if(SyncItemState.NEW.getCode().equals(entity.getSyncStatus()))
        {
            mDaoSession.delete(entity);
        }
        else
        {
            entity.setSyncStatus(SyncItemState.DELETED.getCode());
            saveEntity(entity);
        }
    }

    /**
     * The second twin lookup inside mDbSaveLock ensures that concurrent saves of the same record
     * cannot both decide to insert.
     */
    private void saveEntity(final NewsEntity entity)
    {
        NewsEntity twin = getTwinEntity(entity);

        if(twin == null)
        {
            // Provo ad accedere monitorizzato
            synchronized (mDbSaveLock)
            {
                // Devo ritentare per essere sicuro!
                twin = getTwinEntity(entity);
                if(twin == null)
                {
                    // Nessun record gemello: salvo l'entità così com'è
                    mDaoSession.getNewsEntityDao().save(entity);
                }
                else
                {
                    // The twin's id turns greenDAO's save into an update of that row.
                    entity.setId(twin.getId());
                    mDaoSession.getNewsEntityDao().save(entity);
                }
            }
        }
        else
        {
            // Imposto l'id del twin per ottenere una update, non una insert.
            entity.setId(twin.getId());
            mDaoSession.getNewsEntityDao().save(entity);
        }
    }

    /**
     * Always null in this class, so each save runs under the lock and stores the entity as it is,
     * unless a subclass overrides this method.
     */
    protected NewsEntity getTwinEntity(final NewsEntity entity) {
        // Le sottoclassi possono restituire il record gemello già presente
        return null;
    }
}

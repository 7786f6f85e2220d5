/*
 * Persists MaintenanceEntity rows in the communications database while tracking their sync status.
 * updateEntity keeps NEW rows NEW and marks any other row UPDATED. deleteEntity removes NEW rows
 * outright and only flags other rows DELETED. Both go through saveEntity, which asks the
 * getTwinEntity hook for a matching stored row and copies its id so that the save updates that
 * row.
 */
package it.galnolix.android.lib.cart.model.registrators;

import it.galnolix.android.lib.cart.infrastructure.greendao.CommunicationsDaoSessionManager;
import it.galnolix.android.lib.cart.infrastructure.greendao.communications.dao.DaoSession;
import it.galnolix.android.lib.cart.infrastructure.greendao.communications.entities.MaintenanceEntity;
import it.galnolix.sync.SyncItemState;

public class MaintenancesRegistrator
{
    private static MaintenancesRegistrator sInstance;
    protected final DaoSession mDaoSession;
    protected final Object mDbSaveLock = new Object();

    protected MaintenancesRegistrator()
    {
        mDaoSession = CommunicationsDaoSessionManager.getInstance().getSession();
    }

    public static MaintenancesRegistrator getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new MaintenancesRegistrator();
        }
        return sInstance;
    }

    public void updateEntity(final MaintenanceEntity entity)
    {
        // Both updateEntity and deleteEntity compare the status with the NEW code using equals, so
        // a null sync status counts as not NEW.
        if(!SyncItemState.NEW.getCode().equals(entity.getSyncStatus()))
        {
            entity.setSyncStatus(SyncItemState.UPDATED.getCode());
        }

        saveEntity(entity);
    }

    public void deleteEntity(final MaintenanceEntity entity)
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
     * Looks for a twin first without the lock and then again while holding mDbSaveLock. Two
     * threads saving the same record therefore cannot both see no twin and both insert it.
     */
    private void saveEntity(final MaintenanceEntity entity)
    {
        MaintenanceEntity twin = getTwinEntity(entity);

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
                    mDaoSession.getMaintenanceEntityDao().save(entity);
                }
                else
                {
                    // Copying the twin's id makes greenDAO's save update the existing row instead
                    // of inserting a new one.
                    entity.setId(twin.getId());
                    mDaoSession.getMaintenanceEntityDao().save(entity);
                }
            }
        }
        else
        {
            // Imposto l'id del twin per ottenere una update, non una insert.
            entity.setId(twin.getId());
            mDaoSession.getMaintenanceEntityDao().save(entity);
        }
    }

    /**
     * Returns null here, so every save takes the locked path and stores the entity unchanged. Twin
     * matching happens only when a subclass overrides this method.
     */
    protected MaintenanceEntity getTwinEntity(final MaintenanceEntity entity) {
        // Le sottoclassi possono restituire il record gemello già presente
        return null;
    }
}

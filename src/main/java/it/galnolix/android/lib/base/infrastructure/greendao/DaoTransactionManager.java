/*
 * Collects entities into an insert batch and an update batch, then writes each batch to the
 * wrapped greenDAO dao in one transaction. Keys already queued for insert are kept in a set, so a
 * second entity with the same key is logged and dropped instead of being inserted.
 */
package it.galnolix.android.lib.base.infrastructure.greendao;

import it.galnolix.android.lib.base.util.LogManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class DaoTransactionManager<T extends BaseEntity> {

    private List<T> mInsertList = new ArrayList<>();
    private HashSet<String> mInsertKey = new HashSet<>();
    private List<T> mUpdateList = new ArrayList<>();

    private AbstractDao<T, Long> mDao;

    public DaoTransactionManager(AbstractDao<T, Long> dao) {
        mDao = dao;
    }


    public void addEntityToInsert(T entity) {
        // evito che inserendo dati nelle liste di transazione di insert, si stia inserendo
        // non volutamente due valori uguali con la stessa chiave
        if (mInsertKey.contains(entity.getKey())) {
            // Reached when the key, null included, is already queued; the entity goes into neither
            // list.
            String error = String.format("Duplicated key from server [%s] in entity [%s]", entity.getKey(), entity.getClass().toString());
            LogManager.getInstance().logEvent(error, LogManager.LOG_LEVEL_ERROR);

        } else {
            mInsertList.add(entity);
            mInsertKey.add(entity.getKey());
        }
    }

    public void addEntityToUpdate(T entity) {
        // Updates are not deduplicated, so the same entity added twice appears twice in the batch.
        mUpdateList.add(entity);
    }

    /**
     * Returns the live list, so a caller's changes alter what insertAllEntitiesInTx writes,
     * without touching the key set.
     */
    public List<T> getInsertList() {
        return mInsertList;
    }

    public List<T> getUpdateList() {
        return mUpdateList;
    }

    /**
     * Lists are not cleared after writing, so a second call submits the same entities again.
     */
    public void insertAllEntitiesInTx() {
        mDao.insertInTx(mInsertList);
    }

    public void updateAllEntitiesInTx() {
        mDao.updateInTx(mUpdateList);
    }
}

package it.galnolix.android.lib.base.infrastructure.greendao;

import it.galnolix.android.lib.base.infrastructure.ClearDatabaseException;
import it.galnolix.android.lib.base.infrastructure.greendao.interfaces.DaoSessionInterface;
import it.galnolix.android.lib.base.infrastructure.greendao.interfaces.UpdateWhileSyncEntity;
import it.galnolix.android.lib.base.util.LogManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 *  Classe con metodi utility per greendao.
 */
public class DaoUtils {

    /**
     * Cancella le entity il cui valore della proprieta' indicata e' tra quelli specificati
     *
     * @param dao dao specifico da cui cancellare
     * @param propertyKey proprieta univoca a fronte della quale eseguire l'interrogazione
     *                  delle entity da cancellare
     * @param keyValues valore della property usato per identificare quali entity avviare
     *                   alla cancellazione (passati come {@link Collection})
     */
    public static <T> void deleteMultipleDaos(AbstractDao<T, Long> dao,
                                                  Property propertyKey, Collection<?> keyValues) {

        // Rows are deleted in the database, but entities already loaded stay attached to the
        // session.
        dao.queryBuilder()
                .where(propertyKey.in(keyValues))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * Puo' essere cancellata una entity in base al valore della proprieta univoca
     * di questa, identificata da {@code propertyKey}.
     * Nota: questo metodo e' a la versione per singole entity del metodo deleteMultipleDaos
     *
     * @param dao dao specifico da cui cancellare
     * @param propertyKey proprieta univoca a fronte della quale eseguire l'interrogazione
     *                  delle entity da cancellare
     * @param keyValue valore della property usato per identif icare l'entity da cancellare
     */
    public static <T> void deleteEntityByKey(AbstractDao<T, Long> dao, Property propertyKey, String keyValue)  {

        // Entities whose key is "NK" are never deleted through this method.
        if(!"NK".equals(keyValue)) {
            T toDelete = getEntityWithUniquePropertyValue(dao, propertyKey, keyValue);
            if(null != toDelete)
                dao.delete(toDelete);
        }
    }

    /**
     * Puo' essere cancellata una entity in base al valore della proprieta univoca
     * di questa, identificata da {@code propertyKey}.
     * Nota: questo metodo e' a la versione per singole entity del metodo deleteMultipleDaos
     *
     * @param dao dao specifico da cui cancellare
     * @param propertyKey proprieta univoca a fronte della quale eseguire l'interrogazione
     *                  delle entity da cancellare
     * @param value valore della property (di tipo arbitrario usato per la chiave identif icare l'entity da cancellare
     */
    public static <T> void deleteEntityWithUniquePropertyValue(AbstractDao<T, Long> dao, Property propertyKey, Object value)  {

        // Entities with the value "NK" are skipped here too. Otherwise every row holding the value
        // is removed, with a warning when more than one matches.
        if(!"NK".equals(value)) {
            LogManager.getInstance().logEvent("DaoUtils - Deleting entity with key: " + value, LogManager.LOG_LEVEL_INFO);
            List<Object> valueToDeleteList = new ArrayList<>();
            valueToDeleteList.add(value);
            // A one-element list keeps getEntitiesWithPropertyValues off its loadAll branch. An
            // empty list would select the whole table for deletion.
            List<T> entityListToDelete = getEntitiesWithPropertyValues(dao, propertyKey, valueToDeleteList);
            if (entityListToDelete.size() > 1) {
                LogManager.getInstance().logEvent("Sto cancellando " + entityListToDelete.size() + " item con stessa key: " + value, LogManager.LOG_LEVEL_WARN);
            }
            dao.deleteInTx(entityListToDelete);
        }
    }

    /**
     * Indica se esiste almeno una entita' con aventi valore della chiave
     * esattamente secondo quelli presenti nella lista {@code keyCollection}
     *
     * @return vero se c'e' almeno un elemento con matching
     */
    public static <T, S> boolean existEntityWithAtLeastOnePropertyValue(AbstractDao<T, Long> dao,
        Property propertyKey, Collection<S> keyCollection ) {

        // A null or empty collection returns false without querying.
        if(keyCollection == null || keyCollection.size() == 0) {
            return false;
        }
        // limit(1) means unique() sees at most one row, so multiple matches do not make it throw.
        return dao.queryBuilder()
                .where(propertyKey.in(keyCollection))
                .limit(1)
                .unique() != null;
    }

    /**
     * Utilizzata per individuare una sola entita' a partire dal valore di una proprieta unica.
     *
     * @param dao dao specifico
     * @param uniqueProperty proprieta univoca
     * @param keyValue valore della chiave da interrogare
     * @return l'unica entita' individuata univocamente dalla property. Se non esiste,
     *                  o se sono presenti piu' entita', ritorna null.
     */
    public static <T> T getEntityWithUniquePropertyValue(AbstractDao<T, Long> dao,
        Property uniqueProperty, Object keyValue ) {

        // unique() returns null when nothing matches and throws when more than one row matches, so
        // a duplicated value fails here instead of returning null.
        return dao.queryBuilder()
                .where(uniqueProperty.eq(keyValue))
                .unique();
    }

    /**
     * Semplice getter di tutte le entity con aventi valore della chiave
     * esattamente secondo quelli presenti nella lista {@code keyCollection}<br/>
     * Il caso {@code keyCollection == null} o {@code keyCollection.isEmpty()}
     * coincide con il caso di {@code dao.loadAll()}
     *
     * @return la lista delle entity della tabella che abbiamo una key
     *      tra quelle specificate
     */
    public static <T> List<T> getEntitiesWithPropertyValues(AbstractDao<T, ?> dao,
        Property keyType, Collection<Object> keyCollection ) {

        // A null or empty collection returns the whole table, not an empty list; callers that want
        // "nothing" must check before calling.
        return keyCollection == null || keyCollection.isEmpty() ?
                dao.loadAll() :
                dao.queryBuilder()
                        .where(keyType.in(keyCollection))
                        .list();

    }

    /**
     * Necessaria per rimuovere tutti gli elementi in TUTTE le varie tabelle del database.
     *
     * @param daoMaster master da cui estrarre la session da usare per eliminare
     *                    le singole tabelle.
     * @throws ClearDatabaseException
     */
    public static void clearDatabase(BaseDaoSessionManager daoMaster) throws ClearDatabaseException {
        // Stops at the first table that fails and wraps the error. Tables cleared before it stay
        // cleared, because each deleteAll runs separately.
        try {
            for (AbstractDao dao : daoMaster.getSession().getAllDaos()) {
                dao.deleteAll();
            }
        } catch (Exception ex) {
            throw new ClearDatabaseException(ex);
        }
    }

    /**
     * Unlike clearDatabase, this continues past a failing table and only logs the failure.
     */
    public static void tryClearDatabase(BaseDaoSessionManager daoMaster) {
        for(AbstractDao dao : daoMaster.getSession().getAllDaos()) {
                try {
                    dao.deleteAll();
                    LogManager.getInstance().logEvent("Cleared table: " + dao.getTablename(), LogManager.LOG_LEVEL_INFO);
                } catch (Exception ex) {
                    LogManager.getInstance().logEvent("Failed to clear table " + dao.getTablename(), ex, LogManager.LOG_LEVEL_ERROR);
                }
        }
    }

    /**
     * Returns false at the first table that has rows. A session with no DAOs counts as empty.
     */
    public static boolean isDatabaseEmpty(BaseDaoSessionManager daoMaster) {
        for (AbstractDao dao : daoMaster.getSession().getAllDaos()) {
            List<Object> list = dao.loadAll();
            if (!list.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Necessaria per resettare per ogni riga della tabella il flag UpdateWhileSync e quindi non possono esserci
     * sessioni ancora aperte.
     * @param dao
     * @param propertyKey
     * @param daoSessionManager
     */
    public static void resetUpdateWhileSyncFlag(final AbstractDao dao, final Property propertyKey,
            DaoSessionInterface daoSessionManager) {
        // Sessions are cleared first, because the reset must not run while sessions are still
        // open.
        daoSessionManager.clearSessions();
        // Matches rows where the flag is stored as 1. Every entity of this DAO must implement
        // UpdateWhileSyncEntity, or the loop throws ClassCastException.
        List<UpdateWhileSyncEntity> entities = dao.queryBuilder().where(propertyKey.eq(1))
                .list();

        for (UpdateWhileSyncEntity updateWhileSyncEntity : entities) {
            updateWhileSyncEntity.setUpdateWhileSync(false);
        }

        // All reset entities are written back in a single transaction.
        dao.updateInTx(entities);
    }

    /**
     * Indica se nella tabella associata al dao non esiste alcuna entita'
     * con valore della proprieta' tra quelli specificati
     *
     * @param idList lista dei valori da cercare nella tabella associata dao
     */
    public static <T> boolean isResetSafeForSpecifiedDao(String[] idList, final AbstractDao<T, Long> dao,
            final Property propertyKey) {
        // True when no row holds any of the ids; limit(1) keeps unique() from throwing on multiple
        // matches.
        return dao.queryBuilder()
                .where(propertyKey.in((Object[])idList))
                .limit(1)
                .unique() == null;
    }

    /**
     * Genera una stringa leggibile dall'umanita' contente le informazioni principali
     * di una lista di entita' database
     */
    public static <T extends BaseEntity> String getLoggableEntitiesListString(List<T> list) {

        StringBuilder sb = new StringBuilder("Contenuto: ");
        // A null or empty list gives "Contenuto: nessun elemento"; otherwise there is one line per
        // entity.
        if(null == list || list.isEmpty()) {
            sb.append("nessun elemento");
        } else {
            for(T entity : list) {
                sb.append("ID: " + entity.getId() + ", KEY: " + entity.getKey() + ", STATUS: " +
                        entity.getSyncStatus() + "\n");
            }
        }
        return sb.toString();
    }

}

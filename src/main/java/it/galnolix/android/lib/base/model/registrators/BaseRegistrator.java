/*
 * Saves greenDAO entities, finding each entity's DAO through the class-name lookup it inherits
 * from the builder base class, and sets the sync flag on entities that support it. Saves and batch
 * updates hold the same lock for each instance, so writes through one registrator run one at a
 * time. Before a batch update, it drops any entity whose stored row is flagged as updated during a
 * sync.
 */
package it.galnolix.android.lib.base.model.registrators;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;
import it.galnolix.android.lib.base.infrastructure.greendao.interfaces.UpdateWhileSyncEntity;
import it.galnolix.android.lib.base.model.builders.BaseBuilder;
import it.galnolix.android.lib.base.services.ServicesManager;
import it.galnolix.android.lib.base.util.LogManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class BaseRegistrator extends BaseBuilder {

   static protected final LogManager sLog = LogManager.getInstance();

   /**
    * Both write methods lock on this object, so only calls that share this registrator instance
    * wait for each other.
    */
   protected final Object mDbSaveLock = new Object();

   /**
    * Salva l'entity.
    */
   public long saveEntity(BaseEntity entity) {
      List<BaseEntity> list = new ArrayList<>();
      if (entity != null) {
         list.add(entity);
      }
      // A null entity gives an empty list, so nothing is written and -1 is returned.
      return saveEntitiesWithCheck(list);
   }

   public long saveEntitiesWithCheck(List<BaseEntity> pEntities) {

      synchronized (mDbSaveLock) {
         // This stays -1 for an empty list; otherwise it holds the id returned for the last
         // entity, so ids for earlier entities are not returned.
         long id = -1;
         // The sync state is read once before the loop, so every entity in the batch gets the same
         // flag value.
         boolean isSyncInProgress = ServicesManager.getInstance().isSyncInProgress();
         for (BaseEntity entity : pEntities) {
            if (entity instanceof UpdateWhileSyncEntity) {
               ((UpdateWhileSyncEntity) entity).setUpdateWhileSync(isSyncInProgress);
            }

            Class DaoClass = getDaoEntity(entity.getClass());
            id = ((AbstractDao) mDaoSession.getDao(DaoClass)).insertOrReplace(entity);
            if (id < 0) {
               LogManager.getInstance().logServicesEvent("Impossibile inserire o salvare la entity: " + entity.getKey(), LogManager.LOG_LEVEL_ERROR);
            }
         }
         return id;
      }
   }

   public void updateEntitiesWithUpdateWhileSyncCheck(List<BaseEntity> pEntities) {
      synchronized (mDbSaveLock) {
         if (pEntities.isEmpty()) return;
         // The DAO comes from the class of the first element, so the list should hold entities of
         // one type only.
         Class DaoClass = getDaoEntity(pEntities.get(0).getClass());
         // Entities are removed from the caller's own list, so after the call it no longer holds
         // the skipped entities.
         excludeUpdateWhileSyncEntities(pEntities);
         AbstractDao<BaseEntity, Long> dao = (AbstractDao) mDaoSession.getDao(DaoClass);
         dao.updateInTx(pEntities);
      }
   }

   /**
    * Rimuove dalla lista le entity che sul database risultano aggiornate durante una sincronizzazione (updateWhileSync).
    */
   protected void excludeUpdateWhileSyncEntities(List<BaseEntity> pEntities) {
      if (pEntities.isEmpty()) return;
      List<BaseEntity> toUpdate = new ArrayList<>();
      Class DaoClass = getDaoEntity(pEntities.get(0).getClass());
      // This loads every stored row of that type whose updateWhileSync is 1. The loops below match
      // those rows to the given entities by id: stored ids {5, 9} against given ids {3, 5} remove
      // only the entity with id 5.
      List<BaseEntity> usEntities = (List<BaseEntity>) (List<?>) mDaoSession.getDao(DaoClass).queryBuilder().where(getProperty(DaoClass, "updateWhileSync").eq(1)).list();
      for (BaseEntity usEntity : usEntities) {
         for (BaseEntity entity : pEntities) {
            if (entity.getId().equals(usEntity.getId())) {
               toUpdate.add(entity);
            }
         }
      }

      pEntities.removeAll(toUpdate);
   }
}

package it.galnolix.android.osscart.services;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import it.galnolix.android.lib.base.infrastructure.greendao.DaoTransactionManager;
import it.galnolix.android.lib.base.infrastructure.greendao.DaoUtils;
import it.galnolix.android.lib.base.services.utils.SerializerUtils;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.MealWhereEatEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.PhoneReferencesEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.MealWhereEatEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.PhoneReferencesEntity;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.sync.SyncItemState;
import it.galnolix.sync.oss.OssMealWhereEat;
import it.galnolix.sync.oss.OssNews;
import it.galnolix.sync.oss.OssPhoneReferences;
import it.galnolix.sync.oss.OssScale;
import it.galnolix.sync.oss.OssScaleAnswer;
import it.galnolix.sync.oss.OssScaleObservation;
import it.galnolix.sync.oss.OssScaleQuestion;
import it.galnolix.sync.oss.OssScaleType;
import it.galnolix.sync.oss.OssSecurityMeasure;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes lists of synchronised OSS items and writes them into the local content
 * provider or the GreenDAO database, according to each item's sync state.
 */
public class JsonSerializer {

    /**
     * Shared by all instances; used by the content-provider methods to log items with an unhandled
     * sync state.
     */
    private static LogManager sLog;
    private final Context mContext;
    /**
     * Supplies the GreenDAO DAOs for meal-where-eat and phone references; all other item types go
     * through the content resolver of mContext.
     */
    private final it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.DaoSession mDaoSession;

    private SerializerUtils mSerializerUtils;

    /**
     * Applies server meal-where-eat items to the GreenDAO table, matching rows by the unique Key
     * property. The list must not be null.
     */
    private void setMealWhereEat(List<OssMealWhereEat> scales) {
        // An empty list returns before any DAO or transaction manager is created; a null list
        // throws here.
        if (!scales.isEmpty()) {
            MealWhereEatEntityDao mealWhereEatEntityDao = mDaoSession.getMealWhereEatEntityDao();
            DaoTransactionManager dtm = new DaoTransactionManager(mealWhereEatEntityDao);
            for (OssMealWhereEat mealWhereEat : scales) {
                switch (mealWhereEat.getSyncState()) {
                    case NEW:
                        // This delete runs at once, outside the DaoTransactionManager batches, so
                        // the old row is gone before the replacement queued below is inserted
                        // after the loop.
                        DaoUtils.deleteEntityWithUniquePropertyValue(mealWhereEatEntityDao, MealWhereEatEntityDao.Properties.Key, mealWhereEat.getKey());
                        MealWhereEatEntity mealWhereEatEntity = new MealWhereEatEntity();
                        fillMealWhereEatValues(mealWhereEatEntity, mealWhereEat);
                        dtm.addEntityToInsert(mealWhereEatEntity);
                        break;
                    case UPDATED:
                        // A stored entity is refreshed in place and queued for update; a missing
                        // one becomes an insert instead.
                        MealWhereEatEntity entity = DaoUtils.getEntityWithUniquePropertyValue(mealWhereEatEntityDao, MealWhereEatEntityDao.Properties.Key, mealWhereEat.getKey());
                        if (entity != null) {
                            fillMealWhereEatValues(entity, mealWhereEat);
                            dtm.addEntityToUpdate(entity);
                        } else {
                            MealWhereEatEntity newMealWhereEatEntity = new MealWhereEatEntity();
                            fillMealWhereEatValues(newMealWhereEatEntity, mealWhereEat);
                            dtm.addEntityToInsert(newMealWhereEatEntity);
                        }
                        break;
                    case DELETED:
                        DaoUtils.deleteEntityWithUniquePropertyValue(mealWhereEatEntityDao, MealWhereEatEntityDao.Properties.Key, mealWhereEat.getKey());
                        break;
                    case SYNCHRONIZED:
                        // Inserted only when absent; a stored entity is kept unchanged.
                        entity = DaoUtils.getEntityWithUniquePropertyValue(mealWhereEatEntityDao, MealWhereEatEntityDao.Properties.Key, mealWhereEat.getKey());
                        if (entity == null) {
                            MealWhereEatEntity newMealWhereEatEntity = new MealWhereEatEntity();
                            fillMealWhereEatValues(newMealWhereEatEntity, mealWhereEat);
                            dtm.addEntityToInsert(newMealWhereEatEntity);
                        }
                        break;
                    // Unknown states are handed to SerializerUtils for logging and nothing is
                    // stored, unlike the content-provider methods, which log through sLog.
                    default:
                        mSerializerUtils.logMissingUpdate(mealWhereEat);
                }
            }
            // Inserts run before updates, each batch in its own transaction. The deletes above
            // already happened during the loop and belong to neither batch.
            dtm.insertAllEntitiesInTx();
            dtm.updateAllEntitiesInTx();
        }
    }

    /**
     * Same rules as setMealWhereEat, applied to phone references matched by their Key property.
     */
    private void setPhoneReferences(List<OssPhoneReferences> scales) {
        if (!scales.isEmpty()) {
            PhoneReferencesEntityDao phoneReferencesEntityDao = mDaoSession.getPhoneReferencesEntityDao();
            DaoTransactionManager dtm = new DaoTransactionManager(phoneReferencesEntityDao);
            for (OssPhoneReferences phoneReferences : scales) {
                switch (phoneReferences.getSyncState()) {
                    case NEW:
                        DaoUtils.deleteEntityWithUniquePropertyValue(phoneReferencesEntityDao, PhoneReferencesEntityDao.Properties.Key, phoneReferences.getKey());
                        PhoneReferencesEntity phoneReferencesEntity = new PhoneReferencesEntity();
                        fillPhoneReferencesValues(phoneReferencesEntity, phoneReferences);
                        dtm.addEntityToInsert(phoneReferencesEntity);
                        break;
                    case UPDATED:
                        PhoneReferencesEntity entity = DaoUtils.getEntityWithUniquePropertyValue(phoneReferencesEntityDao, PhoneReferencesEntityDao.Properties.Key, phoneReferences.getKey());
                        if (entity != null) {
                            fillPhoneReferencesValues(entity, phoneReferences);
                            dtm.addEntityToUpdate(entity);
                        } else {
                            PhoneReferencesEntity newPhoneReferencesEntity = new PhoneReferencesEntity();
                            fillPhoneReferencesValues(newPhoneReferencesEntity, phoneReferences);
                            dtm.addEntityToInsert(newPhoneReferencesEntity);
                        }
                        break;
                    case DELETED:
                        DaoUtils.deleteEntityWithUniquePropertyValue(phoneReferencesEntityDao, PhoneReferencesEntityDao.Properties.Key, phoneReferences.getKey());
                        break;
                    case SYNCHRONIZED:
                        entity = DaoUtils.getEntityWithUniquePropertyValue(phoneReferencesEntityDao, PhoneReferencesEntityDao.Properties.Key, phoneReferences.getKey());
                        if (entity == null) {
                            PhoneReferencesEntity newPhoneReferencesEntity = new PhoneReferencesEntity();
                            fillPhoneReferencesValues(newPhoneReferencesEntity, phoneReferences);
                            dtm.addEntityToInsert(newPhoneReferencesEntity);
                        }
                        break;
                    default:
                        mSerializerUtils.logMissingUpdate(phoneReferences);
                }
            }
            dtm.insertAllEntitiesInTx();
            dtm.updateAllEntitiesInTx();
        }
    }

    /**
     * Applies server news items to the News table through the content resolver, matching rows by
     * key. The list must not be null; an empty list performs no writes.
     */
    private void setClientNews(List<OssNews> pScales) {
        ContentResolver cr = mContext.getContentResolver();
        List<ContentValues> newAdvices = new ArrayList<>(pScales.size());
        for (OssNews news : pScales) {
            switch (news.getSyncState()) {
                case NEW:
                    // Removing the stored row first keeps key unique once the batched insert runs
                    // after the loop. The replacement gets a new local row id.
                    if (isRecordPresent(OssDatabase.News.CONTENT_URI, news.getKey())) {
                        cr.delete(OssDatabase.News.CONTENT_URI, "key=?", new String[]{news.getKey()});
                    }
                    newAdvices.add(getNewsValues(news));
                    break;
                case UPDATED:
                    // Without a client id the row is matched by key: updated in place when
                    // present, otherwise queued as a new row, so an UPDATED item is never dropped.
                    if (news.getClientId() == null) {
                        if (isRecordPresent(OssDatabase.News.CONTENT_URI, news.getKey())) {
                            cr.update(OssDatabase.News.CONTENT_URI, getNewsValues(news), "key=?", new String[]{news.getKey()});
                        } else {
                            newAdvices.add(getNewsValues(news));
                        }
                        break;
                    }
                    // A client id means the server is acknowledging a row created on this device.
                    // That row is found by its local id rather than by key, receives the server
                    // key, is marked SYNCHRONIZED and takes the server's txt. The capacity 3
                    // matches the three columns put.
                    ContentValues statusAndKey = new ContentValues(3);
                    statusAndKey.put("key", news.getKey());
                    statusAndKey.put("sync_status", SyncItemState.SYNCHRONIZED.getCode());
                    statusAndKey.put("txt", news.getTxt());
                    cr.update(ContentUris.withAppendedId(OssDatabase.News.CONTENT_URI, news.getClientId()), statusAndKey, null, null);
                    break;
                case DELETED:
                    cr.delete(OssDatabase.News.CONTENT_URI, "key=?", new String[]{news.getKey()});
                    break;
                // An item already in step is inserted only when missing; an existing local row is
                // left exactly as it is.
                case SYNCHRONIZED:
                    if (!isRecordPresent(OssDatabase.News.CONTENT_URI, news.getKey())) {
                        newAdvices.add(getNewsValues(news));
                    }
                    break;
                // Unknown states write nothing; only a log line at level 2 records the skipped
                // key.
                default:
                    sLog.logEvent("Record non aggiornato: News " + news.getKey(), 2);
            }
        }
        // Inserts gathered in the loop go in one bulkInsert afterwards, while deletes and updates
        // run at once inside the loop. So a NEW item for key K followed by a DELETED item for K in
        // the same list still leaves a row for K. Two NEW items with the same key are both
        // inserted, because isRecordPresent sees only stored rows, not the pending list.
        if (!newAdvices.isEmpty()) {
            // The array is sized to the list, so toArray fills it directly rather than allocating
            // another.
            ContentValues[] newCv = newAdvices.toArray(new ContentValues[newAdvices.size()]);
            cr.bulkInsert(OssDatabase.News.CONTENT_URI, newCv);
        }
    }

    /**
     * Same rules as setClientNews for scales, except that acknowledging a client row also copies
     * atr to the observations that point at it.
     */
    private void setClientScales(List<OssScale> pScales) {
        ContentResolver cr = mContext.getContentResolver();
        List<ContentValues> newAdvices = new ArrayList<>(pScales.size());
        for (OssScale scale : pScales) {
            switch (scale.getSyncState()) {
                case NEW:
                    if (isRecordPresent(OssDatabase.Scales.CONTENT_URI, scale.getKey())) {
                        cr.delete(OssDatabase.Scales.CONTENT_URI, "key=?", new String[]{scale.getKey()});
                    }
                    newAdvices.add(getScaleValues(scale));
                    break;
                case UPDATED:
                    if (scale.getClientId() == null) {
                        if (isRecordPresent(OssDatabase.Scales.CONTENT_URI, scale.getKey())) {
                            cr.update(OssDatabase.Scales.CONTENT_URI, getScaleValues(scale), "key=?", new String[]{scale.getKey()});
                        } else {
                            newAdvices.add(getScaleValues(scale));
                        }
                        break;
                    }
                    ContentValues statusAndKey = new ContentValues(3);
                    statusAndKey.put("key", scale.getKey());
                    statusAndKey.put("sync_status", SyncItemState.SYNCHRONIZED.getCode());
                    statusAndKey.put("atr", scale.getAtr());
                    cr.update(ContentUris.withAppendedId(OssDatabase.Scales.CONTENT_URI, scale.getClientId()), statusAndKey, null, null);
                    // Clearing drops the key and sync_status just written to the scale row, so the
                    // observations below receive only the new atr value. Without it, every
                    // observation of this scale would also be given the scale's key and status.
                    statusAndKey.clear();
                    statusAndKey.put("atr", scale.getAtr());
                    // Copies the scale's atr onto every observation whose scale_id is the
                    // acknowledged client row id, keeping them in step with their scale.
                    // getClientId() is a Long, so the clause reads as a plain number, for example
                    // scale_id=42.
                    cr.update(OssDatabase.ScaleObservations.CONTENT_URI, statusAndKey, "scale_id=" + scale.getClientId(), null);
                    break;
                case DELETED:
                    cr.delete(OssDatabase.Scales.CONTENT_URI, "key=?", new String[]{scale.getKey()});
                    break;
                case SYNCHRONIZED:
                    if (!isRecordPresent(OssDatabase.Scales.CONTENT_URI, scale.getKey())) {
                        newAdvices.add(getScaleValues(scale));
                    }
                    break;
                default:
                    sLog.logEvent("Record non aggiornato: Scale " + scale.getKey(), 2);
            }
        }
        if (!newAdvices.isEmpty()) {
            ContentValues[] newCv = newAdvices.toArray(new ContentValues[newAdvices.size()]);
            cr.bulkInsert(OssDatabase.Scales.CONTENT_URI, newCv);
        }
    }

    /**
     * Same rules as setClientNews, but UPDATED is always matched by key here; there is no
     * client-id path.
     */
    private void setClientScaleAnswers(List<OssScaleAnswer> ossScaleAnswers) {
        ContentResolver cr = mContext.getContentResolver();
        List<ContentValues> newAdvices = new ArrayList<>(ossScaleAnswers.size());
        for (OssScaleAnswer scaleAnswer : ossScaleAnswers) {
            switch (scaleAnswer.getSyncState()) {
                case NEW:
                    if (isRecordPresent(OssDatabase.ScaleAnswers.CONTENT_URI, scaleAnswer.getKey())) {
                        cr.delete(OssDatabase.ScaleAnswers.CONTENT_URI, "key=?", new String[]{scaleAnswer.getKey()});
                    }
                    newAdvices.add(getScaleAnswerValues(scaleAnswer));
                    break;
                case UPDATED:
                    if (isRecordPresent(OssDatabase.ScaleAnswers.CONTENT_URI, scaleAnswer.getKey())) {
                        cr.update(OssDatabase.ScaleAnswers.CONTENT_URI, getScaleAnswerValues(scaleAnswer), "key=?", new String[]{scaleAnswer.getKey()});
                    } else {
                        newAdvices.add(getScaleAnswerValues(scaleAnswer));
                    }
                    break;
                case DELETED:
                    cr.delete(OssDatabase.ScaleAnswers.CONTENT_URI, "key=?", new String[]{scaleAnswer.getKey()});
                    break;
                case SYNCHRONIZED:
                    if (!isRecordPresent(OssDatabase.ScaleAnswers.CONTENT_URI, scaleAnswer.getKey())) {
                        newAdvices.add(getScaleAnswerValues(scaleAnswer));
                    }
                    break;
                default:
                    sLog.logEvent("Record non aggiornato: ScaleAnswer " + scaleAnswer.getKey(), 2);
            }
        }
        if (!newAdvices.isEmpty()) {
            ContentValues[] newCv = newAdvices.toArray(new ContentValues[newAdvices.size()]);
            cr.bulkInsert(OssDatabase.ScaleAnswers.CONTENT_URI, newCv);
        }
    }

    /**
     * Same rules as setClientNews; acknowledging a client row writes its key, status and atv.
     */
    private void setClientScaleObservations(List<OssScaleObservation> ossScaleObservations) {
        ContentResolver cr = mContext.getContentResolver();
        List<ContentValues> newAdvices = new ArrayList<>(ossScaleObservations.size());
        for (OssScaleObservation scaleObservation : ossScaleObservations) {
            switch (scaleObservation.getSyncState()) {
                case NEW:
                    if (isRecordPresent(OssDatabase.ScaleObservations.CONTENT_URI, scaleObservation.getKey())) {
                        cr.delete(OssDatabase.ScaleObservations.CONTENT_URI, "key=?", new String[]{scaleObservation.getKey()});
                    }
                    newAdvices.add(getScaleObservationValues(scaleObservation));
                    break;
                case UPDATED:
                    if (scaleObservation.getClientId() == null) {
                        if (isRecordPresent(OssDatabase.ScaleObservations.CONTENT_URI, scaleObservation.getKey())) {
                            cr.update(OssDatabase.ScaleObservations.CONTENT_URI, getScaleObservationValues(scaleObservation), "key=?", new String[]{scaleObservation.getKey()});
                        } else {
                            newAdvices.add(getScaleObservationValues(scaleObservation));
                        }
                        break;
                    }
                    ContentValues statusAndKey = new ContentValues(3);
                    statusAndKey.put("key", scaleObservation.getKey());
                    statusAndKey.put("sync_status", SyncItemState.SYNCHRONIZED.getCode());
                    statusAndKey.put("atv", scaleObservation.getAtv());
                    // Only key, sync_status and atv change on the acknowledged row; its other
                    // local columns keep their values.
                    cr.update(ContentUris.withAppendedId(OssDatabase.ScaleObservations.CONTENT_URI, scaleObservation.getClientId()), statusAndKey, null, null);
                    break;
                case DELETED:
                    cr.delete(OssDatabase.ScaleObservations.CONTENT_URI, "key=?", new String[]{scaleObservation.getKey()});
                    break;
                case SYNCHRONIZED:
                    if (!isRecordPresent(OssDatabase.ScaleObservations.CONTENT_URI, scaleObservation.getKey())) {
                        newAdvices.add(getScaleObservationValues(scaleObservation));
                    }
                    break;
                default:
                    sLog.logEvent("Record non aggiornato: ScaleObservation " + scaleObservation.getKey(), 2);
            }
        }
        if (!newAdvices.isEmpty()) {
            ContentValues[] newCv = newAdvices.toArray(new ContentValues[newAdvices.size()]);
            cr.bulkInsert(OssDatabase.ScaleObservations.CONTENT_URI, newCv);
        }
    }

    /**
     * Same rules as setClientNews, with UPDATED always matched by key.
     */
    private void setClientScaleQuestions(List<OssScaleQuestion> scaleQuestions) {
        ContentResolver cr = mContext.getContentResolver();
        List<ContentValues> newAdvices = new ArrayList<>(scaleQuestions.size());
        for (OssScaleQuestion scaleQuestion : scaleQuestions) {
            switch (scaleQuestion.getSyncState()) {
                case NEW:
                    if (isRecordPresent(OssDatabase.ScaleQuestions.CONTENT_URI, scaleQuestion.getKey())) {
                        cr.delete(OssDatabase.ScaleQuestions.CONTENT_URI, "key=?", new String[]{scaleQuestion.getKey()});
                    }
                    newAdvices.add(getScaleQuestionValues(scaleQuestion));
                    break;
                case UPDATED:
                    if (isRecordPresent(OssDatabase.ScaleQuestions.CONTENT_URI, scaleQuestion.getKey())) {
                        cr.update(OssDatabase.ScaleQuestions.CONTENT_URI, getScaleQuestionValues(scaleQuestion), "key=?", new String[]{scaleQuestion.getKey()});
                    } else {
                        newAdvices.add(getScaleQuestionValues(scaleQuestion));
                    }
                    break;
                case DELETED:
                    cr.delete(OssDatabase.ScaleQuestions.CONTENT_URI, "key=?", new String[]{scaleQuestion.getKey()});
                    break;
                case SYNCHRONIZED:
                    if (!isRecordPresent(OssDatabase.ScaleQuestions.CONTENT_URI, scaleQuestion.getKey())) {
                        newAdvices.add(getScaleQuestionValues(scaleQuestion));
                    }
                    break;
                default:
                    sLog.logEvent("Record non aggiornato: ScaleQuestion " + scaleQuestion.getKey(), 2);
            }
        }
        if (!newAdvices.isEmpty()) {
            ContentValues[] newCv = newAdvices.toArray(new ContentValues[newAdvices.size()]);
            cr.bulkInsert(OssDatabase.ScaleQuestions.CONTENT_URI, newCv);
        }
    }

    /**
     * Same rules as setClientNews, with UPDATED always matched by key.
     */
    private void setClientScaleTypes(List<OssScaleType> scaleTypes) {
        ContentResolver cr = mContext.getContentResolver();
        List<ContentValues> newAdvices = new ArrayList<>(scaleTypes.size());
        for (OssScaleType scaleType : scaleTypes) {
            switch (scaleType.getSyncState()) {
                case NEW:
                    if (isRecordPresent(OssDatabase.ScaleTypes.CONTENT_URI, scaleType.getKey())) {
                        cr.delete(OssDatabase.ScaleTypes.CONTENT_URI, "key=?", new String[]{scaleType.getKey()});
                    }
                    newAdvices.add(getScaleTypeValues(scaleType));
                    break;
                case UPDATED:
                    if (isRecordPresent(OssDatabase.ScaleTypes.CONTENT_URI, scaleType.getKey())) {
                        cr.update(OssDatabase.ScaleTypes.CONTENT_URI, getScaleTypeValues(scaleType), "key=?", new String[]{scaleType.getKey()});
                    } else {
                        newAdvices.add(getScaleTypeValues(scaleType));
                    }
                    break;
                case DELETED:
                    cr.delete(OssDatabase.ScaleTypes.CONTENT_URI, "key=?", new String[]{scaleType.getKey()});
                    break;
                case SYNCHRONIZED:
                    if (!isRecordPresent(OssDatabase.ScaleTypes.CONTENT_URI, scaleType.getKey())) {
                        newAdvices.add(getScaleTypeValues(scaleType));
                    }
                    break;
                default:
                    sLog.logEvent("Record non aggiornato: ScaleType " + scaleType.getKey(), 2);
            }
        }
        if (!newAdvices.isEmpty()) {
            ContentValues[] newCv = newAdvices.toArray(new ContentValues[newAdvices.size()]);
            cr.bulkInsert(OssDatabase.ScaleTypes.CONTENT_URI, newCv);
        }
    }

    /**
     * Same rules as setClientNews, with UPDATED always matched by key.
     */
    private void setClientSecurityMeasures(List<OssSecurityMeasure> securityMeasures) {
        ContentResolver cr = mContext.getContentResolver();
        List<ContentValues> newAdvices = new ArrayList<>(securityMeasures.size());
        for (OssSecurityMeasure securityMeasure : securityMeasures) {
            switch (securityMeasure.getSyncState()) {
                case NEW:
                    if (isRecordPresent(OssDatabase.SecurityMeasures.CONTENT_URI, securityMeasure.getKey())) {
                        cr.delete(OssDatabase.SecurityMeasures.CONTENT_URI, "key=?", new String[]{securityMeasure.getKey()});
                    }
                    newAdvices.add(getSecurityMeasureValues(securityMeasure));
                    break;
                case UPDATED:
                    if (isRecordPresent(OssDatabase.SecurityMeasures.CONTENT_URI, securityMeasure.getKey())) {
                        cr.update(OssDatabase.SecurityMeasures.CONTENT_URI, getSecurityMeasureValues(securityMeasure), "key=?", new String[]{securityMeasure.getKey()});
                    } else {
                        newAdvices.add(getSecurityMeasureValues(securityMeasure));
                    }
                    break;
                case DELETED:
                    cr.delete(OssDatabase.SecurityMeasures.CONTENT_URI, "key=?", new String[]{securityMeasure.getKey()});
                    break;
                case SYNCHRONIZED:
                    if (!isRecordPresent(OssDatabase.SecurityMeasures.CONTENT_URI, securityMeasure.getKey())) {
                        newAdvices.add(getSecurityMeasureValues(securityMeasure));
                    }
                    break;
                default:
                    sLog.logEvent("Record non aggiornato: SecurityMeasure " + securityMeasure.getKey(), 2);
            }
        }
        if (!newAdvices.isEmpty()) {
            ContentValues[] newCv = newAdvices.toArray(new ContentValues[newAdvices.size()]);
            cr.bulkInsert(OssDatabase.SecurityMeasures.CONTENT_URI, newCv);
        }
    }

}

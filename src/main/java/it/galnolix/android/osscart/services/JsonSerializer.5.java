package it.galnolix.android.osscart.services;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import androidx.core.util.Supplier;
import com.google.common.primitives.Longs;

import it.galnolix.android.lib.base.file.DownloadWork;
import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;
import it.galnolix.android.lib.base.infrastructure.greendao.DaoTransactionManager;
import it.galnolix.android.lib.base.infrastructure.greendao.DaoUtils;
import it.galnolix.android.lib.base.services.utils.SerializerUtils;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.DaoSession;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.IncontinenceDevicesEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.MealHowEatEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.IncontinenceDevicesEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.MealHowEatEntity;
import it.galnolix.android.osscart.provider.OssDatabase.Guests;
import it.galnolix.android.osscart.provider.OssDatabase.Maintenances;
import it.galnolix.android.osscart.provider.OssDatabase.MealTypes;
import it.galnolix.android.osscart.provider.OssDatabase.Meals;
import it.galnolix.android.osscart.utils.OssFilesManager;
import it.galnolix.sync.SyncItem;
import it.galnolix.sync.SyncItemState;
import it.galnolix.sync.common.Checksum;
import it.galnolix.sync.oss.OssGuest;
import it.galnolix.sync.oss.OssIncontinenceDevice;
import it.galnolix.sync.oss.OssMaintenance;
import it.galnolix.sync.oss.OssMeal;
import it.galnolix.sync.oss.OssMealHowEat;
import it.galnolix.sync.oss.OssMealType;
import it.galnolix.sync.oss.OssSyncParameters;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * Applies server sync items to local storage, choosing the action from each item's sync state.
 * Guests, maintenances, meals and meal types go through the ContentResolver; incontinence devices
 * and meal-how-eat entries go through greenDAO.
 */
public class JsonSerializer {

    private static LogManager sLog;

    private final Context mContext;
    private final DaoSession mDaoSession;
    private SerializerUtils mSerializerUtils;
    private ChecksumCalculator sha1, adler;

    /**
     * Returns true when the photo must be fetched again. That happens when there is no local
     * stream, the server sent no checksum, reading fails, or the local digest differs from the
     * server bytes.
     */
    private boolean shouldDownloadFile(ChecksumCalculator calculator, InputStream data,
                                   byte[] checksum) {
        try {
            if(data == null)
                return true;
            if (checksum == null)
                return true;

            // The sha1 and adler calculators are fields reused for every guest, so earlier state
            // has to be cleared before hashing a new stream.
            calculator.reset();
            final byte[] buffer = new byte[1024];
            // Reads the whole stream in 1024-byte chunks. The loop ends when read returns -1 at
            // end of stream.
            for (int read = data.read(buffer); read > 0; read = data.read(buffer)) {
                calculator.update(buffer, 0, read);
            }


            // Arrays.equals needs the same length and the same byte order on both sides. The
            // digest must therefore match the server's layout exactly, such as the 8-byte form
            // built from a long.
            return !Arrays.equals(calculator.digest(), checksum);
        } catch (final IOException ex) {
            LogManager.getInstance().logEvent("Failed to calculate checksum", ex, 3);
            // A read error counts as changed, so the photo is downloaded again rather than kept
            // unverified.
            return true;
        }
    }

    // Up to API 25 the checksum is read from its Base64 form
    private byte[] getServerChecksum(Checksum checksum) {
        if (Build.VERSION.SDK_INT <= 25)
            return Base64.decode(checksum.getChecksumBase64(), Base64.DEFAULT);
        else
            return checksum.getChecksumValue();
    }

    /**
     * Longs.toByteArray gives 8 big-endian bytes. For example, 0x0102030405060708L becomes {1, 2,
     * 3, 4, 5, 6, 7, 8}, and 1L becomes seven zeros followed by 1.
     */
    private byte[] getServerChecksum(long checksum) {
        return Longs.toByteArray(checksum);
    }

    /**
     * photoKeys and photoNames are parallel lists, so the entry at index i pairs a key with its
     * photo name. Every add must go to both lists together, or the download work will match keys
     * to the wrong files.
     */
    private void setClientGuests(List<OssGuest> guests, OssSyncParameters parameters) {
        ContentResolver cr = mContext.getContentResolver();
        List<ContentValues> guestsValues = new ArrayList<>(guests.size());

        ArrayList<String> photoKeys = new ArrayList<>();
        ArrayList<String> photoNames = new ArrayList<>();

        // Logs heap usage before processing a batch that may be large.
        logMemory();
        for (final OssGuest guest : guests) {
            SyncItemState syncState = guest.getSyncState();
            if(syncState != SyncItemState.SYNCHRONIZED)
                LogManager.getInstance().logEvent("Deserializing guest: " + guest.getKey() + " state: " + syncState.getCode(), 1);
            switch (syncState) {
                case NEW:
                    // An existing row with this key is removed first, so the bulk insert below
                    // does not leave two rows for one key.
                    if (isRecordPresent(Guests.CONTENT_URI, guest.getKey())) {
                        cr.delete(Guests.CONTENT_URI,  "key=?",
                                new String[]{guest.getKey()});
                    }
                    guestsValues.add(getGuestValues(guest));
                    // A new guest that has a photo name is always queued for download, without any
                    // checksum check.
                    if(!TextUtils.isEmpty(guest.getPhotoName())) {
                        photoKeys.add(guest.getKey());
                        photoNames.add(guest.getPhotoName());
                    }
                    break;
                case UPDATED:
                    // Rows queued for insertion stay out of the table until the bulk insert after
                    // the loop. If the same key appears twice in one list, isRecordPresent cannot
                    // see the first copy.
                    if (isRecordPresent(Guests.CONTENT_URI, guest.getKey())) {
                        cr.update(Guests.CONTENT_URI, getGuestValues(guest),
                                "key=?", new String[]{guest.getKey()});
                    } else {
                        guestsValues.add(getGuestValues(guest));
                    }
                    if (!TextUtils.isEmpty(guest.getPhotoName())) {
                        long start = System.currentTimeMillis();
                        LogManager.getInstance().logEvent("Checking checksum for: " + guest.getKey(), 1);
                        try (InputStream localPhoto = OssFilesManager.getInstance(mContext).getImageAsInputStream(guest.getKey())) {
                            ChecksumCalculator checksumCalculator;
                            byte[] checksum;
                            // With SHA1_CHECKSUM enabled, the photo checksum object is compared
                            // using sha1. Otherwise the guest's long checksum, as 8 bytes, is
                            // compared using adler.
                            if (parameters.getEnabledFeatures().get("SHA1_CHECKSUM")) {
                                checksumCalculator = sha1;
                                checksum = getServerChecksum(guest.getPhotoChecksum());
                            } else {
                                checksumCalculator = adler;
                                checksum = getServerChecksum(guest.getChecksum().longValue());
                            }
                            if (shouldDownloadFile(checksumCalculator, localPhoto, checksum)) {
                                LogManager.getInstance().logEvent("Change found in image, redownloading", 1);
                                photoKeys.add(guest.getKey());
                                photoNames.add(guest.getPhotoName());
                            } else {
                                LogManager.getInstance().logEvent("No change found in image", 1);
                            }
                        } catch (IOException e) {
                            LogManager.getInstance().logEvent("Failed to read photo for key: " + guest.getKey() + " photo will be redownloaded", e, 3);
                            photoKeys.add(guest.getKey());
                            photoNames.add(guest.getPhotoName());
                        }
                        long end = System.currentTimeMillis();
                        LogManager.getInstance().logEvent("Check took " + (end - start) + "msec", 1);
                    }
                    break;
                case DELETED:
                    cr.delete(Guests.CONTENT_URI,  "key=?",
                            new String[]{guest.getKey()});
                    // Both the row and the stored photo file are removed for a deleted guest.
                    OssFilesManager.getInstance(mContext).deleteGuestPhoto(guest.getKey());
                    break;
                case SYNCHRONIZED:
                    // A synchronized guest is only written when missing locally. Its photo is then
                    // queued as well, because no local copy can exist yet.
                    if (!isRecordPresent(Guests.CONTENT_URI, guest.getKey())) {
                        guestsValues.add(getGuestValues(guest));
                        if(!TextUtils.isEmpty(guest.getPhotoName())) {
                            photoKeys.add(guest.getKey());
                            photoNames.add(guest.getPhotoName());
                        }
                    }
                    break;
                default:
                    // States other than the four handled leave the record untouched and are only
                    // logged.
                    sLog.logEvent("Record non aggiornato: Guest " + guest.getKey(), 2);
            }
        }

        // All collected inserts go in one bulkInsert after the loop, not one insert per guest.
        if (!guestsValues.isEmpty()) {
            // Insert new guests
            ContentValues[] array = new ContentValues[guestsValues.size()];
            array = guestsValues.toArray(array);
            cr.bulkInsert(Guests.CONTENT_URI, array);
        }

        // Guests whose photo must be fetched again are queued and marked as synchronized
        Cursor toDownload = cr.query(Guests.CONTENT_URI, new String[]{"key", "server_photo_name"},
                "sync_status='S-RF'", null, null);
        if(toDownload != null) {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put("sync_status", SyncItemState.SYNCHRONIZED.getCode());
            while(toDownload.moveToNext()) {
                String key = toDownload.getString(0);
                // A row needs both a key and a photo name. A key already queued in this pass is
                // skipped, and its status is not changed here.
                if(key != null && !toDownload.isNull(1) && !photoKeys.contains(key)) {
                    photoKeys.add(key);
                    photoNames.add(toDownload.getString(1));
                    // The status moves to synchronized only for rows actually added to the
                    // download queue.
                    cr.update(Guests.CONTENT_URI, contentValues, "key=?", new String[]{key});
                }
            }
            toDownload.close();
        }

        // Download work is enqueued even when both lists are empty.
        DownloadWork.enqueueDownloadWork(mContext, "ImageDownload", DownloadImageWork.class, photoKeys, photoNames);
    }

    private void logMemory() {
        try {
            Runtime r = Runtime.getRuntime();
            long free = r.freeMemory();
            long total = r.totalMemory();
            LogManager.getInstance().logEvent("Memory free:" + free + " total:" + total + " used:" + (total - free), 1);
        } catch (Throwable e) {
            LogManager.getInstance().logEvent("Failed to log memory", e, 3);
        }
    }

    private void setClientIncontinenceDevices(List<OssIncontinenceDevice> incontinenceDevices) {
        // An empty list does no DAO work at all.
        if(!incontinenceDevices.isEmpty()) {
            IncontinenceDevicesEntityDao dao = mDaoSession.getIncontinenceDevicesEntityDao();
            DaoTransactionManager<IncontinenceDevicesEntity> transactionManager = new DaoTransactionManager<>(dao);
            Property key = IncontinenceDevicesEntityDao.Properties.Key;
            for (final OssIncontinenceDevice incontinenceDevice : incontinenceDevices) {
                SyncItemState syncState = incontinenceDevice.getSyncState();
                switch (syncState) {
                    case NEW:
                        // The delete runs at once, outside the batched transactions. The insert
                        // runs later in insertAllEntitiesInTx.
                        DaoUtils.deleteEntityWithUniquePropertyValue(dao, key, incontinenceDevice.getKey());
                        IncontinenceDevicesEntity newEntity = new IncontinenceDevicesEntity();
                        fillIncontinenceDevicesValues(newEntity, incontinenceDevice);
                        transactionManager.addEntityToInsert(newEntity);
                        break;
                    case UPDATED:
                        // An updated item with no local entity is inserted instead, so updates
                        // never get lost.
                        IncontinenceDevicesEntity entityToUpdate = DaoUtils.getEntityWithUniquePropertyValue(dao, key, incontinenceDevice.getKey());
                        if(entityToUpdate != null) {
                            fillIncontinenceDevicesValues(entityToUpdate, incontinenceDevice);
                            transactionManager.addEntityToUpdate(entityToUpdate);
                        } else {
                            IncontinenceDevicesEntity entityToInsert = new IncontinenceDevicesEntity();
                            fillIncontinenceDevicesValues(entityToInsert, incontinenceDevice);
                            transactionManager.addEntityToInsert(entityToInsert);
                        }
                        break;
                    case DELETED:
                        DaoUtils.deleteEntityWithUniquePropertyValue(dao, key, incontinenceDevice.getKey());
                        break;
                    case SYNCHRONIZED:
                        IncontinenceDevicesEntity anExistingEntity = DaoUtils.getEntityWithUniquePropertyValue(dao, key, incontinenceDevice.getKey());
                        if(anExistingEntity == null) {
                            IncontinenceDevicesEntity entityToInsert = new IncontinenceDevicesEntity();
                            fillIncontinenceDevicesValues(entityToInsert, incontinenceDevice);
                            transactionManager.addEntityToInsert(entityToInsert);
                        }
                        break;
                    default:
                        mSerializerUtils.logMissingUpdate(incontinenceDevice);
                }
            }

            // All inserts are committed before all updates. Both run only after the whole list has
            // been processed.
            transactionManager.insertAllEntitiesInTx();
            transactionManager.updateAllEntitiesInTx();
        }
    }

    private void setClientMaintenances(List<OssMaintenance> maintenances) {
        ContentResolver cr = mContext.getContentResolver();
        List<ContentValues> maintenancesValues = new ArrayList<>(maintenances.size());

        for (final OssMaintenance maintenance : maintenances) {
            SyncItemState syncState = maintenance.getSyncState();
            switch (syncState) {
                case NEW:
                    if (isRecordPresent(Maintenances.CONTENT_URI, maintenance.getKey())) {
                        cr.delete(Maintenances.CONTENT_URI,  "key=?",
                                new String[]{maintenance.getKey()});
                    }

                    maintenancesValues.add(getMaintenanceValues(maintenance));
                    break;
                case UPDATED:
                    // With a client id, the row is addressed by its local id and receives the
                    // server key. Only key, sync status and txt are written; the other columns
                    // keep their local values.
                    if(maintenance.getClientId() != null) {
                        ContentValues cv = new ContentValues(3);
                        cv.put("key", maintenance.getKey());
                        cv.put("sync_status", SyncItemState.SYNCHRONIZED.getCode());
                        cv.put("txt", maintenance.getTxt());
                        // The selection is null because the id is already part of the URI.
                        cr.update(ContentUris.withAppendedId(Maintenances.CONTENT_URI, maintenance.getClientId()), cv, null, null);
                    } else if (isRecordPresent(Maintenances.CONTENT_URI, maintenance.getKey())) {
                        cr.update(Maintenances.CONTENT_URI, getMaintenanceValues(maintenance),
                                "key=?", new String[]{maintenance.getKey()});
                    } else {
                        maintenancesValues.add(getMaintenanceValues(maintenance));
                    }
                    break;
                case DELETED:
                    cr.delete(Maintenances.CONTENT_URI,  "key=?",
                            new String[]{maintenance.getKey()});
                    break;
                case SYNCHRONIZED:
                    // A synchronized maintenance is only written when no row with its key exists.
                    if (!isRecordPresent(Maintenances.CONTENT_URI, maintenance.getKey())) {
                        maintenancesValues.add(getMaintenanceValues(maintenance));
                    }
                    break;
                default:
                    sLog.logEvent("Record non aggiornato: Maintenance " + maintenance.getKey(), 2);
            }
        }

        // Pending maintenance rows are inserted in one bulkInsert after the loop.
        if (!maintenancesValues.isEmpty()) {
            // Insert new maintenances
            ContentValues[] array = new ContentValues[maintenancesValues.size()];
            array = maintenancesValues.toArray(array);
            cr.bulkInsert(Maintenances.CONTENT_URI, array);
        }
    }

    private void setClientMeals(List<OssMeal> meals) {
        ContentResolver cr = mContext.getContentResolver();
        List<ContentValues> mealsValues = new ArrayList<>(meals.size());

        for (OssMeal meal : meals) {
            SyncItemState syncState = meal.getSyncState();
            switch (syncState) {
                case NEW:
                    // An existing row with this key is deleted so the later bulk insert leaves
                    // exactly one row.
                    if (isRecordPresent(Meals.CONTENT_URI, meal.getKey())) {
                        cr.delete(Meals.CONTENT_URI,  "key=?",
                                new String[]{meal.getKey()});
                    }

                    mealsValues.add(getMealValues(meal));
                    break;
                case UPDATED:
                    // A missing row is queued for insert, so an update still creates the meal.
                    if (isRecordPresent(Meals.CONTENT_URI, meal.getKey())) {
                        cr.update(Meals.CONTENT_URI, getMealValues(meal),
                                "key=?", new String[]{meal.getKey()});
                    } else {
                        mealsValues.add(getMealValues(meal));
                    }
                    break;
                case DELETED:
                    cr.delete(Meals.CONTENT_URI,  "key=?",
                            new String[]{meal.getKey()});
                    break;
                case SYNCHRONIZED:
                    // A synchronized meal is only written when absent locally.
                    if (!isRecordPresent(Meals.CONTENT_URI, meal.getKey())) {
                        mealsValues.add(getMealValues(meal));
                    }
                    break;
                default:
                    sLog.logEvent("Record non aggiornato: Meal " + meal.getKey(), 2);
            }
        }

        // All new meal rows are written in a single bulkInsert.
        if (!mealsValues.isEmpty()) {
            // Insert new meals
            ContentValues[] array = new ContentValues[mealsValues.size()];
            array = mealsValues.toArray(array);
            cr.bulkInsert(Meals.CONTENT_URI, array);
        }
    }

    /**
     * The destination comes first in map, which is the reverse of the type parameter order.
     */
    private interface DataMapper<TFrom, TTo>{
        void map(TTo destination, TFrom source);
    }

    /**
     * This is a generic form of the per-table greenDAO handling. It needs a mapper, a factory for
     * empty entities, a DAO with a Long primary key, and the unique key property used to find
     * existing entities.
     */
    private <TItem extends SyncItem, TEntity extends BaseEntity> void setData(List<TItem> items, DataMapper<TItem,TEntity> mapper,
                                                                              Supplier<TEntity> entityConstructor, AbstractDao<TEntity, Long> dao,
                                                                              Property key){
        // The count is logged even for an empty list, before the early return.
        sLog.logEvent(dao.getTablename() + ": " + items.size(), 0);
        if(items.isEmpty())
            return;
        DaoTransactionManager<TEntity> transactionManager = new DaoTransactionManager<TEntity>(dao);
        for (final TItem item : items) {
            SyncItemState syncState = item.getSyncState();
            switch (syncState){
                case NEW:
                    // Removes any entity with the same key so the insert cannot create a
                    // duplicate.
                    DaoUtils.deleteEntityWithUniquePropertyValue(dao, key, item.getKey());
                    TEntity newEntity = entityConstructor.get();
                    mapper.map(newEntity, item);
                    transactionManager.addEntityToInsert(newEntity);
                    break;
                case UPDATED:
                    // If no entity has this key, the item is inserted rather than updated.
                    TEntity entityToUpdate = DaoUtils.getEntityWithUniquePropertyValue(dao, key, item.getKey());
                    if(entityToUpdate != null) {
                        mapper.map(entityToUpdate, item);
                        transactionManager.addEntityToUpdate(entityToUpdate);
                    } else {
                        TEntity entityToInsert = entityConstructor.get();
                        mapper.map(entityToInsert, item);
                        transactionManager.addEntityToInsert(entityToInsert);
                    }
                    break;
                case DELETED:
                    DaoUtils.deleteEntityWithUniquePropertyValue(dao, key, item.getKey());
                    break;
                case SYNCHRONIZED:
                    // Synchronized items are only inserted when absent. Existing entities are
                    // never overwritten here.
                    TEntity anExistingEntity = DaoUtils.getEntityWithUniquePropertyValue(dao, key, item.getKey());
                    if(anExistingEntity == null) {
                        TEntity entityToInsert = entityConstructor.get();
                        mapper.map(entityToInsert, item);
                        transactionManager.addEntityToInsert(entityToInsert);
                    }
                    break;
                default:
                    mSerializerUtils.logMissingUpdate(item);
            }
        }
        // Inserts are committed before updates, each batch in its own call.
        transactionManager.insertAllEntitiesInTx();
        transactionManager.updateAllEntitiesInTx();
    }

    private void setMealHowEat(List<OssMealHowEat> meals) {
        // This follows the same state rules as setData, using MealHowEatEntityDao and its Key
        // property.
        if(!meals.isEmpty()) {
            MealHowEatEntityDao dao = mDaoSession.getMealHowEatEntityDao();
            DaoTransactionManager<MealHowEatEntity> transactionManager = new DaoTransactionManager<>(dao);
            Property key = MealHowEatEntityDao.Properties.Key;
            for (final OssMealHowEat meal : meals) {
                SyncItemState syncState = meal.getSyncState();
                switch (syncState) {
                    case NEW:
                        // The delete runs immediately. The replacement insert waits for
                        // insertAllEntitiesInTx.
                        DaoUtils.deleteEntityWithUniquePropertyValue(dao, key, meal.getKey());
                        MealHowEatEntity newEntity = new MealHowEatEntity();
                        fillMealHowEatValues(newEntity, meal);
                        transactionManager.addEntityToInsert(newEntity);
                        break;
                    case UPDATED:
                        MealHowEatEntity entityToUpdate = DaoUtils.getEntityWithUniquePropertyValue(dao, key, meal.getKey());
                        if (entityToUpdate != null) {
                            fillMealHowEatValues(entityToUpdate, meal);
                            transactionManager.addEntityToUpdate(entityToUpdate);
                        } else {
                            MealHowEatEntity entityToInsert = new MealHowEatEntity();
                            fillMealHowEatValues(entityToInsert, meal);
                            transactionManager.addEntityToInsert(entityToInsert);
                        }
                        break;
                    case DELETED:
                        DaoUtils.deleteEntityWithUniquePropertyValue(dao, key, meal.getKey());
                        break;
                    case SYNCHRONIZED:
                        MealHowEatEntity anExistingEntity = DaoUtils.getEntityWithUniquePropertyValue(dao, key, meal.getKey());
                        if (anExistingEntity == null) {
                            MealHowEatEntity entityToInsert = new MealHowEatEntity();
                            fillMealHowEatValues(entityToInsert, meal);
                            transactionManager.addEntityToInsert(entityToInsert);
                        }
                        break;
                    default:
                        mSerializerUtils.logMissingUpdate(meal);
                }
            }

            // Inserts are committed first, then updates.
            transactionManager.insertAllEntitiesInTx();
            transactionManager.updateAllEntitiesInTx();
        }
    }

    private void setClientMealTypes(List<OssMealType> mealTypes) {
        ContentResolver cr = mContext.getContentResolver();
        List<ContentValues> mealTypesValues = new ArrayList<>(mealTypes.size());

        for (final OssMealType mealType : mealTypes) {
            SyncItemState syncState = mealType.getSyncState();
            switch (syncState) {
                case NEW:
                    // An existing row with this key is deleted so the later bulk insert leaves
                    // exactly one row.
                    if (isRecordPresent(MealTypes.CONTENT_URI, mealType.getKey())) {
                        cr.delete(MealTypes.CONTENT_URI,  "key=?",
                                new String[]{mealType.getKey()});
                    }
                    mealTypesValues.add(getMealTypeValues(mealType));
                    break;
                case UPDATED:
                    // A missing row is queued for insert, so an update still creates the meal
                    // type.
                    if (isRecordPresent(MealTypes.CONTENT_URI, mealType.getKey())) {
                        cr.update(MealTypes.CONTENT_URI, getMealTypeValues(mealType),
                                "key=?", new String[]{mealType.getKey()});
                    } else {
                        mealTypesValues.add(getMealTypeValues(mealType));
                    }
                    break;
                case DELETED:
                    cr.delete(MealTypes.CONTENT_URI,  "key=?",
                            new String[]{mealType.getKey()});
                    break;
                case SYNCHRONIZED:
                    // A synchronized meal type is only written when absent locally.
                    if (!isRecordPresent(MealTypes.CONTENT_URI, mealType.getKey())) {
                        mealTypesValues.add(getMealTypeValues(mealType));
                    }
                    break;
                default:
                    sLog.logEvent("Record non aggiornato: MealType " + mealType.getKey(), 2);
            }
        }

        // All new meal type rows are written in a single bulkInsert.
        if (!mealTypesValues.isEmpty()) {
            // Insert new mealTypes
            ContentValues[] array = new ContentValues[mealTypesValues.size()];
            array = mealTypesValues.toArray(array);
            cr.bulkInsert(MealTypes.CONTENT_URI, array);
        }
    }

}

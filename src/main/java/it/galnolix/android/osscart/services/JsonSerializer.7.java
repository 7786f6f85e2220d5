package it.galnolix.android.osscart.services;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.sync.SyncItem;
import it.galnolix.sync.SyncItemState;
import it.galnolix.sync.oss.OssDiaryProfileRel;
import it.galnolix.sync.oss.OssService;
import it.galnolix.sync.oss.OssServiceResult;
import it.galnolix.sync.oss.OssServiceType;
import it.galnolix.sync.oss.OssServiceTypeProfileRel;
import it.galnolix.sync.oss.OssTurn;
import it.galnolix.sync.oss.OssUser;
import it.galnolix.sync.oss.OssZone;
import it.galnolix.sync.oss.OssZoneRel;
import java.util.ArrayList;
import java.util.List;

/**
 * Applies lists of sync items to the local content provider tables, one table per item type,
 * acting on each item's sync state.
 */
public class JsonSerializer {

    private static LogManager sLog;

    private final Context mContext;

    /**
     * Turns one sync item into the column values for its table. The parameter name is kept from
     * the service type mapper, but the interface is generic.
     */
    private interface ValueMapper<TItem> {
        ContentValues map(final TItem serviceType);
    }

    /**
     * Applies service items. Unlike the other types, UPDATED items here respect local edits marked
     * by the update_while_sync flag. The flag is cleared only after every item has been read.
     */
    private void setClientServices(final List<OssService> items) {
        final ContentResolver contentResolver = mContext.getContentResolver();
        final List<ContentValues> valueList = new ArrayList<>(items.size());

        for (OssService item : items) {
            switch (item.getSyncState()) {
                case NEW:
                    // NEW replaces any row with the same key. Without this delete, the later bulk
                    // insert would add a second row for that key.
                    if (isRecordPresent(OssDatabase.Services.CONTENT_URI, item.getKey())) {
                        // Cancella eventuale record
                        contentResolver.delete(OssDatabase.Services.CONTENT_URI, "key=?", new String[]{item.getKey()});
                    }
                    // Inserts are queued and run only after the whole list. A DELETED entry later
                    // in the same list for this key therefore runs first and does not remove the
                    // row inserted here.
                    valueList.add(getServiceValues(item));
                    break;
                case UPDATED:
                    // With no client id the row can only be found by key. An UPDATED item that has
                    // no row yet is inserted instead.
                    if (item.getClientId() == null) {
                        if (isRecordPresent(OssDatabase.Services.CONTENT_URI, item.getKey())) {
                            // Rows whose update_while_sync is "Y" are skipped, so a local edit
                            // made during the sync keeps its own values. Rows with the flag unset
                            // (null) still match, because "is not" treats null as a value, unlike
                            // "!=".
                            contentResolver.update(OssDatabase.Services.CONTENT_URI,
                                    getServiceValues(item),
                                    "key=? AND update_while_sync is not ?",
                                    new String[]{item.getKey(), "Y"});
                        } else {
                            valueList.add(getServiceValues(item));
                        }
                    } else {
                        // With a client id the row is addressed by its local id, not by key. The
                        // update below writes the server key onto that row.
                        final Cursor c = contentResolver.query(ContentUris.withAppendedId(OssDatabase.Services.CONTENT_URI, item.getClientId()),
                                new String[]{"update_while_sync"},
                                null, null, null);
                        // This default is used when the query gives no cursor or no row.
                        String updateWhileSync = "";
                        if (c != null) {
                            if (c.moveToNext()) {
                                updateWhileSync = c.getString(0);
                            }
                            c.close();
                        }
                        // A row flagged as edited during the sync stays UPDATED so its local
                        // change is still sent later. Otherwise it becomes SYNCHRONIZED.
                        final SyncItemState newState = isRecordUpdatedWhileSync(updateWhileSync) ? SyncItemState.UPDATED : SyncItemState.SYNCHRONIZED;
                        // Only these six columns come from the server. The row's other columns
                        // keep their local values.
                        final ContentValues cv = new ContentValues(6);
                        cv.put("key", item.getKey());
                        cv.put("sync_status", newState.getCode());
                        cv.put("atr", item.getAtr());
                        cv.put("ria", item.getRia());
                        cv.put("ria1", item.getRia1());
                        cv.put("users_numb", item.getUsersNumb());
                        // If no row has this id, nothing is updated and nothing is inserted for
                        // this item.
                        contentResolver.update(ContentUris.withAppendedId(OssDatabase.Services.CONTENT_URI, item.getClientId()),
                                cv,
                                null, null);
                    }
                    break;
                case DELETED:
                    // Deleting a key with no row changes nothing.
                    contentResolver.delete(OssDatabase.Services.CONTENT_URI, "key=?", new String[]{item.getKey()});
                    break;
                // SYNCHRONIZED only fills in rows that are missing. An existing row is left as it
                // is, even if its values differ.
                case SYNCHRONIZED:
                    // Verifica se esiste già
                    if (!isRecordPresent(OssDatabase.Services.CONTENT_URI, item.getKey())) {
                        valueList.add(getServiceValues(item));
                    }
                    break;
                default:
                    // Any other state writes nothing and is only logged, at level 2.
                    sLog.logEvent("Record non aggiornato: Service " + item.getKey(), 2);
                    break;
            }
        }

        // aggiorniamo i record update_while_sync
        final ContentValues values = new ContentValues();
        // This has to run after the loop, which reads the flag to pick the new state. Clearing it
        // earlier would turn every flagged row into SYNCHRONIZED and lose the local edit. It has
        // to run before the insert, so it only touches rows that were already there.
        values.put("update_while_sync", "N");
        contentResolver.update(OssDatabase.Services.CONTENT_URI, values, "update_while_sync=?", new String[]{"Y"});

        // bulkInsert is skipped for an empty batch. Items that only caused deletes or updates
        // leave valueList empty.
        if (!valueList.isEmpty()) {
            final ContentValues[] itemArray = valueList.toArray(new ContentValues[valueList.size()]);
            contentResolver.bulkInsert(OssDatabase.Services.CONTENT_URI, itemArray);
        }
    }

    /**
     * Applies service results by key. NEW replaces, UPDATED updates or inserts when missing,
     * DELETED removes, and SYNCHRONIZED inserts only when missing. There is no update_while_sync
     * check here, so UPDATED overwrites local values.
     */
    private void setClientServiceResults(final List<OssServiceResult> items) {
        final ContentResolver contentResolver = mContext.getContentResolver();
        final List<ContentValues> valueList = new ArrayList<>(items.size());

        for (OssServiceResult item : items) {
            switch (item.getSyncState()) {
                case NEW:
                    if (isRecordPresent(OssDatabase.ServiceResults.CONTENT_URI, item.getKey())) {
                        // Cancella eventuale record
                        contentResolver.delete(OssDatabase.ServiceResults.CONTENT_URI, "key=?", new String[]{item.getKey()});
                    }
                    valueList.add(getServiceResultValues(item));
                    break;
                case UPDATED:
                    // Updating a missing key would change no rows, so the item is queued for
                    // insert instead.
                    if (isRecordPresent(OssDatabase.ServiceResults.CONTENT_URI, item.getKey())) {
                        contentResolver.update(OssDatabase.ServiceResults.CONTENT_URI, getServiceResultValues(item), "key=?", new String[]{item.getKey()});
                    } else {
                        valueList.add(getServiceResultValues(item));
                    }
                    break;
                case DELETED:
                    contentResolver.delete(OssDatabase.ServiceResults.CONTENT_URI, "key=?", new String[]{item.getKey()});
                    break;
                case SYNCHRONIZED:
                    // Verifica se esiste già
                    if (!isRecordPresent(OssDatabase.ServiceResults.CONTENT_URI, item.getKey())) {
                        valueList.add(getServiceResultValues(item));
                    }
                    break;
                default:
                    sLog.logEvent("Record non aggiornato: ServiceResult " + item.getKey(), 2);
                    break;
            }
        }
        if (!valueList.isEmpty()) {
            final ContentValues[] itemArray = valueList.toArray(new ContentValues[valueList.size()]);
            contentResolver.bulkInsert(OssDatabase.ServiceResults.CONTENT_URI, itemArray);
        }
    }

    /**
     * Applies service types by key, with the same state rules as service results.
     */
    private void setClientServiceTypes(final List<OssServiceType> serviceTypes) {
        final ContentResolver contentResolver = mContext.getContentResolver();
        final List<ContentValues> valueList = new ArrayList<>(serviceTypes.size());

        for (OssServiceType serviceType : serviceTypes) {
            switch (serviceType.getSyncState()) {
                case NEW:
                    if (isRecordPresent(OssDatabase.ServiceTypes.CONTENT_URI, serviceType.getKey())) {
                        // Cancella eventuale record
                        contentResolver.delete(OssDatabase.ServiceTypes.CONTENT_URI, "key=?", new String[]{serviceType.getKey()});
                    }
                    valueList.add(getServiceTypeValues(serviceType));
                    break;
                case UPDATED:
                    if (isRecordPresent(OssDatabase.ServiceTypes.CONTENT_URI, serviceType.getKey())) {
                        contentResolver.update(OssDatabase.ServiceTypes.CONTENT_URI, getServiceTypeValues(serviceType), "key=?", new String[]{serviceType.getKey()});
                    } else {
                        valueList.add(getServiceTypeValues(serviceType));
                    }
                    break;
                case DELETED:
                    contentResolver.delete(OssDatabase.ServiceTypes.CONTENT_URI, "key=?", new String[]{serviceType.getKey()});
                    break;
                case SYNCHRONIZED:
                    // Verifica se esiste già
                    if (!isRecordPresent(OssDatabase.ServiceTypes.CONTENT_URI, serviceType.getKey())) {
                        valueList.add(getServiceTypeValues(serviceType));
                    }
                    break;
                default:
                    sLog.logEvent("Record non aggiornato: ServiceType " + serviceType.getKey(), 2);
                    break;
            }
        }
        if (!valueList.isEmpty()) {
            final ContentValues[] itemArray = valueList.toArray(new ContentValues[valueList.size()]);
            contentResolver.bulkInsert(OssDatabase.ServiceTypes.CONTENT_URI, itemArray);
        }
    }

    /**
     * Applies service type / profile relations by key, with the same state rules as service
     * results.
     */
    private void setClientServiceTypesProfilesRel(final List<OssServiceTypeProfileRel> items) {
        final ContentResolver contentResolver = mContext.getContentResolver();
        final List<ContentValues> valueList = new ArrayList<>(items.size());

        for (OssServiceTypeProfileRel item : items) {
            switch (item.getSyncState()) {
                case NEW:
                    if (isRecordPresent(OssDatabase.ServiceTypesProfilesRel.CONTENT_URI, item.getKey())) {
                        // Cancella eventuale record
                        contentResolver.delete(OssDatabase.ServiceTypesProfilesRel.CONTENT_URI, "key=?", new String[]{item.getKey()});
                    }
                    valueList.add(getServiceTypesProfilesRelValues(item));
                    break;
                case UPDATED:
                    if (isRecordPresent(OssDatabase.ServiceTypesProfilesRel.CONTENT_URI, item.getKey())) {
                        contentResolver.update(OssDatabase.ServiceTypesProfilesRel.CONTENT_URI, getServiceTypesProfilesRelValues(item), "key=?", new String[]{item.getKey()});
                    } else {
                        valueList.add(getServiceTypesProfilesRelValues(item));
                    }
                    break;
                case DELETED:
                    contentResolver.delete(OssDatabase.ServiceTypesProfilesRel.CONTENT_URI, "key=?", new String[]{item.getKey()});
                    break;
                case SYNCHRONIZED:
                    // Verifica se esiste già
                    if (!isRecordPresent(OssDatabase.ServiceTypesProfilesRel.CONTENT_URI, item.getKey())) {
                        valueList.add(getServiceTypesProfilesRelValues(item));
                    }
                    break;
                default:
                    sLog.logEvent("Record non aggiornato: ServiceTypesProfilesRel " + item.getKey(), 2);
                    break;
            }
        }
        if (!valueList.isEmpty()) {
            final ContentValues[] itemArray = valueList.toArray(new ContentValues[valueList.size()]);
            contentResolver.bulkInsert(OssDatabase.ServiceTypesProfilesRel.CONTENT_URI, itemArray);
        }
    }

    /**
     * Applies turns by key, with the same state rules as service results.
     */
    private void setClientTurns(final List<OssTurn> items) {
        final ContentResolver contentResolver = mContext.getContentResolver();
        final List<ContentValues> valueList = new ArrayList<>(items.size());

        for (OssTurn item : items) {
            switch (item.getSyncState()) {
                case NEW:
                    if (isRecordPresent(OssDatabase.Turns.CONTENT_URI, item.getKey())) {
                        // Cancella eventuale record
                        contentResolver.delete(OssDatabase.Turns.CONTENT_URI, "key=?", new String[]{item.getKey()});
                    }
                    valueList.add(getTurnValues(item));
                    break;
                case UPDATED:
                    if (isRecordPresent(OssDatabase.Turns.CONTENT_URI, item.getKey())) {
                        contentResolver.update(OssDatabase.Turns.CONTENT_URI, getTurnValues(item), "key=?", new String[]{item.getKey()});
                    } else {
                        valueList.add(getTurnValues(item));
                    }
                    break;
                case DELETED:
                    contentResolver.delete(OssDatabase.Turns.CONTENT_URI, "key=?", new String[]{item.getKey()});
                    break;
                case SYNCHRONIZED:
                    // Verifica se esiste già
                    if (!isRecordPresent(OssDatabase.Turns.CONTENT_URI, item.getKey())) {
                        valueList.add(getTurnValues(item));
                    }
                    break;
                default:
                    sLog.logEvent("Record non aggiornato: Turn " + item.getKey(), 2);
                    break;
            }
        }
        if (!valueList.isEmpty()) {
            final ContentValues[] itemArray = valueList.toArray(new ContentValues[valueList.size()]);
            contentResolver.bulkInsert(OssDatabase.Turns.CONTENT_URI, itemArray);
        }
    }

    /**
     * Applies users by key, with the same state rules as service results.
     */
    private void setClientUsers(final List<OssUser> items) {
        final ContentResolver contentResolver = mContext.getContentResolver();
        final List<ContentValues> valueList = new ArrayList<>(items.size());

        for (OssUser item : items) {
            switch (item.getSyncState()) {
                case NEW:
                    if (isRecordPresent(OssDatabase.Users.CONTENT_URI, item.getKey())) {
                        // Cancella eventuale record
                        contentResolver.delete(OssDatabase.Users.CONTENT_URI, "key=?", new String[]{item.getKey()});
                    }
                    valueList.add(getUserValues(item));
                    break;
                case UPDATED:
                    if (isRecordPresent(OssDatabase.Users.CONTENT_URI, item.getKey())) {
                        contentResolver.update(OssDatabase.Users.CONTENT_URI, getUserValues(item), "key=?", new String[]{item.getKey()});
                    } else {
                        valueList.add(getUserValues(item));
                    }
                    break;
                case DELETED:
                    contentResolver.delete(OssDatabase.Users.CONTENT_URI, "key=?", new String[]{item.getKey()});
                    break;
                case SYNCHRONIZED:
                    // Verifica se esiste già
                    if (!isRecordPresent(OssDatabase.Users.CONTENT_URI, item.getKey())) {
                        valueList.add(getUserValues(item));
                    }
                    break;
                default:
                    sLog.logEvent("Record non aggiornato: User " + item.getKey(), 2);
                    break;
            }
        }
        if (!valueList.isEmpty()) {
            final ContentValues[] itemArray = valueList.toArray(new ContentValues[valueList.size()]);
            contentResolver.bulkInsert(OssDatabase.Users.CONTENT_URI, itemArray);
        }
    }

    /**
     * Applies zones by key, with the same state rules as service results.
     */
    private void setClientZones(final List<OssZone> items) {
        final ContentResolver contentResolver = mContext.getContentResolver();
        final List<ContentValues> valueList = new ArrayList<>(items.size());

        for (OssZone item : items) {
            switch (item.getSyncState()) {
                case NEW:
                    if (isRecordPresent(OssDatabase.Zones.CONTENT_URI, item.getKey())) {
                        // Cancella eventuale record
                        contentResolver.delete(OssDatabase.Zones.CONTENT_URI, "key=?", new String[]{item.getKey()});
                    }
                    valueList.add(getZoneValues(item));
                    break;
                case UPDATED:
                    if (isRecordPresent(OssDatabase.Zones.CONTENT_URI, item.getKey())) {
                        contentResolver.update(OssDatabase.Zones.CONTENT_URI, getZoneValues(item), "key=?", new String[]{item.getKey()});
                    } else {
                        valueList.add(getZoneValues(item));
                    }
                    break;
                case DELETED:
                    contentResolver.delete(OssDatabase.Zones.CONTENT_URI, "key=?", new String[]{item.getKey()});
                    break;
                case SYNCHRONIZED:
                    // Verifica se esiste già
                    if (!isRecordPresent(OssDatabase.Zones.CONTENT_URI, item.getKey())) {
                        valueList.add(getZoneValues(item));
                    }
                    break;
                default:
                    sLog.logEvent("Record non aggiornato: Zone " + item.getKey(), 2);
                    break;
            }
        }
        if (!valueList.isEmpty()) {
            final ContentValues[] itemArray = valueList.toArray(new ContentValues[valueList.size()]);
            contentResolver.bulkInsert(OssDatabase.Zones.CONTENT_URI, itemArray);
        }
    }

    /**
     * Resolves the table name to its content URI through OssDatabase and applies the items there.
     */
    @Deprecated
    private <T extends SyncItem> void setDataContentResolver(
            final String itemName,
            final List<T> items,
            final ValueMapper<T> contentValueMapper,
            final String table) {
        setDataContentResolver(itemName, items, contentValueMapper, OssDatabase.getContentUriForTable(table));
    }

    /**
     * Generic form of the per-type methods, with the same state rules: deletes and updates run at
     * once, and inserts run in one batch at the end. The mapper gives the column values for NEW,
     * UPDATED and missing SYNCHRONIZED items.
     */
    @Deprecated
    private <T extends SyncItem> void setDataContentResolver(
            final String itemName,
            final List<T> items,
            final ValueMapper<T> contentValueMapper,
            final Uri contentUri) {
        // Logs the item count at level 0, even when the list is empty.
        sLog.logEvent(itemName + ": " + items.size(), 0);
        final ContentResolver contentResolver = mContext.getContentResolver();
        final List<ContentValues> valueList = new ArrayList<>(items.size());

        for (T item : items) {
            switch (item.getSyncState()) {
                case NEW:
                    if (isRecordPresent(contentUri, item.getKey())) {
                        // Cancella eventuale record
                        contentResolver.delete(contentUri, "key=?", new String[]{item.getKey()});
                    }
                    valueList.add(contentValueMapper.map(item));
                    break;
                case UPDATED:
                    if (isRecordPresent(contentUri, item.getKey())) {
                        contentResolver.update(contentUri, contentValueMapper.map(item), "key=?", new String[]{item.getKey()});
                    } else {
                        valueList.add(contentValueMapper.map(item));
                    }
                    break;
                case DELETED:
                    contentResolver.delete(contentUri, "key=?", new String[]{item.getKey()});
                    break;
                case SYNCHRONIZED:
                    // Verifica se esiste già
                    if (!isRecordPresent(contentUri, item.getKey())) {
                        valueList.add(contentValueMapper.map(item));
                    }
                    break;
                default:
                    sLog.logEvent("Record non aggiornato: " + itemName + " " + item.getKey(), 2);
                    break;
            }
        }
        if (!valueList.isEmpty()) {
            final ContentValues[] itemArray = valueList.toArray(new ContentValues[valueList.size()]);
            contentResolver.bulkInsert(contentUri, itemArray);
        }
    }

    /**
     * Applies zone relations by key, with the same state rules as service results.
     */
    private void setClientZoneRels(final List<OssZoneRel> items) {
        final ContentResolver contentResolver = mContext.getContentResolver();
        final List<ContentValues> valueList = new ArrayList<>(items.size());

        for (OssZoneRel item : items) {
            switch (item.getSyncState()) {
                case NEW:
                    if (isRecordPresent(OssDatabase.ZoneRels.CONTENT_URI, item.getKey())) {
                        // Cancella eventuale record
                        contentResolver.delete(OssDatabase.ZoneRels.CONTENT_URI, "key=?", new String[]{item.getKey()});
                    }
                    valueList.add(getZoneRelValues(item));
                    break;
                case UPDATED:
                    if (isRecordPresent(OssDatabase.ZoneRels.CONTENT_URI, item.getKey())) {
                        contentResolver.update(OssDatabase.ZoneRels.CONTENT_URI, getZoneRelValues(item), "key=?", new String[]{item.getKey()});
                    } else {
                        valueList.add(getZoneRelValues(item));
                    }
                    break;
                case DELETED:
                    contentResolver.delete(OssDatabase.ZoneRels.CONTENT_URI, "key=?", new String[]{item.getKey()});
                    break;
                case SYNCHRONIZED:
                    // Verifica se esiste già
                    if (!isRecordPresent(OssDatabase.ZoneRels.CONTENT_URI, item.getKey())) {
                        valueList.add(getZoneRelValues(item));
                    }
                    break;
                default:
                    sLog.logEvent("Record non aggiornato: ZoneRel " + item.getKey(), 2);
                    break;
            }
        }
        if (!valueList.isEmpty()) {
            final ContentValues[] itemArray = valueList.toArray(new ContentValues[valueList.size()]);
            contentResolver.bulkInsert(OssDatabase.ZoneRels.CONTENT_URI, itemArray);
        }
    }

    /**
     * Applies diary / profile relations by key, with the same state rules as service results.
     */
    private void setDiaryProfileRels(final List<OssDiaryProfileRel> itemList) {
        final ContentResolver contentResolver = mContext.getContentResolver();
        final List<ContentValues> valueList = new ArrayList<>(itemList.size());

        for (OssDiaryProfileRel item : itemList) {
            switch (item.getSyncState()) {
                case NEW:
                    if (isRecordPresent(OssDatabase.DiaryProfileRel.CONTENT_URI, item.getKey())) {
                        // Cancella eventuale record
                        contentResolver.delete(OssDatabase.DiaryProfileRel.CONTENT_URI, "key=?", new String[]{item.getKey()});
                    }
                    valueList.add(getDiaryProfileRelsValues(item));
                    break;
                case UPDATED:
                    if (isRecordPresent(OssDatabase.DiaryProfileRel.CONTENT_URI, item.getKey())) {
                        contentResolver.update(OssDatabase.DiaryProfileRel.CONTENT_URI, getDiaryProfileRelsValues(item), "key=?", new String[]{item.getKey()});
                    } else {
                        valueList.add(getDiaryProfileRelsValues(item));
                    }
                    break;
                case DELETED:
                    contentResolver.delete(OssDatabase.DiaryProfileRel.CONTENT_URI, "key=?", new String[]{item.getKey()});
                    break;
                case SYNCHRONIZED:
                    // Verifica se esiste già
                    if (!isRecordPresent(OssDatabase.DiaryProfileRel.CONTENT_URI, item.getKey())) {
                        valueList.add(getDiaryProfileRelsValues(item));
                    }
                    break;
                default:
                    sLog.logEvent("Record non aggiornato: DiaryProfileRel " + item.getKey(), 2);
                    break;
            }
        }
        if (!valueList.isEmpty()) {
            final ContentValues[] itemArray = valueList.toArray(new ContentValues[valueList.size()]);
            contentResolver.bulkInsert(OssDatabase.DiaryProfileRel.CONTENT_URI, itemArray);
        }
    }

    /**
     * Builds the column values for a diary / profile relation. The key and sync status come from
     * fillCommonValues.
     */
    private ContentValues getDiaryProfileRelsValues(final OssDiaryProfileRel item) {
        final ContentValues cv = new ContentValues();
        // The status written is always SYNCHRONIZED, whatever the item's own state. An UPDATED
        // item stored through here is therefore marked as synchronized.
        fillCommonValues(item, cv);
        cv.put("cge_profile", item.getCgeProfile());
        cv.put("rel_parent_profile", item.getRelParentProfile());
        cv.put("rel_child_profile", item.getRelChildProfile());
        cv.put("profile_code", item.getProfileCode());
        cv.put("profile_descr", item.getProfileDescr());
        return cv;
    }

    /**
     * Sets the two columns every mapped row shares. The key column is the one matched by every
     * "key=?" selection in this class.
     */
    private void fillCommonValues(final SyncItem item, final ContentValues cv) {
        cv.put("key", item.getKey());
        // Rows built from incoming items are stored as already synchronized, so they are not
        // treated as pending local changes.
        cv.put("sync_status", SyncItemState.SYNCHRONIZED.getCode());
    }

}

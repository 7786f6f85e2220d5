package it.galnolix.android.osscart.services;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import it.galnolix.android.lib.base.file.DownloadWork;
import it.galnolix.android.lib.base.infrastructure.greendao.DaoTransactionManager;
import it.galnolix.android.lib.base.infrastructure.greendao.DaoUtils;
import it.galnolix.android.lib.base.services.utils.SerializerUtils;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.beacons.infrastructure.greendao.dao.DaoSession;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.AllergyEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.AllergyEntity;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.android.osscart.utils.OssFilesManager;
import it.galnolix.sync.SyncItemState;
import it.galnolix.sync.common.Checksum;
import it.galnolix.sync.oss.OssAid;
import it.galnolix.sync.oss.OssAllergy;
import it.galnolix.sync.oss.OssDiaryEntry;
import it.galnolix.sync.oss.OssDiaryProfileRel;
import it.galnolix.sync.oss.OssDiet;
import it.galnolix.sync.oss.OssDocument;
import it.galnolix.sync.oss.OssServiceTypeProfileRel;
import it.galnolix.sync.oss.OssSyncParameters;
import it.galnolix.sync.oss.OssTurn;
import it.galnolix.sync.oss.OssUser;
import it.galnolix.sync.oss.OssZone;
import it.galnolix.sync.oss.OssZoneGroup;
import it.galnolix.sync.oss.OssZoneRel;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.Adler32;
import org.greenrobot.greendao.Property;

/**
 * Reads locally changed rows into sync objects and applies server sync items to local storage.
 * Each item's SyncItemState chooses between delete, update and insert. The checksum objects are
 * per-instance state, so one instance must not be used from several threads at once.
 */
public class JsonSerializer {

    private final Context mContext;

    private SerializerUtils mSerializerUtils;

    private final Adler32 mAdler32;

    private final it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.DaoSession mDaoSession;

    private MessageDigest sha1Digester;

    private static LogManager sLog;

    /**
     * Columns are read by position, so this depends on the provider's column order, because the
     * projection is null. Column 1 is the key and column 2 the sync state code. A null cursor
     * yields an empty list.
     */
    private List<OssServiceTypeProfileRel> getClientServiceTypesProfilesRel(String selection) {
        List<OssServiceTypeProfileRel> toReturn = new ArrayList<>();

        ContentResolver contentResolver = mContext.getContentResolver();

        Cursor cursor = contentResolver.query(OssDatabase.ServiceTypesProfilesRel.CONTENT_URI, null, selection, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                OssServiceTypeProfileRel rel = new OssServiceTypeProfileRel();
                rel.setKey(cursor.getString(1));
                SyncItemState syncItemState = SyncItemState.getStateFromCode(cursor.getString(2));
                rel.setSyncState(syncItemState);

                // Synchronized rows carry only key and state. The data columns are sent only for
                // rows with pending changes.
                if (!SyncItemState.SYNCHRONIZED.equals(syncItemState)) {
                    rel.setAts(cursor.getInt(3));
                    rel.setAtsService(cursor.getInt(4));
                    rel.setCgeProfile(cursor.getInt(5));
                }

                toReturn.add(rel);
            }

            cursor.close();
        }

        return toReturn;
    }

    private List<OssTurn> getClientTurns(String selection) {
        List<OssTurn> toReturn = new ArrayList<>();

        ContentResolver contentResolver = mContext.getContentResolver();

        Cursor cursor = contentResolver.query(OssDatabase.Turns.CONTENT_URI, null, selection, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                OssTurn turn = new OssTurn();
                turn.setKey(cursor.getString(1));
                SyncItemState syncItemState = SyncItemState.getStateFromCode(cursor.getString(2));
                turn.setSyncState(syncItemState);

                if (!SyncItemState.SYNCHRONIZED.equals(syncItemState)) {
                    turn.setAts(cursor.getInt(3));
                    turn.setCode(cursor.getString(4));
                    turn.setDescr(cursor.getString(5));
                    turn.setFromTime(cursor.getLong(6));
                    turn.setToTime(cursor.getLong(7));
                }

                toReturn.add(turn);
            }

            cursor.close();
        }

        return toReturn;
    }

    private List<OssUser> getClientUsers(String selection) {
        List<OssUser> toReturn = new ArrayList<>();

        ContentResolver contentResolver = mContext.getContentResolver();

        Cursor cursor = contentResolver.query(OssDatabase.Users.CONTENT_URI, null, selection, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                OssUser user = new OssUser();
                user.setKey(cursor.getString(1));
                SyncItemState syncItemState = SyncItemState.getStateFromCode(cursor.getString(2));
                user.setSyncState(syncItemState);

                if (!SyncItemState.SYNCHRONIZED.equals(syncItemState)) {
                    user.setRia(cursor.getInt(3));
                    user.setCge(cursor.getInt(4));
                    user.setName(cursor.getString(5));
                    user.setSurname(cursor.getString(6));
                    user.setProfile(cursor.getString(7));
                }

                toReturn.add(user);
            }

            cursor.close();
        }

        return toReturn;
    }

    private List<OssZone> getClientZones(String selection) {
        List<OssZone> toReturn = new ArrayList<>();

        ContentResolver contentResolver = mContext.getContentResolver();

        Cursor cursor = contentResolver.query(OssDatabase.Zones.CONTENT_URI, null, selection, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                OssZone zone = new OssZone();
                zone.setKey(cursor.getString(1));
                SyncItemState syncItemState = SyncItemState.getStateFromCode(cursor.getString(2));
                zone.setSyncState(syncItemState);

                if (!SyncItemState.SYNCHRONIZED.equals(syncItemState)) {
                    zone.setCst(cursor.getInt(3));
                    zone.setCode(cursor.getString(4));
                    zone.setDescr(cursor.getString(5));
                    zone.setColor(cursor.getString(6));
                }

                toReturn.add(zone);
            }

            cursor.close();
        }

        return toReturn;
    }

    private List<OssZoneGroup> getClientZoneGroups(String selection) {
        List<OssZoneGroup> toReturn = new ArrayList<>();

        ContentResolver contentResolver = mContext.getContentResolver();

        Cursor cursor = contentResolver.query(OssDatabase.ZoneGroups.CONTENT_URI, null, selection, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                OssZoneGroup zoneGroup = new OssZoneGroup();
                zoneGroup.setKey(cursor.getString(1));
                SyncItemState syncItemState = SyncItemState.getStateFromCode(cursor.getString(2));
                zoneGroup.setSyncState(syncItemState);

                if (!SyncItemState.SYNCHRONIZED.equals(syncItemState)) {
                    zoneGroup.setCst(cursor.getInt(3));
                    zoneGroup.setCode(cursor.getString(4));
                    zoneGroup.setDescr(cursor.getString(5));
                    zoneGroup.setColor(cursor.getString(6));
                }

                toReturn.add(zoneGroup);
            }

            cursor.close();
        }

        return toReturn;
    }

    private List<OssZoneRel> getClientZoneRels(String selection) {
        List<OssZoneRel> toReturn = new ArrayList<>();

        ContentResolver contentResolver = mContext.getContentResolver();

        Cursor cursor = contentResolver.query(OssDatabase.ZoneRels.CONTENT_URI, null, selection, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                OssZoneRel zoneRel = new OssZoneRel();
                zoneRel.setKey(cursor.getString(1));
                SyncItemState syncItemState = SyncItemState.getStateFromCode(cursor.getString(2));
                zoneRel.setSyncState(syncItemState);

                if (!SyncItemState.SYNCHRONIZED.equals(syncItemState)) {
                    zoneRel.setCre(cursor.getInt(3));
                    zoneRel.setZoneGroup(cursor.getInt(4));
                    zoneRel.setZone(cursor.getInt(5));
                }

                toReturn.add(zoneRel);
            }

            cursor.close();
        }

        return toReturn;
    }

    /**
     * Same layout as the other getters: key at column 1, state code at column 2, data columns only
     * when the row is not synchronized.
     */
    private List<OssDiaryProfileRel> getDiaryProfileRels(String selection) {
        List<OssDiaryProfileRel> toReturn = new ArrayList<>();

        ContentResolver contentResolver = mContext.getContentResolver();

        Cursor cursor = contentResolver.query(OssDatabase.DiaryProfileRel.CONTENT_URI, null, selection, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                OssDiaryProfileRel diaryProfileRel = new OssDiaryProfileRel();
                diaryProfileRel.setKey(cursor.getString(1));
                SyncItemState syncItemState = SyncItemState.getStateFromCode(cursor.getString(2));
                diaryProfileRel.setSyncState(syncItemState);

                if (!SyncItemState.SYNCHRONIZED.equals(syncItemState)) {
                    diaryProfileRel.setCgeProfile(cursor.getInt(3));
                    diaryProfileRel.setRelParentProfile(cursor.getInt(4));
                    diaryProfileRel.setRelChildProfile(cursor.getString(5));
                    diaryProfileRel.setProfileCode(cursor.getString(6));
                    diaryProfileRel.setProfileDescr(cursor.getString(7));
                }

                toReturn.add(diaryProfileRel);
            }

            cursor.close();
        }

        return toReturn;
    }

    /**
     * Applies server aids to the local provider. Aid rows are keyed by "key".
     */
    private void setClientAids(List<OssAid> aids) {
        ContentResolver resolver = mContext.getContentResolver();

        List<ContentValues> valuesList = new ArrayList<>(aids.size());

        for (OssAid aid : aids) {
            SyncItemState syncItemState = aid.getSyncState();
            switch (syncItemState) {
                case NEW:
                    // NEW removes any row with the same key first, so a record sent again replaces
                    // the old row instead of duplicating it.
                    if (isRecordPresent(OssDatabase.Aids.CONTENT_URI, aid.getKey())) {
                        resolver.delete(OssDatabase.Aids.CONTENT_URI, "key=?", new String[]{aid.getKey()});
                    }

                    valuesList.add(getAidValues(aid));
                    break;
                // UPDATED falls back to an insert when the row is missing locally.
                case UPDATED:
                    if (isRecordPresent(OssDatabase.Aids.CONTENT_URI, aid.getKey())) {
                        resolver.update(OssDatabase.Aids.CONTENT_URI, getAidValues(aid), "key=?", new String[]{aid.getKey()});
                    } else {
                        valuesList.add(getAidValues(aid));
                    }

                    break;
                case DELETED:
                    resolver.delete(OssDatabase.Aids.CONTENT_URI, "key=?", new String[]{aid.getKey()});
                    break;
                // SYNCHRONIZED only restores a missing row and never overwrites local data.
                case SYNCHRONIZED:
                    if (!isRecordPresent(OssDatabase.Aids.CONTENT_URI, aid.getKey())) {
                        valuesList.add(getAidValues(aid));
                    }

                    break;
                default:
                    // Items with any other state are only logged at level 2 and change nothing
                    // locally.
                    sLog.logEvent("Record non aggiornato: Aid " + aid.getKey(), 2);
                    break;
            }
        }

        // Inserts are collected and run as one bulkInsert after the loop. They therefore happen
        // after every delete and update the loop performed.
        if (!valuesList.isEmpty()) {
            ContentValues[] values = valuesList.toArray(new ContentValues[valuesList.size()]);
            resolver.bulkInsert(OssDatabase.Aids.CONTENT_URI, values);
        }
    }

    private void setAllergies(List<OssAllergy> allergies) {
        // An empty list does no work and opens no transaction.
        if (!allergies.isEmpty()) {
            AllergyEntityDao allergyEntityDao = mDaoSession.getAllergyEntityDao();

            DaoTransactionManager<AllergyEntity> allergyEntityManager = new DaoTransactionManager<>(allergyEntityDao);

            for (OssAllergy allergy : allergies) {
                SyncItemState syncItemState = allergy.getSyncState();
                Property keyProperty = AllergyEntityDao.Properties.Key;

                		// Deletes run immediately. Inserts and updates are queued and run together
                		// after the loop, inserts first.
                		switch (syncItemState) {
			case NEW:
				DaoUtils.deleteEntityWithUniquePropertyValue(allergyEntityDao, keyProperty, allergy.getKey());

				AllergyEntity newEntity = new AllergyEntity();
				fillAllergyValues(newEntity, allergy);
				allergyEntityManager.addEntityToInsert(newEntity);
				break;
			case UPDATED:
				AllergyEntity allergyEntity = DaoUtils.getEntityWithUniquePropertyValue(allergyEntityDao, keyProperty, allergy.getKey());

				if (allergyEntity != null) {
					fillAllergyValues(allergyEntity, allergy);
					allergyEntityManager.addEntityToUpdate(allergyEntity);
				} else {
					newEntity = new AllergyEntity();
					fillAllergyValues(newEntity, allergy);
					allergyEntityManager.addEntityToInsert(newEntity);
				}
				break;
			case DELETED:
				DaoUtils.deleteEntityWithUniquePropertyValue(allergyEntityDao, keyProperty, allergy.getKey());
				break;
			case SYNCHRONIZED:
				allergyEntity = DaoUtils.getEntityWithUniquePropertyValue(allergyEntityDao, keyProperty, allergy.getKey());

				if (allergyEntity == null) {
					newEntity = new AllergyEntity();
					fillAllergyValues(newEntity, allergy);
					allergyEntityManager.addEntityToInsert(newEntity);
				}
				break;
			default:
				// Unhandled states are only logged, and the item is left unchanged locally.
				mSerializerUtils.logMissingUpdate(allergy);
				break;
		}
            }

            allergyEntityManager.insertAllEntitiesInTx();
            allergyEntityManager.updateAllEntitiesInTx();
        }
    }

    private void setClientDiaryEntries(List<OssDiaryEntry> diaryEntries) {
        ContentResolver resolver = mContext.getContentResolver();

        List<ContentValues> valuesList = new ArrayList<>(diaryEntries.size());

        for (OssDiaryEntry diaryEntry : diaryEntries) {
            SyncItemState syncItemState = diaryEntry.getSyncState();

            switch (syncItemState) {
                case NEW:
                    if (isRecordPresent(OssDatabase.DiaryEntries.CONTENT_URI, diaryEntry.getKey())) {
                        resolver.delete(OssDatabase.DiaryEntries.CONTENT_URI, "key=?", new String[]{diaryEntry.getKey()});
                    }

                    valuesList.add(getDiaryEntryValues(diaryEntry));
                    break;
                case UPDATED:
                    if (diaryEntry.getClientId() == null) {
                        if (isRecordPresent(OssDatabase.DiaryEntries.CONTENT_URI, diaryEntry.getKey())) {
                            resolver.update(OssDatabase.DiaryEntries.CONTENT_URI, getDiaryEntryValues(diaryEntry), "key=?", new String[]{diaryEntry.getKey()});
                        } else {
                            valuesList.add(getDiaryEntryValues(diaryEntry));
                        }
                    } else {
                        // A diary entry that carries a client id was created locally. The row is
                        // found by its local id and gets the server key, the synchronized status
                        // and the text. Its other columns are left as they are.
                        ContentValues values = new ContentValues(3);
                        values.put("key", diaryEntry.getKey());
                        values.put("sync_status", SyncItemState.SYNCHRONIZED.getCode());
                        values.put("txt", diaryEntry.getTxt());

                        // The row id is in the URI, so no selection is passed. The client id is
                        // unboxed to a long here; it is non-null in this branch.
                        resolver.update(ContentUris.withAppendedId(OssDatabase.DiaryEntries.CONTENT_URI, diaryEntry.getClientId()), values, null, null);
                    }

                    break;
                case DELETED:
                    resolver.delete(OssDatabase.DiaryEntries.CONTENT_URI, "key=?", new String[]{diaryEntry.getKey()});
                    break;
                case SYNCHRONIZED:
                    if (!isRecordPresent(OssDatabase.DiaryEntries.CONTENT_URI, diaryEntry.getKey())) {
                        valuesList.add(getDiaryEntryValues(diaryEntry));
                    }

                    break;
                default:
                    sLog.logEvent("Record non aggiornato: DiaryEntry " + diaryEntry.getKey(), 2);
                    break;
            }
        }

        if (!valuesList.isEmpty()) {
            ContentValues[] values = valuesList.toArray(new ContentValues[valuesList.size()]);
            resolver.bulkInsert(OssDatabase.DiaryEntries.CONTENT_URI, values);
        }
    }

    /**
     * Applies server diets with the same per-state rules as aids.
     */
    private void setClientDiets(List<OssDiet> diets) {
        ContentResolver resolver = mContext.getContentResolver();

        List<ContentValues> valuesList = new ArrayList<>(diets.size());

        for (OssDiet diet : diets) {
            SyncItemState syncItemState = diet.getSyncState();

            switch (syncItemState) {
                case NEW:
                    if (isRecordPresent(OssDatabase.Diets.CONTENT_URI, diet.getKey())) {
                        resolver.delete(OssDatabase.Diets.CONTENT_URI, "key=?", new String[]{diet.getKey()});
                    }

                    valuesList.add(getDietValues(diet));
                    break;
                case UPDATED:
                    if (isRecordPresent(OssDatabase.Diets.CONTENT_URI, diet.getKey())) {
                        resolver.update(OssDatabase.Diets.CONTENT_URI, getDietValues(diet), "key=?", new String[]{diet.getKey()});
                    } else {
                        valuesList.add(getDietValues(diet));
                    }

                    break;
                case DELETED:
                    resolver.delete(OssDatabase.Diets.CONTENT_URI, "key=?", new String[]{diet.getKey()});
                    break;
                case SYNCHRONIZED:
                    if (!isRecordPresent(OssDatabase.Diets.CONTENT_URI, diet.getKey())) {
                        valuesList.add(getDietValues(diet));
                    }

                    break;
                default:
                    sLog.logEvent("Record non aggiornato: Diet " + diet.getKey(), 2);
                    break;
            }
        }

        if (!valuesList.isEmpty()) {
            ContentValues[] values = valuesList.toArray(new ContentValues[valuesList.size()]);
            resolver.bulkInsert(OssDatabase.Diets.CONTENT_URI, values);
        }
    }

    /**
     * Applies server documents and queues downloads for files that are new, missing or changed. It
     * also queues files of rows left in 'S-RF' status.
     */
    private void setClientDocuments(List<OssDocument> documents, OssSyncParameters syncParameters) {
        ContentResolver resolver = mContext.getContentResolver();

        List<ContentValues> valuesList = new ArrayList<>(documents.size());

        // keys and filenames are parallel lists: index i of each describes the same document.
        // Every add must be paired, or the download work gets the wrong file for a key.
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> filenames = new ArrayList<>();

        for (OssDocument document : documents) {
            SyncItemState syncItemState = document.getSyncState();

            switch (syncItemState) {
                case NEW:
                    if (isRecordPresent(OssDatabase.Documents.CONTENT_URI, document.getKey())) {
                        resolver.delete(OssDatabase.Documents.CONTENT_URI, "key=?", new String[]{document.getKey()});
                    }

                    valuesList.add(getDocumentValues(document));

                    if (!TextUtils.isEmpty(document.getFilename())) {
                        keys.add(document.getKey());
                        filenames.add(document.getFilename());
                    }

                    break;
                case UPDATED:
                    if (isRecordPresent(OssDatabase.Documents.CONTENT_URI, document.getKey())) {
                        resolver.update(OssDatabase.Documents.CONTENT_URI, getDocumentValues(document), "key=?", new String[]{document.getKey()});
                    } else {
                        valuesList.add(getDocumentValues(document));
                    }

                    // An updated document is downloaded again only when its local file is missing
                    // or no longer matches the server checksum. A NEW document is always queued
                    // when it has a filename.
                    if (!TextUtils.isEmpty(document.getFilename())) {
                        byte[] filedata = OssFilesManager.getInstance(mContext).getDocumentAsByteArray(document.getKey());
                        // The feature flag picks the SHA-1 comparison. Otherwise the older
                        // Adler-32 comparison is used, and a missing local file or missing server
                        // checksum forces a download.
                        if (syncParameters.getEnabledFeatures().get("SHA1_CHECKSUM")) {
                            if (shouldDownloadFile(filedata, document.getFileChecksum())) {
                                keys.add(document.getKey());
                                filenames.add(document.getFilename());
                            }
                        } else {
                            if (filedata == null || document.getChecksum() == null) {
                                keys.add(document.getKey());
                                filenames.add(document.getFilename());
                            } else {
                                // The Adler-32 value fits in the low 32 bits of the long (0 to
                                // 4294967295). It is compared against the server checksum as a
                                // number.
                                mAdler32.update(filedata);
                                long checksum = mAdler32.getValue();
                                if (checksum != document.getChecksum()) {
                                    keys.add(document.getKey());
                                    filenames.add(document.getFilename());
                                }

                                // The Adler32 instance is shared across documents, so it must be
                                // reset after each comparison. Without this, the next file's
                                // checksum would include this file's bytes. After reset the value
                                // is 1 again, the Adler-32 of no data.
                                mAdler32.reset();
                            }
                        }
                    }
                    break;
                case DELETED:
                    resolver.delete(OssDatabase.Documents.CONTENT_URI, "key=?", new String[]{document.getKey()});
                    // Deleting a document also removes its stored file, so a stale file cannot be
                    // reused later.
                    OssFilesManager.getInstance(mContext).deleteDocument(document.getKey());
                    break;
                case SYNCHRONIZED:
                    if (!isRecordPresent(OssDatabase.Documents.CONTENT_URI, document.getKey())) {
                        valuesList.add(getDocumentValues(document));

                        if (!TextUtils.isEmpty(document.getFilename())) {
                            keys.add(document.getKey());
                            filenames.add(document.getFilename());
                        }
                    }

                    break;
                default:
                    sLog.logEvent("Record non aggiornato: Document " + document.getKey(), 2);
                    break;
            }
        }

        if (!valuesList.isEmpty()) {
            ContentValues[] values = valuesList.toArray(new ContentValues[valuesList.size()]);
            resolver.bulkInsert(OssDatabase.Documents.CONTENT_URI, values);
        }

        // Also queue the files of documents with status 'S-RF' and mark those documents as synchronized
        Cursor cursor = resolver.query(OssDatabase.Documents.CONTENT_URI, new String[]{"key",
                "server_filename"}, "sync_status='S-RF'", null, null);
        if (cursor != null) {
            // One ContentValues is reused for every update, since each row gets the same new
            // status.
            ContentValues values = new ContentValues(1);
            values.put("sync_status", SyncItemState.SYNCHRONIZED.getCode());

            while (cursor.moveToNext()) {
                String key = cursor.getString(0);

                // Keys already queued by the loop above are skipped so a file is not downloaded
                // twice. Rows with a null key or null server filename are neither queued nor
                // marked synchronized, so they stay 'S-RF'.
                if (key != null && !cursor.isNull(1) && !keys.contains(key)) {
                    keys.add(key);
                    filenames.add(cursor.getString(1));

                    resolver.update(OssDatabase.Documents.CONTENT_URI, values, "key=?", new String[]{key});
                }
            }

            cursor.close();
        }

		// The work is enqueued even when both lists are empty.
		DownloadWork.enqueueDownloadWork(mContext, "DocumentsDownload", DownloadDocumentsWork.class, keys, filenames);
    }

    private boolean shouldDownloadFile(byte[] fileData, Checksum checksum) {
        if (fileData == null) {
            return true;
        }
        if (checksum == null) {
            return true;
        }
        // The digester is an instance field shared by every call, so it is reset before use. Two
        // threads using one serializer would corrupt each other's digests.
        sha1Digester.reset();

        byte[] digest = sha1Digester.digest(fileData);
        // The result is inverted: true means the local file is missing, has no checksum to compare
        // against, or its SHA-1 digest differs. A SHA-1 digest is 20 bytes, which is 28 characters
        // in Base64.
        if (Build.VERSION.SDK_INT <= 25) {
            // Older platforms compare against the Base64 form of the checksum
            byte[] decodeChecksum = Base64.decode(checksum.getChecksumBase64(), 0);

            return Arrays.equals(digest, decodeChecksum) == false;
        } else {
            return Arrays.equals(digest, checksum.getChecksumValue()) == false;
        }
    }

}

/*
 * Common Room columns for locally stored synchronized entities: generated local id, server id, key
 * and sync status code.
 */
package it.galnolix.android.osscart.data;

import androidx.room.ColumnInfo;
import androidx.room.PrimaryKey;

public class BaseEntity {
    public static final String SERVER_ID = "server_id";
    public static final String SYNC_STATUS = "sync_status";
    public static final String KEY = "key";

    /**
     * An id of 0 means the row has not been inserted; SyncHelper.deserialize uses this to choose
     * between bulk insert and bulk update.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    @ColumnInfo(name = SERVER_ID)
    public String serverId;
    @ColumnInfo(name = KEY)
    public String key;
    @ColumnInfo(name = SYNC_STATUS)
    public String syncStatus;
}

package it.galnolix.android.osscart.data;

/**
 * An id of 0 means the row is not stored locally yet. SyncHelper inserts such rows and updates the
 * others.
 */
public class BaseEntity {
    public int id;
    public String serverId;
    public String key;
    public String syncStatus;
}

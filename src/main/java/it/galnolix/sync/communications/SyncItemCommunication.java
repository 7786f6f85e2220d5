/*
 * Abstract base for communication sync items that holds the key, lgr and sync state and defines
 * identity as the pair of type and key for equals, hashCode and compareTo. getType() is not
 * defined here. The fields are package-private, so subclasses in this package, such as
 * SyncAddableItemCommunication, read key directly.
 */
package it.galnolix.sync.communications;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItem;
import it.galnolix.sync.SyncItemState;

public abstract class SyncItemCommunication implements SyncItem, Comparable<SyncItem> {

    String key;
    Integer lgr;
    SyncItemState syncState;

    @Override
    public String getKey() {
        return this.key;
    }

    @Override
    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public SyncItemState getSyncState() {
        return this.syncState;
    }

    @Override
    public void setSyncState(SyncItemState syncState) {
        this.syncState = syncState;
    }

    @Override
    public Integer getLgr() {
        return lgr;
    }

    @Override
    public void setLgr(Integer lgr) {
        this.lgr = lgr;
    }

    @JsonIgnore
    public static SyncItemCommunication newSyncItem(String messageType) throws IllegalArgumentException {
        return null;
    }

    @Override
    @JsonIgnore
    public String toString() {
        // A null syncState is shown as null.
        return "{" + getType() + ": key=" + key + ", sync_status=" + (syncState != null ? syncState.getCode() : null) + "}";
    }

    @Override
    @JsonIgnore
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SyncItemCommunication)) {
            return false;
        }
        SyncItemCommunication that = (SyncItemCommunication) obj;
        if (getType().equals(that.getType())) {
            // Needs a non-null key on this object, which is dereferenced; the other key may be
            // null, which yields false.
            return key.equals(that.key);
        }
        return false;
    }

    @Override
    @JsonIgnore
    public int hashCode() {
        int result = 91;
        result = 31 * result + getType().hashCode();
        // A null key hashes as 0, so hashing does not require a key.
        result = 31 * result + ((key != null) ? key.hashCode() : 0);
        return result;
    }

    @Override
    @JsonIgnore
    public int compareTo(SyncItem syncItem) {
        if (syncItem == null) {
            // A null argument is rejected with ClassCastException instead of being ordered; the
            // addable subclass returns 1 for null instead.
            throw new ClassCastException("Instances are not comparable");
        }
        if (this.getType().equals(syncItem.getType())) {
            // Within one type, items sort by key; across types, they sort by type.
            return this.key.compareTo(syncItem.getKey());
        }
        return this.getType().compareTo(syncItem.getType());
    }

    @Override
    public SyncItem cloneForCache() {
        return null;
    }
}

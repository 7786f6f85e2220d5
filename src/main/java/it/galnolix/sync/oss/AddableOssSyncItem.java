/*
 * Base for synced items that can carry a client-side numeric id besides their key, and whose
 * equality, hashing and ordering depend on the item type plus that key or id. Two items are equal
 * when their types match and either their keys match or both hold the same non-null client id. The
 * hash uses the type alone, so equal items always hash alike. Ordering groups items by type first,
 * then puts items without a client id before those with one.
 */
package it.galnolix.sync.oss;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncAddableItem;
import it.galnolix.sync.SyncItem;

public abstract class AddableOssSyncItem extends OssSyncItem implements SyncAddableItem {

    /**
     * Package-private, so subclasses in this package can read it directly; when it is null, equals
     * falls back to the key alone and compareTo sorts the item first.
     */
    Long clientId;

    @Override
    public Long getClientId() {
        return clientId;
    }

    @Override
    public void setClientId(Long clientId) {
        this.clientId = clientId;
    }

    @JsonIgnore
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AddableOssSyncItem)) {
            return false;
        }

        boolean same = true;
        AddableOssSyncItem other = (AddableOssSyncItem) obj;
        if (this.getType().equals(other.getType())) {
            // Example: keys "a" and "b" with client ids 5 and 5 give true, while matching keys
            // give true whatever the ids; a null key goes straight to the client id test.
            if (this.key == null || !this.key.equals(other.key)) {
                if (this.clientId != null && this.clientId.equals(other.clientId)) {
                    same = true;
                } else {
                    same = false;
                }
            }
        } else {
            same = false;
        }
        return same;
    }

    @JsonIgnore
    @Override
    public int hashCode() {
        int hash = 91;
        // Only the type feeds the hash, because items can be equal by client id while their keys
        // differ.
        hash = 31 * hash + this.getType().hashCode();
        return hash;
    }

    @JsonIgnore
    @Override
    public int compareTo(SyncItem other) {
        int compar;

        if (other == null) {
            // A null argument is rejected with ClassCastException rather than
            // NullPointerException.
            throw new ClassCastException("Uncomparable instances");
        } else if (this.getType().equals(other.getType())) {
            AddableOssSyncItem cOther = (AddableOssSyncItem) other;
            // Example: ids 3 and null give 1, ids null and 7 give -1, and when both ids are null
            // the keys decide.
            if (this.clientId != null) {
                if (cOther.clientId != null) {
                    compar = this.clientId.compareTo(cOther.clientId);
                } else {
                    compar = 1;
                }
            } else if (cOther.clientId == null) {
                compar = this.key.compareTo(cOther.key);
            } else {
                compar = -1;
            }
        } else {
            // Different types order by their type strings, e.g. OssBeacon before OssDiaryEntry.
            compar = this.getType().compareTo(other.getType());
        }
        return compar;
    }

}

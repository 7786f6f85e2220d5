/*
 * Adds a nullable client id to scale sync items and defines identity from it: equals, hashCode and
 * compareTo each start from getType, then use key or clientId.
 */
package it.galnolix.sync.scale;

import it.galnolix.sync.SyncAddableItem;
import it.galnolix.sync.SyncItem;

public abstract class SyncAddableItemScale extends SyncItemScale implements SyncAddableItem {
    private Long clientId;

    @Override
    public Long getClientId() {
        return this.clientId;
    }

    @Override
    public void setClientId(Long value) {
        this.clientId = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof SyncAddableItemScale)) {
            return false;
        }

        SyncAddableItemScale other = (SyncAddableItemScale) obj;

        if (!getType().equals(other.getType())) {
            return false;
        }

        // Equal when the types match and either the keys or the client ids match, so an item
        // holding only a clientId equals a copy that has both values. Two distinct items with a
        // null key and a null clientId are never equal.
        return ((this.key != null && this.key.equals(other.key))
                || (this.clientId != null && this.clientId.equals(other.clientId)));
    }

    @Override
    public int hashCode() {
        // Uses only the type, because equals can succeed through either key or clientId, so no
        // single id is sure to agree between equal objects.
        int hash = 91;
        hash = 31 * hash + getType().hashCode();

        return hash;
    }

    @Override
    public int compareTo(SyncItem item) {
        // Different types order by type name. Otherwise, when both client ids are set they decide;
        // an item without a clientId sorts before one that has it, and when neither has one the
        // keys decide. A null item, or this clientId set while the target's is null, yields 1.
        int res = 1;
        if (item != null) {
            if (this.getType().equals(item.getType())) {
                SyncAddableItemScale target = (SyncAddableItemScale) item;
                if (this.clientId != null) {
                    if (target.clientId != null) {
                        res = this.clientId.compareTo(target.clientId);
                    }
                } else {
                    res = target.clientId == null ? this.key.compareTo(target.key) : -1;
                }
            } else {
                res = this.getType().compareTo(item.getType());
            }
        }

        return res;
    }
}

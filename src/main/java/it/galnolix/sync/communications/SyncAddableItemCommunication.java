package it.galnolix.sync.communications;

import it.galnolix.sync.SyncAddableItem;
import it.galnolix.sync.SyncItem;

/**
 * Adds a clientId and redefines identity, so two items of the same type match when either their
 * keys or their clientIds are equal and non-null.
 */
public abstract class SyncAddableItemCommunication extends SyncItemCommunication implements SyncAddableItem {

    private Long clientId;


    @Override
    public Long getClientId() {
        return clientId;
    }

    @Override
    public void setClientId(Long clientId) {
        this.clientId = clientId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SyncAddableItemCommunication)) {
            return false;
        }
        SyncAddableItemCommunication that = (SyncAddableItemCommunication) obj;
        // For example, two items of one type with keys null and "K1" but both with clientId 5 are
        // equal through the clientId branch.
        if (getType().equals(that.getType())) {
            if (key != null && key.equals(that.key)) {
                return true;
            }
            if (clientId != null) {
                if (clientId.equals(that.clientId)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = 91;
        // Only the type is hashed, because equal items may have different keys or clientIds, so
        // all items of one type share a hash code.
        result = 31 * result + getType().hashCode();
        return result;
    }

    @Override
    public int compareTo(SyncItem syncItem) {
        if (syncItem == null) {
            return 1;
        }
        if (this.getType().equals(syncItem.getType())) {
            SyncAddableItemCommunication msgI = (SyncAddableItemCommunication) syncItem;
            // Within a type: if both clientIds are set they are compared; if this one is set and
            // the other is null the result is 1; if both are null the keys are compared; if this
            // one is null and the other is set the result is -1.
            if (this.clientId != null) {
                if (msgI.clientId != null) {
                    return this.clientId.compareTo(msgI.clientId);
                }
            } else if (msgI.clientId == null) {
                return this.key.compareTo(msgI.key);
            } else {
                return -1;
            }
            return 1;
        }
        return this.getType().compareTo(syncItem.getType());
    }
}

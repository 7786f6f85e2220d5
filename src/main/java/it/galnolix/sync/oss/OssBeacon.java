/*
 * Serializable record for a beacon item that can also carry a client id, so two beacons compare
 * equal either by key or by matching client id. It holds numeric ids, a MAC address string, and
 * the key and type of another item as plain strings. cloneForCache makes a CACHED copy, and
 * getType gives the fixed type string that the inherited equality and ordering compare first.
 */
package it.galnolix.sync.oss;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItemState;

public class OssBeacon extends AddableOssSyncItem {

    @JsonIgnore
    public static final String TYPE = "OssBeacon";

    private Integer bea;
    private Integer cst;
    private String macAddress;
    private String associatedItemKey;
    private String associatedItemType;

    public Integer getBea() {
        return bea;
    }

    public void setBea(Integer bea) {
        this.bea = bea;
    }

    public Integer getCst() {
        return cst;
    }

    public void setCst(Integer cst) {
        this.cst = cst;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getAssociatedItemKey() {
        return associatedItemKey;
    }

    public void setAssociatedItemKey(String associatedItemKey) {
        this.associatedItemKey = associatedItemKey;
    }

    public String getAssociatedItemType() {
        return associatedItemType;
    }

    public void setAssociatedItemType(String associatedItemType) {
        this.associatedItemType = associatedItemType;
    }

    /**
     * The client id is not copied, so the cached copy has a null client id and its equals and
     * compareTo rely on the key alone.
     */
    @JsonIgnore
    @Override
    public OssBeacon cloneForCache() {
        OssBeacon item = new OssBeacon();
        item.key = this.key;
        item.syncState = SyncItemState.CACHED;
        // Key and lgr come from the inherited fields and are shared by reference, like every field
        // below.
        item.lgr = this.lgr;
        item.bea = this.bea;
        item.cst = this.cst;
        item.macAddress = this.macAddress;
        item.associatedItemKey = this.associatedItemKey;
        item.associatedItemType = this.associatedItemType;
        return item;
    }

    /**
     * The inherited equals, hashCode and compareTo all compare this value first.
     */
    @JsonIgnore
    @Override
    public String getType() {
        return TYPE;
    }
}

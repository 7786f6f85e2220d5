package it.galnolix.android.lib.beacons.configuration.beans;

/**
 * An item a beacon can be paired with: its type ("USER", "ROOM"), its key and the label shown.
 */
public class BeaconAssociatedItem {

    private String type;
    private String key;
    private String label;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}

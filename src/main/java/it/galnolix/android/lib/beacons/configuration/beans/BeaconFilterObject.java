package it.galnolix.android.lib.beacons.configuration.beans;

import android.graphics.drawable.Drawable;

/**
 * One entry of the filter spinner: the label, the item type it selects (key) and its icon.
 */
public class BeaconFilterObject {

    private String label;
    private String key;
    private Drawable icon;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}

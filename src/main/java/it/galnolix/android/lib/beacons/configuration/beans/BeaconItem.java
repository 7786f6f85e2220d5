/*
 * Holds what one grid card shows; the four fields are independent, start as null and are never
 * checked.
 */
package it.galnolix.android.lib.beacons.configuration.beans;

import android.graphics.drawable.Drawable;

import it.galnolix.android.lib.beacons.core.BeaconObject;

/**
 * One beacon card of the configuration grid: the beacon, its two labels and its image.
 */
public class BeaconItem {

    /**
     * Setters here store the given references as they are, so the card holds the caller's own
     * BeaconObject and Drawable instances.
     */
    private BeaconObject beaconObject;
    private String primaryLabel;
    private String secondaryLabel;
    private Drawable beaconImage;

    public BeaconObject getBeaconObject() {
        return beaconObject;
    }

    public void setBeaconObject(BeaconObject beaconObject) {
        this.beaconObject = beaconObject;
    }

    public String getPrimaryLabel() {
        return primaryLabel;
    }

    public void setPrimaryLabel(String primaryLabel) {
        this.primaryLabel = primaryLabel;
    }

    public String getSecondaryLabel() {
        return secondaryLabel;
    }

    public void setSecondaryLabel(String secondaryLabel) {
        this.secondaryLabel = secondaryLabel;
    }

    public Drawable getBeaconImage() {
        return beaconImage;
    }

    public void setBeaconImage(Drawable beaconImage) {
        this.beaconImage = beaconImage;
    }
}

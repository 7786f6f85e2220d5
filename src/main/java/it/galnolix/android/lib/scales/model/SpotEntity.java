/*
 * Plain record of a spot, tied to its owner through personId.
 */
package it.galnolix.android.lib.scales.model;

public class SpotEntity {
    public String id;
    public String personId;
    public String description;
}

/*
 * Plain summary of the selected scale: definition name, description and owner names.
 */
package it.galnolix.android.lib.scales.model;

public class SelectedScale {
    public String name;
    public String description;
    public String ownerName;
    public String ownerSurname;

}

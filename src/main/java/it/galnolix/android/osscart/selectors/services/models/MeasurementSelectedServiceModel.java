/*
 * Service selection holding one reading, null when empty or unparsable.
 */
package it.galnolix.android.osscart.selectors.services.models;

public class MeasurementSelectedServiceModel extends SelectedServiceModel {
    public Float value;
}

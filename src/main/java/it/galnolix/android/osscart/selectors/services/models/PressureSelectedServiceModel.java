/*
 * Service selection holding systolic and diastolic readings, each null when empty or unparsable.
 */
package it.galnolix.android.osscart.selectors.services.models;

public class PressureSelectedServiceModel extends SelectedServiceModel {
    public Float systolic;
    public Float diastolic;
}

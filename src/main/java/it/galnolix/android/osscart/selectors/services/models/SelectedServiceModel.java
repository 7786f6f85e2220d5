/*
 * Base service selection whose type data supplies the row's description and color.
 */
package it.galnolix.android.osscart.selectors.services.models;

import it.galnolix.android.lib.cart.model.data.ServiceTypeData;

public class SelectedServiceModel {
    public ServiceTypeData data;
}

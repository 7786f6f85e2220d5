/*
 * Service selection holding its coded result options and the chosen option's cge, null if none.
 */
package it.galnolix.android.osscart.selectors.services.models;

import it.galnolix.android.lib.cart.model.data.ServiceResultsData;

import java.util.List;

public class CodifiedSelectedServiceModel extends SelectedServiceModel {
    public Integer selectedResult;
    public List<ServiceResultsData> results;
}

package it.galnolix.android.lib.cart.application.loaders;

import it.galnolix.android.lib.base.application.loaders.BaseLoader;
import it.galnolix.android.lib.cart.model.builders.AlertsDataBuilder;

import java.util.List;

/**
 * Loader to retrieve alerts list.
 */

public class AlertsLoader extends BaseLoader {
    /**
     * Tells if the alert item filter is selected.
     */
    private boolean mItemFilterSelected;

    /**
     * Constructor with item selected.
     *
     * @param itemFilterSelected item selected.
     */
    public AlertsLoader(boolean itemFilterSelected) {
        // The flag is passed unchanged to getAllAlertsForProfile.
        mItemFilterSelected = itemFilterSelected;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Object> loadInBackground() {
        // The double cast through List<?> is unchecked. It only retypes the list and does not copy
        // or convert any element.
        return (List<Object>) (List<?>) AlertsDataBuilder.getInstance().getAllAlertsForProfile(mItemFilterSelected);
    }
}

package it.galnolix.android.lib.cart.application.loaders;

import it.galnolix.android.lib.base.application.loaders.BaseLoader;
import it.galnolix.android.lib.cart.model.builders.ServiceResultsDataBuilder;

import java.util.List;

/**
 * Loader to retrieve service results list.
 */

public class ServiceResultsLoader extends BaseLoader {

    /**
     * Service type identifier.
     */
    private int mAts;

    /**
     * Constructor for service type identifier.
     *
     * @param ats service type identifier.
     */
    public ServiceResultsLoader(int ats) {
        // ats is kept as given, with no range check.
        mAts = ats;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Object> loadInBackground() {
        // mAts is passed straight to the builder. The list is retyped by an unchecked cast.
        return (List<Object>) (List<?>) ServiceResultsDataBuilder.getInstance().getServiceResultsByAts(mAts);
    }
}

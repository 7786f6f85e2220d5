/*
 * A background loader that returns every service type available to the operator.
 */
package it.galnolix.android.lib.cart.application.loaders;

import it.galnolix.android.lib.base.application.loaders.BaseLoader;
import it.galnolix.android.lib.cart.model.builders.ServiceTypeDataBuilder;

import java.util.List;

/**
 * Loader to all services types list.
 */

public class ServiceTypesLoader extends BaseLoader {

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Object> loadInBackground() {
        // Casting through List<?> retypes the builder's result to List<Object> for BaseLoader.
        return (List<Object>) (List<?>) ServiceTypeDataBuilder.getInstance().getAllServiceTypesForOperator();
    }
}

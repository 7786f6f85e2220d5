/*
 * A background loader that returns the full operator list.
 */
package it.galnolix.android.lib.cart.application.loaders;

import it.galnolix.android.lib.base.application.loaders.BaseLoader;
import it.galnolix.android.lib.cart.model.builders.CartOperatorDataBuilder;

import java.util.List;

/**
 * Loader to retrieve operators list.
 */

public class OperatorsLoader extends BaseLoader {

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Object> loadInBackground() {
        // The double cast through List<?> only changes the static type to List<Object>, as
        // BaseLoader requires.
        return (List<Object>) (List<?>) CartOperatorDataBuilder.getInstance().getAllOperators();
    }
}

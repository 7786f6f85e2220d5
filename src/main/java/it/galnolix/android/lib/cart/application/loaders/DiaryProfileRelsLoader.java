/*
 * A background loader that returns every available diary profile relation.
 */
package it.galnolix.android.lib.cart.application.loaders;

import it.galnolix.android.lib.base.application.loaders.BaseLoader;
import it.galnolix.android.lib.cart.model.builders.DiaryProfileRelDataBuilder;

import java.util.List;

/**
 * Loader to all profile of diary entries list.
 */

public class DiaryProfileRelsLoader extends BaseLoader {

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Object> loadInBackground() {
        // The double cast through List<?> only retypes the builder's list as List<Object> for
        // BaseLoader.
        return (List<Object>) (List<?>) DiaryProfileRelDataBuilder.getInstance().getAllAvailableProfiles();
    }
}

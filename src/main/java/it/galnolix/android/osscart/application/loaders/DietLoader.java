/*
 * Loads in the background the diet for the guest id held by BaseLoader, widening the typed list to
 * List<Object> through an unchecked cast.
 */
package it.galnolix.android.osscart.application.loaders;

import it.galnolix.android.osscart.model.builders.DietDataBuilder;

import java.util.List;

public class DietLoader extends BaseLoader {

    public DietLoader(long guestAna) {
        super(guestAna);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Object> loadInBackground() {
        return (List<Object>)(List<?>) DietDataBuilder.getInstance().getGuestDiet(mGuestAna);
    }
}

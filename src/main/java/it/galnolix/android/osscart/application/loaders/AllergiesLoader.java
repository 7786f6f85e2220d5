/*
 * Loads in the background the food allergies for the guest id held by BaseLoader, widening the
 * typed list to List<Object> via an unchecked cast.
 */
package it.galnolix.android.osscart.application.loaders;

import it.galnolix.android.osscart.model.builders.AllergiesDataBuilder;

import java.util.List;

public class AllergiesLoader extends BaseLoader {

    public AllergiesLoader(long guestAna) {
        super(guestAna);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Object> loadInBackground() {
        return (List<Object>)(List<?>) AllergiesDataBuilder.getInstance().getGuestFoodAllergies(mGuestAna);
    }
}

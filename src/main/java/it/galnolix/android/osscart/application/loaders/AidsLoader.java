/*
 * Loads in the background the aids for the guest id held by BaseLoader, widening the typed list to
 * List<Object> through an unchecked double cast.
 */
package it.galnolix.android.osscart.application.loaders;

import it.galnolix.android.osscart.model.builders.AidsDataBuilder;

import java.util.List;

public class AidsLoader extends BaseLoader {

    public AidsLoader(long guestAna) {
        super(guestAna);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Object> loadInBackground() {
        return (List<Object>)(List<?>) AidsDataBuilder.getInstance().getGuestAids(mGuestAna);
    }
}

/*
 * Loads in the background the phone references for the guest id held by BaseLoader, widening the
 * typed list to List<Object> through an unchecked double cast.
 */
package it.galnolix.android.osscart.application.loaders;

import it.galnolix.android.osscart.model.builders.PhoneReferencesDataBuilder;

import java.util.List;

public class PhoneReferencesLoader extends BaseLoader {

    public PhoneReferencesLoader(long guestAna) {
        super(guestAna);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Object> loadInBackground() {
        return (List<Object>)(List<?>) PhoneReferencesDataBuilder.getInstance().getPhoneReferencesByGuestAna(mGuestAna);
    }
}

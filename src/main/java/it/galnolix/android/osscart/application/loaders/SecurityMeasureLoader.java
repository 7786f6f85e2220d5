/*
 * Loads in the background the security measures returned by getMtpByAna for the guest id held by
 * BaseLoader, widening the list to List<Object> through an unchecked cast.
 */
package it.galnolix.android.osscart.application.loaders;

import it.galnolix.android.osscart.model.builders.SecurityMeasureDataBuilder;

import java.util.List;

public class SecurityMeasureLoader extends BaseLoader {

    public SecurityMeasureLoader(long guestAna) {
        super(guestAna);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Object> loadInBackground() {
        return (List<Object>)(List<?>) SecurityMeasureDataBuilder.getInstance().getMtpByAna(mGuestAna);
    }
}

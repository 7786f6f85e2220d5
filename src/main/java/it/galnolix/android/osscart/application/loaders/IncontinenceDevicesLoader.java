/*
 * Loads in the background the incontinence devices for the guest id held by BaseLoader, widening
 * the typed list to List<Object> through an unchecked double cast.
 */
package it.galnolix.android.osscart.application.loaders;

import it.galnolix.android.osscart.model.builders.IncontinenceDevicesDataBuilder;

import java.util.List;

public class IncontinenceDevicesLoader extends BaseLoader {

    public IncontinenceDevicesLoader(long guestAna) {
        super(guestAna);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Object> loadInBackground() {
        return (List<Object>)(List<?>) IncontinenceDevicesDataBuilder.getInstance().getGuestIncontinenceDevices(mGuestAna);
    }
}

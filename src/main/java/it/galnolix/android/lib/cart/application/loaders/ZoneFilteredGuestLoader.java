package it.galnolix.android.lib.cart.application.loaders;

import it.galnolix.android.lib.base.application.loaders.BaseLoader;
import it.galnolix.android.lib.cart.model.builders.GuestDataBuilder;

import java.util.List;

/**
 * Loader to retrieve filtered guests list.
 */

public class ZoneFilteredGuestLoader extends BaseLoader {
    private long zoneId;

    /**
     * Constructor for zone identifier.
     *
     * @param zoneId zone identifier.
     */
    public ZoneFilteredGuestLoader(long zoneId) {
        this.zoneId = zoneId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Object> loadInBackground() {
        // The builder takes an int, so zoneId is narrowed and only its low 32 bits are passed.
        return (List<Object>) (List<?>) GuestDataBuilder.getInstance().getGuestsByZone((int) zoneId);
    }
}

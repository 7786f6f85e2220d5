/*
 * Loads in the background all zones from ZoneDataBuilder; it passes -1 as the guest id because
 * loadInBackground never reads it.
 */
package it.galnolix.android.osscart.application.loaders;

import it.galnolix.android.osscart.model.builders.ZoneDataBuilder;

import java.util.List;

public class ZoneLoader extends BaseLoader {

    public ZoneLoader() {
        super(-1);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Object> loadInBackground() {
        return (List<Object>)(List<?>) ZoneDataBuilder.getInstance().getAllZones();
    }

}

/*
 * Keeps owners in an insertion-ordered map keyed by id and serves getById from it, returning null
 * for an unknown id.
 */
package it.galnolix.android.lib.scales;

import it.galnolix.android.lib.scales.data.OwnerEntity;

import java.util.LinkedHashMap;
import java.util.Map;

public class InMemoryOwnerGateway extends BaseOwnerGateway {

    private Map<String, OwnerEntity> owners = new LinkedHashMap<>();

    public void save(OwnerEntity e) {
        // Saving an owner whose id is already present replaces the earlier entry.
        owners.put(e.id, e);
    }

    @Override
    public OwnerEntity getById(String id) {
        return owners.get(id);
    }
}

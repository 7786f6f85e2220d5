/*
 * Adds to the common sync parameters a map of Boolean flags keyed by service type, settable whole
 * or one entry at a time.
 */
package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import it.galnolix.sync.common.CommonSyncParameters;

import java.util.HashMap;
import java.util.Map;

/**
 * Unknown JSON properties are skipped on deserialization instead of failing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OssSyncParameters extends CommonSyncParameters {

    private Map<Integer, Boolean> automaticNotesServices = null;

    public Map<Integer, Boolean> getAutomaticNotesServices() {
        return automaticNotesServices;
    }

    public void setAutomaticNotesServices(Map<Integer, Boolean> automaticNotesServices) {
        this.automaticNotesServices = automaticNotesServices;
    }

    @JsonIgnore
    public void setAutomaticNotesServiceType(Integer serviceType, Boolean automaticNotesService) {
        // The map stays null until set or until the first entry is put here; put replaces any
        // earlier value for the same service type, and a map passed to the setter above is written
        // into directly.
        if (automaticNotesServices == null) {
            automaticNotesServices = new HashMap<Integer, Boolean>();
        }
        automaticNotesServices.put(serviceType, automaticNotesService);
    }
}

/*
 * Extends the common sync parameters with a map of automatic-notes flags for each service type,
 * keyed by the type's ats code.
 */
package it.galnolix.sync.oss;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import it.galnolix.sync.common.CommonSyncParameters;

import java.util.HashMap;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OssSyncParameters extends CommonSyncParameters {

	// pairs: service type ats, automatic notes flag
	private Map<Integer, Boolean> automaticNotesServices = null;
	      
	/**
	 * @return the automaticNotesServices
	 */
	public Map<Integer, Boolean> getAutomaticNotesServices() {
		return automaticNotesServices;
	}

	/**
	 * @param automaticNotesServices the automaticNotesServices to set
	 */
	public void setAutomaticNotesServices(
			Map<Integer, Boolean> automaticNotesServices) {
		this.automaticNotesServices = automaticNotesServices;
	}

	/**
	 * Creates the map on first use, replacing a null left by the plain setter or by
	 * deserialization. Putting the same type again overwrites its earlier flag. JsonIgnore keeps
	 * this two-argument method out of JSON property binding.
	 */
	@JsonIgnore
	public void setAutomaticNotesServiceType(Integer type, Boolean active) {
		if (this.automaticNotesServices == null) {
			this.automaticNotesServices = new HashMap<Integer, Boolean>();
		}
		this.automaticNotesServices.put(type, active);
	}
}

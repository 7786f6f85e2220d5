/*
 * Records one filling of a scale definition: who filled it, when, at which spot and whether it is
 * closed, with toString printing every field.
 */
package it.galnolix.android.lib.scales.data;

import java.time.Instant;

public class FilledScaleEntity {

	public String id;
	public String defId;
	public String personId;
	public Instant created;
	public boolean closed;
	public String spotId;

	@Override
	public String toString() {
		return "FilledScaleEntity{" +
			"id='" + id + '\'' +
			", defId='" + defId + '\'' +
			", personId='" + personId + '\'' +
			", created=" + created +
			", closed=" + closed +
			", spotId='" + spotId + '\'' +
			'}';
	}
}

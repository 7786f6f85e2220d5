package it.galnolix.android.lib.scales.entries;

import java.time.Instant;

/**
 * A mutable record of one attached photo or video: path, kind, caption and creation time.
 */
public class Media {

	public String id;
	public MediaType type;
	public String path;
	public String description;
	public Instant created;
}

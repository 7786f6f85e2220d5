package it.galnolix.android.lib.scales.entries;

/**
 * The kinds of attached media the media gateway assigns to a path.
 */
public enum MediaType {

	Video,
	Image,
}

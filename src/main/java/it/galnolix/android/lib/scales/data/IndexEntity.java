/*
 * Holds an index value and description tied to a scale by scaleId.
 */
package it.galnolix.android.lib.scales.data;

public class IndexEntity {
	public String id;
	public String value;
	public String description;
	public String scaleId;
}

/*
 * Holds an owner's id, name and surname.
 */
package it.galnolix.android.lib.scales.data;

public class OwnerEntity {
	public String id;

	public String name;
	public String surname;
}

/*
 * Holds a person's id, name and surname; of builds one from those three values.
 */
package it.galnolix.android.lib.scales.data;

public class PersonEntity {

	public String id;
	public String name;
	public String surname;

	public static PersonEntity of(String id, String name, String surname) {
		PersonEntity newP = new PersonEntity();
		newP.id = id;
		newP.name = name;
		newP.surname = surname;
		return newP;
	}
}

/*
 * Entries with free-text notes that can be read and changed, plus a read-only flag.
 */
package it.galnolix.android.lib.scales.entries;

public interface IHaveNotes extends IDoChange {

	String getNotes();

	void changeNotes(String notes);
	boolean isReadonly();
}

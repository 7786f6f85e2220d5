/*
 * Change-announcing entries that can report whether their current answer is acceptable.
 */
package it.galnolix.android.lib.scales.entries;

public interface ICanBeValidated extends IDoChange {

	boolean isValid();
}

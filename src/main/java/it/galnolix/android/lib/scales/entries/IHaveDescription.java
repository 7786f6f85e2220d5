/*
 * Change-announcing entries that expose a fixed text describing a question or group.
 */
package it.galnolix.android.lib.scales.entries;

public interface IHaveDescription extends IDoChange {

	String getDescription();
}

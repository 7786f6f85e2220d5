/*
 * Change-announcing entries that expose who recorded their current answer.
 */
package it.galnolix.android.lib.scales.entries;

import it.galnolix.android.lib.scales.model.Owner;

public interface IHaveOwner extends IDoChange {

	Owner getOwner();
}

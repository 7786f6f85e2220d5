/*
 * Extends SyncItem with a Long client id and ordering against any SyncItem.
 */
package it.galnolix.sync;

public interface SyncAddableItem extends SyncItem, Comparable<SyncItem> {

	Long getClientId();

	void setClientId(Long clientId);

	int compareTo(SyncItem arg0);

	boolean equals(Object obj);
	
	int hashCode();

}

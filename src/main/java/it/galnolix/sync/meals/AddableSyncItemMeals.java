/*
 * Adds a client-assigned id to meals sync items, so an item can be matched either by its key or by
 * this id, and redefines equality, hashing and ordering around that pair.
 */
package it.galnolix.sync.meals;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncAddableItem;
import it.galnolix.sync.SyncItem;

import java.util.Objects;

public abstract class AddableSyncItemMeals extends SyncItemMeals implements SyncAddableItem {

	private Long clientId;

	@Override
	public Long getClientId() {
		return clientId;
	}

	@Override
	public void setClientId(Long clientId) {
		this.clientId = clientId;
	}

	/**
	 * Two items of the same type are equal when this key is non-null and matches the other's, or
	 * else when this clientId is non-null and matches; with both ids null, only the same instance
	 * is equal.
	 */
	@Override
	@JsonIgnore
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof AddableSyncItemMeals)) {
			return false;
		}
		AddableSyncItemMeals other = (AddableSyncItemMeals) obj;
		if (this.getType().equals(other.getType())) {
			if (this.getKey() != null && this.getKey().equals(other.getKey())) {
				return true;
			}
			if (this.clientId != null && this.clientId.equals(other.clientId)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Hashes the type alone, because equal items may match on key only or on clientId only, so
	 * neither id can safely enter the hash.
	 */
	@Override
	@JsonIgnore
	public int hashCode() {
		return Objects.hash(getType());
	}

	/**
	 * Within one type, items with a clientId sort after those without (clientId 5 against null
	 * gives 1); two with clientIds compare by clientId, two without compare by key; different
	 * types order by type string.
	 */
	@Override
	@JsonIgnore
	public int compareTo(SyncItem o) {
		if (o == null) {
			throw new ClassCastException("Uncomparable instances");
		}
		int ret;
		if (this.getType().equals(o.getType())) {
			//Can cast o only because I know o has the same type of this instance
			AddableSyncItemMeals other = (AddableSyncItemMeals) o;
			if (this.clientId != null) {
				if (other.clientId != null) {
					ret = this.clientId.compareTo(other.clientId);
				} else {
					ret = 1;
				}
			} else {
				if (other.clientId == null) {
					ret = getKey().compareTo(other.getKey());
				} else {
					ret = -1;
				}
			}
		} else {
			ret = this.getType().compareTo(o.getType());
		}
		return ret;
	}

}

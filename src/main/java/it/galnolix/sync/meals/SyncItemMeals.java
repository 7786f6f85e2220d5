/*
 * Base for the meals sync items: it stores the key, lgr and sync state shared by its subclasses,
 * builds the right subclass from a type string, and defines equality and ordering by type, then
 * key. Subclasses supply getType, which every comparison here reads first.
 */
package it.galnolix.sync.meals;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import it.galnolix.sync.SyncItem;
import it.galnolix.sync.SyncItemState;

import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class SyncItemMeals implements SyncItem, Comparable<SyncItem> {

	protected static final String MEALS_PREFIX = "Meals";

	/**
	 * Maps each known type string to a new empty instance; any other string throws
	 * IllegalArgumentException, and a null type fails in the switch before any case is tried.
	 */
	@JsonIgnore
	public static SyncItemMeals newSyncItem(final String type) {
		SyncItemMeals ret;
		switch (type) {
			case MenuDefinition.TYPE:
				ret = new MenuDefinition();
				break;

			case CourseDefinition.TYPE:
				ret = new CourseDefinition();
				break;

			case MealDefinition.TYPE:
				ret = new MealDefinition();
				break;

			case DishDefinition.TYPE:
				ret = new DishDefinition();
				break;
			case SelectedDish.TYPE:
				ret = new SelectedDish();
				break;
			default:
				throw new IllegalArgumentException(String.format("Type '%1$s' is invalid", type));
		}
		return ret;
	}

	private String key;
	private Integer lgr;
	private SyncItemState syncState;

	@Override
	public String getKey() {
		return key;
	}

	@Override
	public void setKey(String key) {
		this.key = key;
	}

	@Override
	public SyncItemState getSyncState() {
		return syncState;
	}

	@Override
	public void setSyncState(final SyncItemState syncState) {
		this.syncState = syncState;

	}

	@Override
	public Integer getLgr() {
		return lgr;
	}

	@Override
	public void setLgr(Integer lgr) {
		this.lgr = lgr;
	}

	/**
	 * Orders by type string, then by key within one type, so a sorted collection groups items by
	 * type.
	 */
	@Override
	@JsonIgnore
	public int compareTo(SyncItem o) {
		if (this.getType().equals(o.getType())) {
			return this.getKey().compareTo(o.getKey());
		}
		return this.getType().compareTo(o.getType());
	}

	/**
	 * Same type and equal keys make two items equal; two items of one type that both have a null
	 * key also count as equal.
	 */
	@Override
	@JsonIgnore
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof SyncItemMeals)) {
			return false;
		}
		SyncItemMeals other = (SyncItemMeals) obj;
		if (this.getType().equals(other.getType())) {
			return Objects.equals(this.key, other.key);
		}
		return false;
	}

	/**
	 * Combines type and key, the same two values equals compares, so equal items hash alike.
	 */
	@Override
	@JsonIgnore
	public int hashCode() {
		return Objects.hash(getType(), key);
	}

	@Override
	@JsonIgnore
	public SyncItem cloneForCache() {
		return null;
	}

}

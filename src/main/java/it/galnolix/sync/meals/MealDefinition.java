/*
 * Holds a meal definition as a meals sync item: a meal type, a menu definition reference as a
 * string, a name and an order, read from JSON with unknown fields ignored.
 */
package it.galnolix.sync.meals;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MealDefinition extends SyncItemMeals {

	/**
	 * Equals "MealsMealDefinition", which selects this class in the factory switch and in the
	 * message's per-type dispatch.
	 */
	@JsonIgnore
	public static final String TYPE = MEALS_PREFIX + "MealDefinition";

	private String mealType;
	private String menuDefinition;
	private String name;
	private Integer order;

	public void setMealType(String mealType) {
		this.mealType = mealType;
	}

	public void setMenuDefinition(String menuDefinition) {
		this.menuDefinition = menuDefinition;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrder(Integer order) {
		this.order = order;
	}

	public String getMealType() {
		return mealType;
	}

	public String getName() {
		return name;
	}

	public Integer getOrder() {
		return order;
	}

	public String getMenuDefinition() {
		return menuDefinition;
	}

	@Override
	@JsonIgnore
	public String getType() {
		return TYPE;
	}

}

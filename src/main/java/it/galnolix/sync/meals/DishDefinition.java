/*
 * Holds a dish definition as a meals sync item, linked by strings to a course definition and a
 * meal definition, with a default flag, a name and a sort order.
 */
package it.galnolix.sync.meals;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DishDefinition extends SyncItemMeals {

	@JsonIgnore
	public static final String TYPE = MEALS_PREFIX + "DishDefinition";

	private String courseDefinition;
	/**
	 * Jackson binds this field through setDefault and isDefault, so the JSON property is named
	 * default.
	 */
	private boolean isDefault;
	private String mealDefinition;
	private String name;
	private Integer order;

	public void setCourseDefinition(String courseDefinition) {
		this.courseDefinition = courseDefinition;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public void setMealDefinition(String mealDefinition) {
		this.mealDefinition = mealDefinition;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrder(Integer order) {
		this.order = order;
	}

	public String getMealDefinition() {
		return mealDefinition;
	}

	public String getCourseDefinition() {
		return courseDefinition;
	}

	public String getName() {
		return name;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public Integer getOrder() {
		return order;
	}

	/**
	 * Excluded from JSON; the type is implied by which list of SyncMessageMeals carries the item,
	 * and newSyncItem uses TYPE to build it.
	 */
	@Override
	@JsonIgnore
	public String getType() {
		return TYPE;
	}

}

/*
 * Holds a course definition as a meals sync item, read from JSON with unknown properties skipped,
 * referring to its meal definition by a string.
 */
package it.galnolix.sync.meals;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseDefinition extends SyncItemMeals {

	/**
	 * Resolves to "MealsCourseDefinition", the string that SyncItemMeals.newSyncItem and
	 * SyncMessageMeals.setSyncItems switch on.
	 */
	@JsonIgnore
	public static final String TYPE = MEALS_PREFIX + "CourseDefinition";

	private String mealDefinition;
	private String name;
	private Integer order;

	public void setMealDefinition(String mealDefinition) {
		this.mealDefinition = mealDefinition;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrder(Integer order) {
		this.order = order;
	}

	public String getName() {
		return name;
	}

	public Integer getOrder() {
		return order;
	}

	public String getMealDefinition() {
		return mealDefinition;
	}

	@Override
	@JsonIgnore
	public String getType() {
		return TYPE;
	}

}

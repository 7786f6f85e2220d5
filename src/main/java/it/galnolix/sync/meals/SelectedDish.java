/*
 * Holds a selected dish entry as a meals sync item: a day, a person number, string references to
 * dish, course and meal definitions, notes, and blend and operator flags. Extending
 * AddableSyncItemMeals gives it a client id, so equality and ordering can fall back on that id
 * when no key has been assigned yet.
 */
package it.galnolix.sync.meals;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.datatype.jsr310.deser.LocalDateDeserializer;
import com.fasterxml.jackson.datatype.jsr310.ser.LocalDateSerializer;

import java.time.LocalDate;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SelectedDish extends AddableSyncItemMeals {

	@JsonIgnore
	public static final String TYPE = MEALS_PREFIX + "SelectedDish";

	private boolean blend;
	private String courseDefinition;
	/**
	 * The day travels in JSON as a year-month-day string through the JSR-310 LocalDate serializer
	 * and deserializer; the setter repeats the deserializer so binding through setDay parses the
	 * same way.
	 */
	@JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd")
	@JsonDeserialize(using = LocalDateDeserializer.class)
	@JsonSerialize(using = LocalDateSerializer.class)
	private LocalDate day;
	private String dishDefinition;
	/**
	 * This numeric id is separate from the inherited key and clientId and takes no part in equals,
	 * hashCode or compareTo.
	 */
	private Integer id;
	/**
	 * Bound via setOperator and isOperator, so its JSON property is operator rather than
	 * isOperator.
	 */
	private boolean isOperator;
	private String mealDefinition;
	private String notes;
	private Integer person;

	public void setBlend(boolean blend) {
		this.blend = blend;
	}

	public void setCourseDefinition(String courseDefinition) {
		this.courseDefinition = courseDefinition;
	}

	@JsonDeserialize(using = LocalDateDeserializer.class)
	@JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd")
	public void setDay(LocalDate day) {
		this.day = day;
	}

	public void setDishDefinition(String dishDefinition) {
		this.dishDefinition = dishDefinition;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setMealDefinition(String mealDefinition) {
		this.mealDefinition = mealDefinition;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public void setOperator(boolean isOperator) {
		this.isOperator = isOperator;
	}

	public void setPerson(Integer person) {
		this.person = person;
	}

	public Integer getId() {
		return id;
	}

	public String getDishDefinition() {
		return dishDefinition;
	}

	public String getMealDefinition() {
		return mealDefinition;
	}

	public String getCourseDefinition() {
		return courseDefinition;
	}

	public Integer getPerson() {
		return person;
	}

	public String getNotes() {
		return notes;
	}

	public boolean isBlend() {
		return blend;
	}

	public boolean isOperator() {
		return isOperator;
	}

	public LocalDate getDay() {
		return day;
	}

	@Override
	@JsonIgnore
	public String getType() {
		return TYPE;
	}

}

/*
 * One dish a person can choose for a meal course, with flags for whether it is selected and
 * whether it can be blended.
 */
package it.galnolix.android.lib.meal.usecase;

public class AvailableDish {
    public String name;
    public String dishDefId;
    public String courseDefId;
    public String mealDefId;
    public boolean isSelected;
    public boolean isBlendable;
    public Person person;
}

/*
 * Definition of a dish offered for one meal and course.
 */
package it.galnolix.android.lib.meal.entities;

public class DishDefEntity {

    public String id;
    public String name;
    public String mealId;
    public String courseId;
    public boolean isDefault;
    public boolean isBlendable;
}

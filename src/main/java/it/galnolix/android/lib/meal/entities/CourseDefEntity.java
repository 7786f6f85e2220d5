/*
 * Definition of a course, linked to its meal through mealId.
 */
package it.galnolix.android.lib.meal.entities;

public class CourseDefEntity {

    public String id;
    public String name;
    public String mealId;
}

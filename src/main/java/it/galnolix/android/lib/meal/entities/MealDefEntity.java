/*
 * Definition of a meal, stored and looked up by its id.
 */
package it.galnolix.android.lib.meal.entities;

public class MealDefEntity {

    public String id;
    public String name;
}

/*
 * Plain record of a meal with its id, menu id and name.
 */
package it.galnolix.android.lib.meal.entities;

public class MealEntity {

    public String id;
    public String menuId;
    public String name;
}

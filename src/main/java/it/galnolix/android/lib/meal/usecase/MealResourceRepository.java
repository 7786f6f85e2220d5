/*
 * Supplies the display texts for the fast choice and for dishes that cannot be resolved.
 */
package it.galnolix.android.lib.meal.usecase;

public interface MealResourceRepository {
    String getFastText();

    String getUnknownDishName();
}

/*
 * MealSync whose clear does nothing, leaving stored meal data and settings untouched.
 */
package it.galnolix.android.osscart.meal.sync;

public class NoOpMealSync implements MealSync{
    @Override
    public void clear() {
    }
}

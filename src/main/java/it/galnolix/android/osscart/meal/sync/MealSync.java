/*
 * Contract for wiping local meal sync data; implementations may ignore it.
 */
package it.galnolix.android.osscart.meal.sync;

public interface MealSync {

    void clear();

}

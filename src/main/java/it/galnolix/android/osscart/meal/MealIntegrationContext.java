/*
 * Holds static slots that integrate() fills and the rest of the meal package reads.
 */
package it.galnolix.android.osscart.meal;

import it.galnolix.android.osscart.data.SyncGateway;
import it.galnolix.android.osscart.meal.data.entities.CourseDefinition;
import it.galnolix.android.osscart.meal.data.entities.DishDefinition;
import it.galnolix.android.osscart.meal.data.entities.MealDefinition;
import it.galnolix.android.osscart.meal.data.entities.MenuDefinition;
import it.galnolix.android.osscart.meal.data.entities.SelectedDish;
import it.galnolix.android.osscart.meal.sync.MealSync;
import it.galnolix.android.osscart.meal.sync.NoOpMealSync;

public class MealIntegrationContext {
    /**
     * Null until MealIntegration.integrate() runs, as are the gateways below, which roomRepo()
     * fills from the Room DAOs.
     */
    public static Configuration config;
    public static SyncGateway<MenuDefinition> menuGw;
    public static SyncGateway<MealDefinition> mealGw;
    public static SyncGateway<CourseDefinition> courseGw;
    public static SyncGateway<DishDefinition> dishGw;
    public static SyncGateway<SelectedDish> selectedDishGw;
    /**
     * Starts as a no-op, so calls made before integrate() do nothing; integrate() then replaces it
     * with the service sync or a new no-op.
     */
    public static MealSync sync = new NoOpMealSync();
}

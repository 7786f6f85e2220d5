/*
 * MealSync that resets all meal sync state: the last sync timestamp becomes 0, the feature is
 * marked disabled by the server, and each of the five meal gateways is emptied.
 */
package it.galnolix.android.osscart.meal.sync;

import android.content.Context;

import it.galnolix.android.osscart.OssCartPreferences;
import it.galnolix.android.osscart.meal.MealIntegrationContext;

public class ServiceMealSync implements MealSync {

    private Context context;

    public ServiceMealSync(Context context) {
        // Keeps only the application context, so holding this object does not retain an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void clear() {
        OssCartPreferences.getInstance().setLastMealSyncTstamp(0);
        MealIntegrationContext.config.setEnabledByServer(false);
        MealIntegrationContext.menuGw.clear();
        MealIntegrationContext.mealGw.clear();
        MealIntegrationContext.courseGw.clear();
        MealIntegrationContext.selectedDishGw.clear();
        MealIntegrationContext.dishGw.clear();
    }
}

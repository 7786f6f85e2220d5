/*
 * Declares the meal-definition sync DAO by handing the name MealDefinition to the shared
 * GenericSyncDao constructor.
 */
package it.galnolix.android.osscart.meal.data.dao;

import androidx.room.Dao;

import it.galnolix.android.osscart.data.GenericSyncDao;
import it.galnolix.android.osscart.meal.data.entities.MealDefinition;

@Dao
public abstract class MealDefinitionSyncDao extends GenericSyncDao<MealDefinition> {
    public MealDefinitionSyncDao() {
        super("MealDefinition");
    }
}

/*
 * Room DAO for DishDefinition rows that inherits all its operations from GenericSyncDao and passes
 * the name "DishDefinition" to the base constructor.
 */
package it.galnolix.android.osscart.meal.data.dao;

import androidx.room.Dao;

import it.galnolix.android.osscart.data.GenericSyncDao;
import it.galnolix.android.osscart.meal.data.entities.DishDefinition;

@Dao
public abstract class DishDefinitionSyncDao extends GenericSyncDao<DishDefinition> {

    public DishDefinitionSyncDao() {
        super("DishDefinition");
    }
}

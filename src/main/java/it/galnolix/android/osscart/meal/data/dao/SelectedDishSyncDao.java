/*
 * Ties the GenericSyncDao base to the SelectedDish entity, passing the table name "SelectedDish"
 * to its constructor.
 */
package it.galnolix.android.osscart.meal.data.dao;

import androidx.room.Dao;

import it.galnolix.android.osscart.data.GenericSyncDao;
import it.galnolix.android.osscart.meal.data.entities.SelectedDish;

@Dao
public abstract class SelectedDishSyncDao extends GenericSyncDao<SelectedDish>{
    public SelectedDishSyncDao() {
        super("SelectedDish");
    }
}

package it.galnolix.android.osscart.meal.data.dao;

import androidx.room.Dao;
import androidx.room.Query;

import it.galnolix.android.osscart.data.GenericSyncDao;
import it.galnolix.android.osscart.meal.data.entities.MenuDefinition;

import java.time.LocalDate;

@Dao
public abstract class MenuDefinitionSyncDao extends GenericSyncDao<MenuDefinition> {
    public MenuDefinitionSyncDao() {
        super("MenuDefinition");
    }

    /**
     * The join shows that a meal refers to its menu through the menu's key. Only the first
     * matching row is read.
     */
    @Query("select date from MenuDefinition join MealDefinition on MealDefinition.menuDefinition = MenuDefinition.`key` where MealDefinition.`key` = :mealKey")
    public abstract LocalDate getMenuDayForMealDefinition(String mealKey);
}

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
     * The join shows that a meal refers to its menu through the menu's day text. substr keeps the
     * first 11 characters of that text, and LIMIT 1 returns a single value even when several menus
     * match.
     */
    @Query("select substr(MenuDefinition.day, 1, 11) from MenuDefinition join MealDefinition on MenuDefinition.day = MealDefinition.menuDefinition where MealDefinition.key = :mealKey LIMIT 1")
    public abstract LocalDate getMenuDayForMealDefinition(String mealKey);
}

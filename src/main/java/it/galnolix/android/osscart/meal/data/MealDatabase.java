/*
 * Declares the Room database for menus, meals, courses, dishes and selected dishes, storing
 * LocalDate values through LocalDateTypeConverter. The version in the annotation must stay equal
 * to the one MealDatabase_Impl passes to its open helper. Callers reach each table through the
 * abstract DAO accessors, which the implementation builds once per database instance.
 */
package it.galnolix.android.osscart.meal.data;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import it.galnolix.android.osscart.meal.data.dao.CourseDefinitionSyncDao;
import it.galnolix.android.osscart.meal.data.dao.DishDefinitionSyncDao;
import it.galnolix.android.osscart.meal.data.dao.MealDao;
import it.galnolix.android.osscart.meal.data.dao.MealDefinitionSyncDao;
import it.galnolix.android.osscart.meal.data.dao.MenuDefinitionSyncDao;
import it.galnolix.android.osscart.meal.data.dao.SelectedDishSyncDao;
import it.galnolix.android.osscart.meal.data.entities.CourseDefinition;
import it.galnolix.android.osscart.meal.data.entities.DishDefinition;
import it.galnolix.android.osscart.meal.data.entities.LocalDateTypeConverter;
import it.galnolix.android.osscart.meal.data.entities.MealDefinition;
import it.galnolix.android.osscart.meal.data.entities.MenuDefinition;
import it.galnolix.android.osscart.meal.data.entities.SelectedDish;

/**
 * Version 2 added DishDefinition.order (MealIntegration.MIGRATION_1_2). Room finds
 * MealDatabase_Impl by name at run time; it ships as source.
 */
@Database(entities = {MenuDefinition.class, MealDefinition.class, CourseDefinition.class,
        DishDefinition.class, SelectedDish.class}, version = 2, exportSchema = false)
@TypeConverters(LocalDateTypeConverter.class)
public abstract class MealDatabase extends RoomDatabase {
    // Each accessor returns the same DAO object on every call for one database instance;
    // MealDatabase_Impl creates it on first use.
    public abstract MealDao mealDao();
    public abstract MenuDefinitionSyncDao menuDao();
    public abstract MealDefinitionSyncDao mealSyncDao();
    public abstract CourseDefinitionSyncDao courseSyncDao();
    public abstract DishDefinitionSyncDao dishSyncDao();
    public abstract SelectedDishSyncDao selectedDishSyncDao();
}

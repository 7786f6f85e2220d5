/*
 * Declares the queries that read one day's menu structure (meals, courses and dishes) and that
 * save meal data and a person's selected dish.
 */
package it.galnolix.android.osscart.meal.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import it.galnolix.android.osscart.meal.data.entities.CourseDefinition;
import it.galnolix.android.osscart.meal.data.entities.DishDefinition;
import it.galnolix.android.osscart.meal.data.entities.MealDefinition;
import it.galnolix.android.osscart.meal.data.entities.SelectedDish;

import java.time.LocalDate;
import java.util.List;

@Dao
public interface MealDao {
    /**
     * Every insert and the update use ABORT, so a row that breaks a constraint throws instead of
     * replacing or skipping the existing one.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void save(MealDefinition mealDefinition);
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void save(CourseDefinition courseDefinition);
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void save(DishDefinition dishDefinition);
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void save(SelectedDish selectedDish);
    @Update(onConflict = OnConflictStrategy.ABORT)
    void update(SelectedDish selectedDish);

    /**
     * Meals link to their menu through the menu's server_id. Results are limited to the menu of
     * the given date and sorted by the meal's order column.
     */
    @Query("select MealDefinition.* from MealDefinition join MenuDefinition on MealDefinition.menuDefinition = MenuDefinition.server_id where MenuDefinition.date = :date order by MealDefinition.`order`")
    List<MealDefinition> getMealDefs(LocalDate date);
    /**
     * Courses reach the date through two joins, course to meal and meal to menu, both on
     * server_id. Results are sorted by course order alone, not grouped by meal.
     */
    @Query("select CourseDefinition.* from CourseDefinition join MealDefinition on CourseDefinition.mealDefinition = MealDefinition.server_id join MenuDefinition on MealDefinition.menuDefinition = MenuDefinition.server_id where MenuDefinition.date = :date order by CourseDefinition.`order`")
    List<CourseDefinition> getCourseDefs(LocalDate date);
    /**
     * Both the meal and course strings must match exactly. A null argument matches no row, because
     * = compared with NULL is never true.
     */
    @Query("SELECT * from DishDefinition where mealDefinition = :mealDef and courseDefinition = :courseDef order by `order` asc")
    List<DishDefinition> getDishDefs(String mealDef, String courseDef);
    /**
     * Looks up one dish by key and returns null when no row matches.
     */
    @Query("SELECT * from DishDefinition where key = :dishDef")
    DishDefinition getDishDef(String dishDef);
    /**
     * Returns null when no selection exists for this person within the given meal and course.
     */
    @Query("SELECT * from SelectedDish where personId = :personId and mealDefinition = :mealDef and  courseDefinition = :courseDef")
    SelectedDish getSelectedDishFor(int personId, String mealDef, String courseDef);
}

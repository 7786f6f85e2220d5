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

/**
 * Inserts and updates use ABORT, so a constraint conflict throws instead of replacing or skipping
 * the row.
 */
@Dao
public interface MealDao {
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

    @Query("SELECT * from MealDefinition where key like '%-' || CAST(strftime('%W', :date) AS INTEGER) + 1 order by `order` asc")
    List<MealDefinition> getMealDefs(LocalDate date);
    @Query("SELECT * from CourseDefinition where mealDefinition like '%-' || CAST(strftime('%W', :date) AS INTEGER) + 1 order by `order` asc")
    List<CourseDefinition> getCourseDefs(LocalDate date);
    /**
     * Both keys must match exactly. Rows come in ascending order, and SQLite sorts a NULL order
     * before every number.
     */
    @Query("SELECT * from DishDefinition where mealDefinition = :mealDef and courseDefinition = :courseDef order by `order` asc")
    List<DishDefinition> getDishDefs(String mealDef, String courseDef);
    /**
     * Returns null when no dish has this key. If several do, the first row returned wins.
     */
    @Query("SELECT * from DishDefinition where key = :dishDef")
    DishDefinition getDishDef(String dishDef);
    /**
     * Returns null when no selection exists for this dish within the given meal and course.
     */
    @Query("SELECT * from SelectedDish where dish = :dish and mealDefinition = :mealDef and  courseDefinition = :courseDef")
    SelectedDish getSelectedDishFor(int dish, String mealDef, String courseDef);
}

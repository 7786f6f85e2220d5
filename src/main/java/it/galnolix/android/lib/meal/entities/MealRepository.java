/*
 * Storage contract for meal, course and dish definitions, and for each person's selected dish per
 * meal and course pair. Lookups take the person plus meal and course ids.
 */
package it.galnolix.android.lib.meal.entities;

import it.galnolix.android.lib.meal.usecase.Person;

import java.util.List;

public interface MealRepository {

    void saveOrUpdateSelectedDish(Person person, SelectedDishEntity dish);

    List<MealDefEntity> getMealDefs();

    List<CourseDefEntity> getCourseDefs();

    SelectedDishEntity getSelectedDishFor(Person person, String mealDefId, String courseDefId);

    List<DishDefEntity> getDishDefFor(Person person, String mealId, String courseId);

    DishDefEntity getDishDef(Person person, String selectedDishDefId);
}

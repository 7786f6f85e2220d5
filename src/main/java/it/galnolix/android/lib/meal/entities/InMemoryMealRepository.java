/*
 * Holds meal, course and dish definitions, and each person's dish selections, in memory maps.
 * Every save stores a copy and every read returns fresh copies, so callers cannot change stored
 * entries through references they keep. Definitions are keyed by id in LinkedHashMaps, so lists
 * come back in first-insertion order, and re-saving an id replaces the entry at its old position.
 * Each person's selections hold at most one dish per meal and course pair.
 */
package it.galnolix.android.lib.meal.entities;

import it.galnolix.android.lib.meal.usecase.Person;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class InMemoryMealRepository implements MealRepository {

    /**
     * Person is the map key, so lookups depend on Person's equals and hashCode.
     */
    private Map<Person, List<SelectedDishEntity>> userIdToSelectedDishMap = new HashMap<>();
    private Map<String, MealDefEntity> mealDefs = new LinkedHashMap<>();
    private Map<String, DishDefEntity> dishDefs = new LinkedHashMap<>();
    private Map<String, CourseDefEntity> courseDefs = new LinkedHashMap<>();

    /**
     * Keeps one selection per meal and course pair. Saving meal "m1", course "c1" twice leaves a
     * single entry, the later one, placed at the end of the list.
     */
    public void saveOrUpdateSelectedDish(Person person, SelectedDishEntity entity) {

        if (!userIdToSelectedDishMap.containsKey(person)) {
            userIdToSelectedDishMap.put(person, new ArrayList<>());
        }

        List<SelectedDishEntity> selected = userIdToSelectedDishMap.get(person);

        // Stored entries need non-null mealDefId and courseDefId, because equals is called on
        // them.
        SelectedDishEntity previouslySelectedDish = selected.stream().filter(dish -> dish.mealDefId.equals(entity.mealDefId) && dish.courseDefId.equals(entity.courseDefId)).findFirst().orElse(null);

        if (previouslySelectedDish != null) {
            selected.remove(previouslySelectedDish);
        }

        // A copy is stored, so later changes to the caller's entity do not reach the repository.
        userIdToSelectedDishMap.get(person).add(copy(entity));
    }

    public void saveMealDef(MealDefEntity meal) {

        mealDefs.put(meal.id, copy(meal));
    }

    public void saveDishDef(DishDefEntity dish) {

        dishDefs.put(dish.id, copy(dish));
    }

    public void saveCourseDef(CourseDefEntity course) {

        courseDefs.put(course.id, copy(course));
    }

    public List<MealDefEntity> getMealDefs() {

        return mealDefs.values().stream().map(this::copy).collect(Collectors.toList());
    }

    public List<DishDefEntity> getDishDefs() {

        return dishDefs.values().stream().map(this::copy).collect(Collectors.toList());
    }

    public List<CourseDefEntity> getCourseDefs() {

        return courseDefs.values().stream().map(this::copy).collect(Collectors.toList());
    }

    public List<SelectedDishEntity> getSelectedDishes(Person person) {

        // An unknown person gets an empty result, and no map entry is created for them.
        List<SelectedDishEntity> selected = userIdToSelectedDishMap.get(person);

        if (selected == null) {
            selected = new ArrayList<>();
        }

        return selected.stream().map(this::copy).collect(Collectors.toList());
    }

    public SelectedDishEntity getSelectedDishFor(Person person, String mealDefId, String courseDefId) {

        // Returns null when the person has no selection for that meal and course.
        return getSelectedDishes(person).stream().filter(dish -> dish.mealDefId.equals(mealDefId) && dish.courseDefId.equals(courseDefId)).map(this::copy).findFirst().orElse(null);
    }

    /**
     * Definitions are shared across all people; the person argument does not affect the result.
     */
    public List<DishDefEntity> getDishDefFor(Person person, String mealId, String courseId) {

        return dishDefs.values().stream().filter(dish -> dish.mealId.equals(mealId) && dish.courseId.equals(courseId)).map(this::copy).collect(Collectors.toList());
    }

    public DishDefEntity getDishDef(Person person, String id) {

        // Returns null when no dish definition has that id.
        return dishDefs.values().stream().filter(dish -> dish.id.equals(id)).map(this::copy).findFirst().orElse(null);
    }

    /**
     * The copy is field-by-field. Strings are immutable, so sharing them does not expose stored
     * state.
     */
    private MealDefEntity copy(MealDefEntity src) {

        MealDefEntity dst = new MealDefEntity();

        dst.name = src.name;
        dst.id = src.id;

        return dst;
    }

    private DishDefEntity copy(DishDefEntity src) {

        DishDefEntity dst = new DishDefEntity();

        dst.name = src.name;
        dst.id = src.id;
        dst.mealId = src.mealId;
        dst.courseId = src.courseId;
        dst.isDefault = src.isDefault;
        dst.isBlendable = src.isBlendable;

        return dst;
    }

    private CourseDefEntity copy(CourseDefEntity src) {

        CourseDefEntity dst = new CourseDefEntity();

        dst.name = src.name;
        dst.id = src.id;
        dst.mealId = src.mealId;

        return dst;
    }

    private SelectedDishEntity copy(SelectedDishEntity src) {

        SelectedDishEntity dst = new SelectedDishEntity();

        dst.notes = src.notes;
        dst.defId = src.defId;
        dst.mealDefId = src.mealDefId;
        dst.courseDefId = src.courseDefId;
        dst.blend = src.blend;

        return dst;
    }
}

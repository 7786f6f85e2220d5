/*
 * Builds a person's menu and dish choices from the meal, course and dish definitions in
 * MealContext.repository, and saves changes to the choice for a course. Every read and write goes
 * through getSelectedDishEntityOrDefault, which returns the saved selection or, if there is none,
 * an unsaved one pointing at the first default dish or else at the fast choice, a made-up dish
 * whose id is null. The write methods change that entity and save it, so the first change to a
 * course also stores its fallback dish. MealContext.repository and MealContext.resources must be
 * set before any method is called.
 */
package it.galnolix.android.lib.meal.usecase;

import it.galnolix.android.lib.meal.entities.CourseDefEntity;
import it.galnolix.android.lib.meal.entities.DishDefEntity;
import it.galnolix.android.lib.meal.entities.MealDefEntity;
import it.galnolix.android.lib.meal.entities.SelectedDishEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class MenuUseCase {

    /**
     * Returns one SelectedMeal per meal definition, in the order the repository gives them.
     */
    public Menu getMenuFor(Person user) {
        if (user == null) throw new InvalidUser();
        Menu menu = new Menu();

        menu.person = user;
        menu.meals = new ArrayList<>();

        for (MealDefEntity mealEntity : MealContext.repository.getMealDefs()) {
            SelectedMeal meal = mapSelectedMeal(user, mealEntity);
            menu.meals.add(meal);
        }

        return menu;
    }

    /**
     * Scans every course definition for each meal and keeps only those whose mealId equals this
     * meal's id.
     */
    private SelectedMeal mapSelectedMeal(Person user, MealDefEntity mealEntity) {
        SelectedMeal meal = new SelectedMeal();
        meal.courses = new ArrayList<>();

        for (CourseDefEntity courseEntity : MealContext.repository.getCourseDefs()) {
            if (!courseEntity.mealId.equals(mealEntity.id)) {
                continue;
            }

            SelectedCourse course = mapSelectedCourse(user, mealEntity, courseEntity);
            meal.courses.add(course);
        }

        meal.name = mealEntity.name;
        meal.defId = mealEntity.id;

        return meal;
    }

    private SelectedCourse mapSelectedCourse(Person user, MealDefEntity mealEntity, CourseDefEntity courseEntity) {
        SelectedCourse course = new SelectedCourse();
        course.name = courseEntity.name;
        course.defId = courseEntity.id;

        // Falls back to the default dish or the fast dish when nothing is saved, so every course
        // gets a dish even for a new person.
        SelectedDishEntity selectedDishEntity = getSelectedDishEntityOrDefault(user, mealEntity.id, courseEntity.id);

        SelectedDish dish = new SelectedDish();
        course.blend = selectedDishEntity.blend;
        dish.name = getDishName(user, selectedDishEntity.defId);
        dish.defId = selectedDishEntity.defId;
        // Null notes become an empty string so callers can show them directly.
        dish.notes = selectedDishEntity.notes == null ? "" : selectedDishEntity.notes;
        course.dish = dish;

        return course;
    }

    /**
     * The fallback entity is not saved here; it reaches the repository only when a write method
     * passes it to saveOrUpdateSelectedDish, and its notes stay null.
     */
    private SelectedDishEntity getSelectedDishEntityOrDefault(Person user, String mealId, String courseId) {
        SelectedDishEntity selectedDishEntity = MealContext.repository.getSelectedDishFor(user, mealId, courseId);


        if (selectedDishEntity == null) {
            // orElse builds the fast definition before the search runs, so resources.getFastText
            // is called even when a default exists; if several dishes are flagged default, the
            // first in repository order wins.
            DishDefEntity defaultDish = MealContext.repository.getDishDefFor(user, mealId, courseId)
                    .stream()
                    .filter(dg -> dg.isDefault)
                    .findFirst()
                    .orElse(getFastDishDef(mealId, courseId));

            selectedDishEntity = new SelectedDishEntity();
            selectedDishEntity.mealDefId = defaultDish.mealId;
            selectedDishEntity.courseDefId = defaultDish.courseId;
            selectedDishEntity.defId = defaultDish.id;
        }
        return selectedDishEntity;
    }

    private String getDishName(Person user, String dishId) {
        // The fast choice is stored as a null id, so it maps to the fast text and no lookup is
        // made.
        if (dishId == null) return MealContext.resources.getFastText();

        // Any Throwable from the lookup is logged and replaced by the unknown-dish text, so the
        // menu still builds.
        try {
            DishDefEntity dishDefEntity = MealContext.repository.getDishDef(user, dishId);
            return dishDefEntity.name;
        } catch (Throwable ex) {
            MealContext.logger.logException("Failed to retrieve dish def with id: " + dishId, ex);
            return MealContext.resources.getUnknownDishName();
        }
    }

    /**
     * Example: definitions A (default) and B with nothing saved give A, B, fast, with A selected;
     * a saved id X that matches neither gives A, B, an unknown X entry (selected), fast.
     */
    public List<AvailableDish> getAvailableDishesFor(Person user, String mealId, String courseId) {
        List<DishDefEntity> dishDefs = MealContext.repository.getDishDefFor(user, mealId, courseId);
        SelectedDishEntity selectedDish = MealContext.repository.getSelectedDishFor(user, mealId, courseId);
        ArrayList<AvailableDish> availableDishes = new ArrayList<>();

        for (DishDefEntity dish : dishDefs) {
            availableDishes.add(mapAvailableDish(user, selectedDish, dish));
        }

        // The fast entry is mapped like the others, so a saved null defId marks it selected
        // through Objects.equals(null, null).
        AvailableDish availableFastDish = mapAvailableDish(user, selectedDish, getFastDishDef(mealId, courseId));

        if (availableDishes.stream().allMatch(dish -> !dish.isSelected)) {
            if (selectedDish == null) {
                availableFastDish.isSelected = true;
            } else if (selectedDish.defId != null) {
                AvailableDish unknownAvailableDish = new AvailableDish();
                unknownAvailableDish.isSelected = true;
                unknownAvailableDish.name = MealContext.resources.getUnknownDishName();
                unknownAvailableDish.dishDefId = selectedDish.defId;
                unknownAvailableDish.courseDefId = selectedDish.courseDefId;
                unknownAvailableDish.mealDefId = selectedDish.mealDefId;
                unknownAvailableDish.isBlendable = true;
                unknownAvailableDish.person = user;
                availableDishes.add(unknownAvailableDish);
            }
        }

        availableDishes.add(availableFastDish);

        return availableDishes;
    }

    private DishDefEntity getFastDishDef(String mealId, String courseId) {
        DishDefEntity fastDish = new DishDefEntity();
        fastDish.id = null;
        fastDish.mealId = mealId;
        fastDish.courseId = courseId;
        fastDish.name = MealContext.resources.getFastText();
        return fastDish;
    }

    private AvailableDish mapAvailableDish(Person user, SelectedDishEntity selectedDish, DishDefEntity dish) {
        AvailableDish availableDish = new AvailableDish();
        availableDish.name = dish.name;
        availableDish.dishDefId = dish.id;
        availableDish.person = user;
        availableDish.courseDefId = dish.courseId;
        availableDish.mealDefId = dish.mealId;
        availableDish.isBlendable = dish.isBlendable;

        if (selectedDish == null) {
            availableDish.isSelected = dish.isDefault;
        } else {
            // Objects.equals lets a saved null id match the fast definition's null id.
            availableDish.isSelected = Objects.equals(selectedDish.defId, dish.id);
        }

        return availableDish;
    }

    /**
     * Keeps any saved notes and blend and replaces only the dish id; the person, meal and course
     * all come from the AvailableDish.
     */
    public void selectDish(AvailableDish dish) {
        SelectedDishEntity selectedDish = getSelectedDishEntityOrDefault(dish.person, dish.mealDefId, dish.courseDefId);
        selectedDish.defId = dish.dishDefId;
        MealContext.repository.saveOrUpdateSelectedDish(dish.person, selectedDish);
    }

    /**
     * If nothing is saved yet, this also stores the default or fast dish with the notes.
     */
    public void updateNotesForSelected(Person user, String mealId, String courseId, String notes) {
        SelectedDishEntity selectedDishEntity = getSelectedDishEntityOrDefault(user, mealId, courseId);
        selectedDishEntity.notes = notes;
        MealContext.repository.saveOrUpdateSelectedDish(user, selectedDishEntity);
    }

    public void setBlend(boolean blend, Person user, String mealId, String courseId) {
        SelectedDishEntity selectedDishEntity = getSelectedDishEntityOrDefault(user, mealId, courseId);
        selectedDishEntity.blend = blend;
        MealContext.repository.saveOrUpdateSelectedDish(user, selectedDishEntity);
    }

    /**
     * Builds the whole menu only to list every meal and course, then sets each course to the fast
     * choice.
     */
    public void fast(Person user) {
        setFastOn(user, getMenuFor(user).meals);
    }

    public void fast(Person user, String mealId) {
        // A mealId that matches no meal leaves the list empty, so nothing is saved.
        setFastOn(user, getMenuFor(user).meals.stream().filter(m -> m.defId.equals(mealId)).collect(Collectors.toList()));
    }

    private void setFastOn(Person user, List<SelectedMeal> meals) {
        for (SelectedMeal meal : meals) {
            for (SelectedCourse course : meal.courses) {
                DishDefEntity fastDish = getFastDishDef(meal.defId, course.defId);
                SelectedDishEntity selectedDish = getSelectedDishEntityOrDefault(user, meal.defId, course.defId);
                // The fast definition's id is null, so the saved defId becomes null while the
                // notes and blend are kept.
                selectedDish.defId = fastDish.id;
                MealContext.repository.saveOrUpdateSelectedDish(user, selectedDish);
            }
        }
    }
}

/*
 * Carries one meals sync exchange: three context objects, a sync mode, meals sync parameters, and
 * one typed list for each kind of meals item. The generic interface sees the items only as one
 * collection: getSyncItems merges the five lists, and setSyncItems sorts a collection back into
 * them by type string. JSON binds the typed lists directly while the merged view is excluded, and
 * the context and parameter setters narrow the interface types to their meals subclasses.
 */
package it.galnolix.sync.meals;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import it.galnolix.sync.SyncContext;
import it.galnolix.sync.SyncMessage;
import it.galnolix.sync.SyncParameters;
import it.galnolix.sync.SyncRemoteContext;
import it.galnolix.sync.SyncStaticContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SyncMessageMeals implements SyncMessage<SyncItemMeals> {

	private SyncContextMeals context;
	private SyncRemoteContextMeals remoteContext;
	private SyncStaticContextMeals staticContext;
	private Integer syncMode;
	private SyncParametersMeals syncParameters;

	/**
	 * Lists start empty, so a freshly built message returns an empty collection from getSyncItems
	 * and setSyncItems can append to them at once.
	 */
	private List<CourseDefinition> courseDefs = new ArrayList<>();
	private List<DishDefinition> dishDefs = new ArrayList<>();
	private List<MealDefinition> mealDefs = new ArrayList<>();
	private List<MenuDefinition> menuDefs = new ArrayList<>();
	private List<SelectedDish> selectedDishes = new ArrayList<>();

	public List<CourseDefinition> getCourseDefs() {
		return courseDefs;
	}

	public void setCourseDefs(List<CourseDefinition> courseDefs) {
		this.courseDefs = courseDefs;
	}

	public List<DishDefinition> getDishDefs() {
		return dishDefs;
	}

	public void setDishDefs(List<DishDefinition> dishDefs) {
		this.dishDefs = dishDefs;
	}

	public List<MealDefinition> getMealDefs() {
		return mealDefs;
	}

	public void setMealDefs(List<MealDefinition> mealDefs) {
		this.mealDefs = mealDefs;
	}

	public List<MenuDefinition> getMenuDefs() {
		return menuDefs;
	}

	public void setMenuDefs(List<MenuDefinition> menuDefs) {
		this.menuDefs = menuDefs;
	}

	public List<SelectedDish> getSelectedDishes() {
		return selectedDishes;
	}

	public void setSelectedDishes(List<SelectedDish> selectedDishes) {
		this.selectedDishes = selectedDishes;
	}

	@Override
	public Integer getSyncMode() {
		return syncMode;
	}

	@Override
	public void setSyncMode(Integer syncMode) {
		this.syncMode = syncMode;

	}

	/**
	 * Tells Jackson to build a SyncContextMeals for this property, which the setter's cast needs;
	 * the static and remote contexts follow the same pattern.
	 */
	@Override
	@JsonDeserialize(as = SyncContextMeals.class)
	public SyncContext getSyncContext() {
		return context;
	}

	@Override
	public void setSyncContext(SyncContext context) {
		// A context of any other class throws ClassCastException here.
		this.context = (SyncContextMeals) context;

	}

	@Override
	@JsonDeserialize(as = SyncStaticContextMeals.class)
	public SyncStaticContext getSyncStaticContext() {
		return staticContext;
	}

	@Override
	public void setSyncStaticContext(SyncStaticContext context) {
		this.staticContext = (SyncStaticContextMeals) context;

	}

	@Override
	@JsonDeserialize(as = SyncRemoteContextMeals.class)
	public SyncRemoteContext getSyncRemoteContext() {
		return remoteContext;
	}

	@Override
	public void setSyncRemoteContext(SyncRemoteContext context) {
		this.remoteContext = (SyncRemoteContextMeals) context;

	}

	/**
	 * Builds a new list on each call, so adding to it leaves the message unchanged; items come in
	 * a fixed order: courses, dishes, meals, selected dishes, menus.
	 */
	@Override
	@JsonIgnore
	public Collection<SyncItemMeals> getSyncItems() {
		Collection<SyncItemMeals> ret = new ArrayList<>();
		ret.addAll(courseDefs);
		ret.addAll(dishDefs);
		ret.addAll(mealDefs);
		ret.addAll(selectedDishes);
		ret.addAll(menuDefs);
		return ret;
	}

	/**
	 * Appends each item to the typed list chosen by its getType string without clearing the lists
	 * first, so calling it twice keeps both batches. An item whose type string has no entry is
	 * only printed to standard output and dropped.
	 */
	@Override
	public void setSyncItems(Collection<SyncItemMeals> items) {
		Map<String, Consumer<SyncItemMeals>> sorters = new HashMap<>();
		sorters.put(MealDefinition.TYPE, (i) -> mealDefs.add((MealDefinition) i));
		sorters.put(CourseDefinition.TYPE, (i) -> courseDefs.add((CourseDefinition) i));
		sorters.put(DishDefinition.TYPE, (i) -> dishDefs.add((DishDefinition) i));
		sorters.put(SelectedDish.TYPE, (i) -> selectedDishes.add((SelectedDish) i));
		sorters.put(MenuDefinition.TYPE, (i) -> menuDefs.add((MenuDefinition) i));

		Consumer<SyncItemMeals> defaultSorter = (i) -> System.out.println("No sorter found for type: " + i.getType());

		for (SyncItemMeals item : items) {
			// The lookup is by type string, so each consumer's cast holds only while every
			// subclass reports its own TYPE.
			final Consumer<SyncItemMeals> sorter = sorters.getOrDefault(item.getType(), defaultSorter);
			sorter.accept(item);
		}
	}

	@Override
	public SyncParameters getSyncParameters() {
		return syncParameters;
	}

	/**
	 * Here the deserializer hint sits on the setter rather than the getter; either way the cast
	 * below needs a SyncParametersMeals.
	 */
	@Override
	@JsonDeserialize(as = SyncParametersMeals.class)
	public void setSyncParameters(SyncParameters syncParameters) {
		this.syncParameters = (SyncParametersMeals) syncParameters;

	}

}

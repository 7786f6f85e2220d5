package it.galnolix.android.lib.meal.entities;

/**
 * A person's chosen dish for one meal and course, with notes and a blend flag.
 */
public class SelectedDishEntity {

    public String mealDefId;
    public String courseDefId;
    public String defId;
    public String notes;
    public boolean blend;
}

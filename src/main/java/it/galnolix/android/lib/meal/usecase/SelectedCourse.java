package it.galnolix.android.lib.meal.usecase;

/**
 * One course of a meal; blend is stored with the pick, not the dish.
 */
public class SelectedCourse {
    public String name;
    public String defId;
    public boolean blend;
    public SelectedDish dish;

    @Override
    public String toString() {
        String out = name;
        if (dish != null) {
            out += ": " + dish.name;
        }
        return out;
    }
}

package it.galnolix.android.lib.meal.usecase;

import java.util.List;

/**
 * A meal with its courses; toString requires courses to be non-null.
 */
public class SelectedMeal {

    public String name;
    public String defId;
    public List<SelectedCourse> courses;

    @Override
    public String toString() {
        String out = name + ": ";
        for (SelectedCourse c : courses) {
            out += name + " " + c.toString() + "\n";
        }
        return out;
    }
}

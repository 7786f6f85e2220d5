/*
 * A person's selected meals; toString gives "Menu:" and then one line per meal, or only "Menu:"
 * when meals is null.
 */
package it.galnolix.android.lib.meal.usecase;

import java.util.List;

public class Menu {
    public Person person;
    public List<SelectedMeal> meals;

    @Override
    public String toString() {
        String out = "Menu:";
        if (meals != null) {
            for (SelectedMeal meal : meals) {
                out += "\n" + meal.toString();
            }
        }
        return out;
    }
}

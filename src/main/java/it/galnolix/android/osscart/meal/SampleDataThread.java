/*
 * Fills the meal database with fixed sample data on a background thread. It uses the static
 * MealIntegration.db, so integrate() must have run first. Rows are inserted parent first: menu
 * 100, then meals 1 and 2 linked to it, then courses 3 to 7, and then 13 dishes that refer to
 * their meal and course ids as strings.
 */
package it.galnolix.android.osscart.meal;

class SampleDataThread extends Thread {

    final MealIntegration integration;
    SampleDataThread(final MealIntegration integration) {
        super();
        this.integration = integration;
    }

    @Override
    public void run() {


        integration.saveMenu(MealIntegration.db, 100, "Menu normale");

        integration.saveMeal(MealIntegration.db, 1, "100", "Pranzo");
        integration.saveCourse(MealIntegration.db, 3, "1", "primo");
        integration.saveCourse(MealIntegration.db, 4, "1", "secondo");
        integration.saveCourse(MealIntegration.db, 5, "1", "contorno");
        // Dish ids come from the integration's dishId counter, so on a new instance these ten
        // lunch dishes get ids 1 to 8, and the dinner dishes below get 9 to 13.
        integration.saveDishes(MealIntegration.db, "1", "3", "Pasta", "Pane");
        integration.saveDishes(MealIntegration.db, "1", "4", "Carne", "Pesce", "Vegetariano");
        integration.saveDishes(MealIntegration.db, "1", "5", "Pure", "Piselli", "Insalata");

        integration.saveMeal(MealIntegration.db, 2, "100", "Cena");
        integration.saveCourse(MealIntegration.db, 6, "2", "primo");
        integration.saveCourse(MealIntegration.db, 7, "2", "secondo");
        integration.saveDishes(MealIntegration.db, "2", "6", "Pasta", "Fagioli");
        integration.saveDishes(MealIntegration.db, "2", "7", "Carne", "Pesce", "Vegetariano");


    }

}

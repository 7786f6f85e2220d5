/*
 * Static holders that MenuUseCase shares; repository and resources must be set before use, and
 * logger starts as a DefaultLogger.
 */
package it.galnolix.android.lib.meal.usecase;

import it.galnolix.android.lib.meal.DefaultLogger;
import it.galnolix.android.lib.meal.Logger;
import it.galnolix.android.lib.meal.entities.MealRepository;

public class MealContext {
    public static MealRepository repository;

    public static Logger logger = new DefaultLogger();

    public static MealResourceRepository resources;
}

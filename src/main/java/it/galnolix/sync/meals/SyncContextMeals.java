package it.galnolix.sync.meals;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import it.galnolix.sync.BaseSyncContext;

/**
 * Meals sync context; it only adds tolerance of unknown JSON properties to BaseSyncContext.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SyncContextMeals extends BaseSyncContext {

}

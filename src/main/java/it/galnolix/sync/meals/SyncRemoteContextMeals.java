/*
 * Meals remote sync context; it only adds tolerance of unknown JSON properties.
 */
package it.galnolix.sync.meals;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import it.galnolix.sync.BaseSyncRemoteContext;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SyncRemoteContextMeals extends BaseSyncRemoteContext {
}

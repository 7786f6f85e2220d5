/*
 * Empty event that OssMealWork posts through EventBusManager when a meal sync ends.
 */
package it.galnolix.android.osscart.meal.sync;

public class SyncCompleted {
}

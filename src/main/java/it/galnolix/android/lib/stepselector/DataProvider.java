/*
 * Supplies the items for a step, given what earlier steps selected.
 */
package it.galnolix.android.lib.stepselector;

import java.util.List;

public interface DataProvider<TData> {
    List<TData> getData(Selection selectionTillThisPoint);
}

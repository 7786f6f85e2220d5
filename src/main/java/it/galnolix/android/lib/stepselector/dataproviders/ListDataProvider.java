/*
 * Supplies the same fixed collection whatever the selection: getData ignores its argument and
 * returns a new ArrayList copy each call, so callers can change the list without touching the
 * stored collection.
 */
package it.galnolix.android.lib.stepselector.dataproviders;

import it.galnolix.android.lib.stepselector.DataProvider;
import it.galnolix.android.lib.stepselector.Selection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ListDataProvider<T> implements DataProvider<T> {
    private Collection<T> data;

    public ListDataProvider(Collection<T> data) {
        this.data = data;
    }

    @Override
    public List<T> getData(Selection selection) {
        return new ArrayList<>(data);
    }
}

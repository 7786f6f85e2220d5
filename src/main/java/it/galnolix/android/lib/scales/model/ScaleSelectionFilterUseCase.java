/*
 * Keeps a text filter in static state shared by all instances and narrows a list of scales to the
 * ones that match it. setFilter notifies listeners through filterChangedEvent only when the text
 * actually changes, so callers can run filter again in response. Matching ignores case and works
 * term by term over owner names, index values and descriptions, and the spot.
 */
package it.galnolix.android.lib.scales.model;

import it.galnolix.android.lib.scales.Listenable;
import it.galnolix.android.lib.scales.ListenerHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public class ScaleSelectionFilterUseCase {

    private static String filter;
    private static ListenerHandler<FilterChanged> changeEvent = new ListenerHandler<>();

    public ScaleSelectionFilterUseCase() {
    }

    public void setFilter(String newFilter){
        if(!Objects.equals(filter, newFilter)){
            filter = newFilter;
            changeEvent.raiseAll(FilterChanged::filterChanged);
        }
    }

    public String getFilter(){
        return filter;
    }

    /**
     * A null or empty filter returns the same list instance unfiltered. Otherwise the lowercased
     * text is split on single spaces into a set, so a repeated term counts once. For example,
     * "rossi 7" keeps a scale whose surname contains "rossi" and that has some index value
     * containing "7".
     */
    public List<SelectableScale> filter(List<SelectableScale> scales){
        String filter = normalize(ScaleSelectionFilterUseCase.filter);
        if(filter.equals(""))
            return scales;

        Set<String> filterTerms = Arrays.stream(filter.split(" ")).collect(Collectors.toSet());
        return scales.stream()
                .filter(x -> filter(filterTerms, x))
                .collect(Collectors.toList());
    }

    // A scale matches when every term is found in at least one of its values
    private boolean filter(Set<String> filters, SelectableScale scale){
        for(String filter : filters){
            List<String> values = new ArrayList<>();
            values.add(scale.getOwnerName());
            values.add(scale.getOwnerSurname());

            scale.getIndexes().stream()
                            .forEach(x -> {
                                values.add(x.getValue());
                                values.add(x.getDescription());
                            });
            if(scale.getSpot() != null)
                values.add(scale.getSpot());
            if(!anyMatch(filter, values.toArray(new String[]{})))
                return false;
        }
        return true;
    }

    private boolean anyMatch(String filter, String... values) {
        for (String value : values) {
            if(normalize(value).contains(filter))
                return true;
        }
        return false;
    }

    /**
     * Lowercases with the device's default locale; null becomes "" so a missing value never
     * matches a non-empty term.
     */
    private String normalize(String s) {
        if(s == null)
            return "";
        return s.toLowerCase(Locale.getDefault());
    }

    public interface FilterChanged{
        void filterChanged();
    }

    public Listenable<FilterChanged> filterChangedEvent(){
        return changeEvent;
    }

}

/*
 * Keeps the chosen sort field and direction in static state shared by all instances, defaulting to
 * owner ascending, and sorts scale lists to match. Each setter raises orderChangedEvent only on an
 * actual change. order builds a fresh comparator from the current state on every call and sorts
 * the given list in place.
 */
package it.galnolix.android.lib.scales.model;

import it.galnolix.android.lib.scales.Listenable;
import it.galnolix.android.lib.scales.ListenerHandler;
import it.galnolix.android.lib.scales.ScaleContext;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ScaleSelectionSortUseCase {

    protected static final ListenerHandler<OrderChangedListener> listeners = new ListenerHandler<>();
    private static FieldOrder field = FieldOrder.Owner;
    private static boolean asc = true;

    public ScaleSelectionSortUseCase() {
    }

    public FieldOrder getOrderField(){
        return field;
    }
    public boolean isAsc() {
        return asc;
    }

    public Listenable<OrderChangedListener> orderChangedEvent(){
        return listeners;
    }

    public void setOrderField(FieldOrder newValue){
        if(field == newValue)
            return;

        field = newValue;
        listeners.raiseAll(OrderChangedListener::orderChanged);
    }

    public void setAsc(boolean newValue){
        if(asc == newValue)
            return;
        asc = newValue;
        listeners.raiseAll(OrderChangedListener::orderChanged);
    }

    /**
     * Changes the caller's list, which must therefore be modifiable.
     */
    public void order(List<SelectableScale> scales){
        Collections.sort(scales, this.getComparator());
    }

    private Comparator<SelectableScale> getComparator() {
        Comparator<SelectableScale> comparator;
        String desc;
         switch (field){
            case Owner:
                comparator = Comparator
                        .comparing(SelectableScale::getOwnerSurname)
                        .thenComparing(SelectableScale::getOwnerName);
                desc = "owner";
                break;
            case Since:
                comparator = Comparator.comparing(SelectableScale::getCreation);
                desc = "creation";
                break;
            default:
                throw new RuntimeException("Unexpected value");
        }
        // nullsLast puts null list elements at the end; because reversal is applied afterwards, a
        // descending sort puts them first.
        comparator = Comparator.nullsLast(comparator);
        if(!asc){
            comparator = comparator.reversed();
            desc += " -> reversed";
        }
        // Scales of the same owner are shown newest first
        if(field == FieldOrder.Owner){
            // The tie-breaker is added after the reversal, so it stays newest-first in both
            // directions. For example, of two scales with the same owner created on day 1 and day
            // 3, the day 3 one is always listed first.
            comparator = comparator.thenComparing(Comparator.comparing(SelectableScale::getCreation).reversed());
            desc += " -> creation";
        }
        ScaleContext.logger.logInfo("Creating comparator for sorting: " + desc);

        return comparator;
    }

    public enum FieldOrder{
        Owner, Since
    }

    public interface OrderChangedListener {
        void orderChanged();
    }
}

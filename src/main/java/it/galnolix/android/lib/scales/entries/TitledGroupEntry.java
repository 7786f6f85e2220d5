/*
 * Makes titled groups mutually exclusive: every group built with the same SelectionNotifier
 * registers in it, and selecting one deselects the others. select sets the flag, fires the
 * callback, deselects siblings, queues the subclass's changeSelection on a background queue, then
 * raises the change event. Deselected siblings only flip their flag and fire their callback; they
 * get no changeSelection call and no change event.
 */
package it.galnolix.android.lib.scales.entries;

import it.galnolix.android.lib.scales.OnBackgroundThread;
import it.galnolix.android.lib.scales.ScaleContext;

import java.util.ArrayList;
import java.util.List;

public abstract class TitledGroupEntry extends BaseTitleGroupEntry {

    private boolean selected;
    private final SelectionNotifier notifier;
    /**
     * Single optional callback; null means nobody is told of selection changes.
     */
    private OnSelectionChanged onSelectionChanged;

    public TitledGroupEntry(String title, boolean selected, List<ScaleEntry> entries, SelectionNotifier notifier) {
        super(title, entries);
        this.notifier = notifier;
        this.selected = selected;
        this.notifier.register(this);
    }

    @Override
    public void visit(ScaleEntryVisitor visitor) {
        visitor.accept(this);
    }

    public boolean isSelected() {
        return selected;
    }

    public void select()
    {
        ScaleContext.logger.logInfo("Selected " + getDescription());
        selected = true;
        raiseSelectionChanged(selected);
        // Compares by reference, so only this exact instance is skipped.
        this.notifier.deselectOthers(this);
        // The lambda reads the selected field when it runs, not when it is queued, so if another
        // group is selected first it may receive false.
        OnBackgroundThread.executeInQueue(() -> changeSelection(selected));
        raiseChangeEvent();
    }

    private void raiseSelectionChanged(boolean selected) {
        if(onSelectionChanged!=null) onSelectionChanged.onSelectionChanged(selected);
    }

    public void setOnSelectionChanged(OnSelectionChanged value){
        this.onSelectionChanged = value;
    }

    private void deselect()
    {
        ScaleContext.logger.logInfo("Deselected " + getDescription());
        selected = false;
        raiseSelectionChanged(selected);
    }

    protected abstract void changeSelection(boolean selected);

    /**
     * Registry shared by a set of groups. Groups are only ever added to it, and deselectOthers
     * walks them all.
     */
    public static class SelectionNotifier{

        private final List<TitledGroupEntry> entries = new ArrayList<>();

        void register(TitledGroupEntry entry)
        {
            entries.add(entry);
        }

        void deselectOthers(TitledGroupEntry selectedEntry)
        {
            for(TitledGroupEntry entry : entries)
                if(entry!=selectedEntry)entry.deselect();
        }
    }

}

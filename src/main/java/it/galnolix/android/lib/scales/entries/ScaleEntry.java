/*
 * Abstract base of all scale entries: each subclass supplies points, clearing and visitor
 * dispatch. Subclasses share one listener list and announce their changes through
 * raiseChangeEvent.
 */
package it.galnolix.android.lib.scales.entries;

import it.galnolix.android.lib.scales.ListenerHandler;

public abstract class ScaleEntry implements IDoChange {

    private final ListenerHandler<ChangeListener> listeners = new ListenerHandler<>();

    public abstract Float getCurrentPoints();

    public abstract void clear();

    /**
     * Default status for entries that cannot be answered; answerable subclasses override it.
     */
    public AnswerStatus getAnswerStatus() {
        return AnswerStatus.NotAnswered;
    }

    public abstract void visit(ScaleEntryVisitor visitor);

    @Override
    public void addChangeListener(ChangeListener listener) {
        this.listeners.add(listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Asks the listener handler to call changed() on the registered listeners.
     */
    protected void raiseChangeEvent() {
        this.listeners.raiseAll(listener -> listener.changed());
    }

    public abstract boolean canBeCleared();
}

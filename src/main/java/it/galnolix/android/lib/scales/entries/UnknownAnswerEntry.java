/*
 * Placeholder entry holding only a description. It has no points, clear does nothing, it reports
 * it cannot be cleared, and its status stays the default NotAnswered; visitors still reach it
 * through its own overload.
 */
package it.galnolix.android.lib.scales.entries;

public class UnknownAnswerEntry extends ScaleEntry{

    private final String description;

    public String getDescription() {
        return description;
    }

    public UnknownAnswerEntry(String description) {
        this.description = description;
    }

    @Override
    public Float getCurrentPoints() {
        return null;
    }

    @Override
    public void clear() {
    }

    @Override
    public void visit(ScaleEntryVisitor visitor) {
        visitor.accept(this);
    }

    @Override
    public boolean canBeCleared() {
        return false;
    }
}

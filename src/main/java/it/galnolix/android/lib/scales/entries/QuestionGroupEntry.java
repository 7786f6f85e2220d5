/*
 * A titled group of inner entries whose only added behaviour is routing itself to the visitor's
 * QuestionGroupEntry overload.
 */
package it.galnolix.android.lib.scales.entries;

import java.util.List;

public class QuestionGroupEntry extends BaseTitleGroupEntry {

    public QuestionGroupEntry(String title, List<ScaleEntry> innerEntries) {
        super(title, innerEntries);
    }

    @Override
    public void visit(ScaleEntryVisitor visitor) {
        visitor.accept(this);
    }
}

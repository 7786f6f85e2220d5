/*
 * A radio option whose selection is encoded in answer.points. It counts as selected when the
 * stored points equal this option's pointValue, and choosing it writes pointValue into
 * answer.points.
 */
package it.galnolix.android.lib.scales.entries;

import it.galnolix.android.lib.scales.data.ScaleGivenAnswerEntity;
import it.galnolix.android.lib.scales.model.Owner;

public class UniqueRadioButtonEntry extends RadioButtonEntry {

    public UniqueRadioButtonEntry(String text, ScaleGivenAnswerEntity answer, String answerValue, Float pointValue, boolean mandatory, boolean readonly, Store<Owner> owner) {
        super(text, answer, answerValue, pointValue, mandatory, readonly, owner);
    }

    @Override
    public boolean isSelected() {
        // Two options with equal pointValue would both read as selected.
        return sameFloat(pointValue, answer.points);
    }

    @Override
    public void visit(ScaleEntryVisitor visitor) {
        visitor.accept(this);
    }

    @Override
    protected void updateAnswer() {
        answer.points = pointValue;
    }

    /**
     * A null-aware comparison with a tolerance of 0.00001. Two nulls are equal, so a null-valued
     * option is selected when no points are stored, and exactly one null is unequal. Otherwise 2.0
     * and 2.000001 differ by 0.000001 and count as equal.
     */
    private boolean sameFloat(Float first, Float second) {
        if (first == null && second == null) return true;
        if (first == null || second == null) return false;
        return Math.abs(first - second) < 0.00001f;
    }
}

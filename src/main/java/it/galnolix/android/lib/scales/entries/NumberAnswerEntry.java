/*
 * Holds a numeric answer in answer.numberGivenAnswer and awards a fixed points value whenever any
 * number is present. changeValue writes the number and its points, saves, then notifies listeners.
 * Status and validity depend only on the mandatory flag and on whether the value is null.
 */
package it.galnolix.android.lib.scales.entries;

import it.galnolix.android.lib.scales.data.ScaleGivenAnswerEntity;
import it.galnolix.android.lib.scales.model.Owner;

public class NumberAnswerEntry extends AnswerableScaleEntry implements IHaveDescription {

    /**
     * Awarded regardless of the number's magnitude: a value of 0 or 42 both yield these points,
     * and only null yields none.
     */
    private final Float points;
    private final String description;

    public Float getValue() {
        return answer.numberGivenAnswer;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public NumberAnswerEntry(String description, ScaleGivenAnswerEntity answer, Float points, boolean mandatory, boolean readonly, Owner owner) {
        super(mandatory, readonly, owner, answer);
        this.points = points;
        this.description = description;
    }

    /**
     * Both the number and its points are set before saveOrUpdateAnswer runs, and listeners are
     * notified last. Passing null clears the points as well.
     */
    public void changeValue(Float value) {
        answer.numberGivenAnswer = value;
        answer.points = getPoints(value);
        saveOrUpdateAnswer();
        raiseChangeEvent();
    }

    private Float getPoints(Float value) {
        return value !=null ? points : null;
    }

    @Override
    public Float getCurrentPoints() {
        return getPoints(getValue());
    }

    /**
     * When mandatory, only a set number counts as FullAnswer. When optional, a missing number is
     * MinimallyAnswered rather than NotAnswered.
     */
    @Override
    public AnswerStatus getAnswerStatus() {
        if (isMandatory())
            return isValid() ? AnswerStatus.FullAnswer : AnswerStatus.NotAnswered;
        else return getValue()==null? AnswerStatus.MinimallyAnswered : AnswerStatus.FullAnswer;
    }

    @Override
    public void visit(ScaleEntryVisitor visitor) {
        visitor.accept(this);
    }

    @Override
    public boolean isValid() {
        if (!isMandatory()) return true;
        else return getValue() != null;
    }
}

/*
 * One option of a radio group, carrying its display text, answer value and points. Subclasses
 * decide how selection is read from the answer entity and how choosing this option writes to it.
 * select optionally writes and saves, then always notifies listeners.
 */
package it.galnolix.android.lib.scales.entries;

import it.galnolix.android.lib.scales.data.ScaleGivenAnswerEntity;
import it.galnolix.android.lib.scales.model.Owner;

public abstract class RadioButtonEntry extends AnswerableScaleEntry {

    private final String text;

    public String getText() {
        return text;
    }

    /**
     * Reported as current points only while this option is selected, so an unselected option
     * contributes null.
     */
    protected Float pointValue;
    protected String answerValue;

    public RadioButtonEntry(String text, ScaleGivenAnswerEntity answer, String answerValue, Float pointValue, boolean mandatory, boolean readonly, Store<Owner> owner) {
        super(mandatory, readonly, owner, answer);
        this.answerValue = answerValue;
        this.pointValue = pointValue;
        this.text = text;
    }

    public abstract boolean isSelected();

    @Override
    public Float getCurrentPoints() {
        if(isSelected()) return pointValue;
        else return null;
    }

    /**
     * With update false, the answer is left untouched and listeners are only notified of a change.
     */
    public void select(boolean update) {
        if (update) {
            updateAnswer();
            saveOrUpdateAnswer();
        }
        raiseChangeEvent();
    }

    protected abstract void updateAnswer();

    /**
     * A single option always reports FullAnswer and is always valid; whether a choice is required
     * is judged by RadioGroupEntry across all of its options.
     */
    @Override
    public AnswerStatus getAnswerStatus() {
        return AnswerStatus.FullAnswer;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}

/*
 * Holds a free-text answer in answer.textGivenAnswer, with fixed points granted whenever the text
 * is non-null. The answer method writes the text and its points, saves, then notifies listeners.
 */
package it.galnolix.android.lib.scales.entries;

import it.galnolix.android.lib.scales.data.ScaleGivenAnswerEntity;
import it.galnolix.android.lib.scales.model.Owner;

public class TextAnswerEntry extends AnswerableScaleEntry implements IHaveDescription {

    private final String description;
    /**
     * Granted for any non-null text, including an empty string.
     */
    private Float points;

    @Override
    public String getDescription() {
        return description;
    }

    public String getAnswer() {
        return answer.textGivenAnswer;
    }

    public TextAnswerEntry(String description, ScaleGivenAnswerEntity answer, Float points, boolean mandatory, boolean readonly, Owner owner) {
        super(mandatory, readonly, owner, answer);
        this.description = description;
        this.points = points;
    }

    /**
     * null clears the points, but an empty string still earns them.
     */
    public void answer(String value) {
        this.answer.textGivenAnswer = value;
        this.answer.points = getPoints(value);
        saveOrUpdateAnswer();
        raiseChangeEvent();
    }

    private Float getPoints(String value) {
        return value !=null? points : null;
    }

    @Override
    public Float getCurrentPoints() {
        return getPoints(answer.textGivenAnswer);
    }

    /**
     * A mandatory entry with empty text is NotAnswered, because isValid requires length above
     * zero. An optional entry with "" is FullAnswer, since only null is checked there.
     */
    @Override
    public AnswerStatus getAnswerStatus() {
        if(isMandatory()) return isValid() ? AnswerStatus.FullAnswer : AnswerStatus.NotAnswered;
        else return answer.textGivenAnswer==null ? AnswerStatus.MinimallyAnswered : AnswerStatus.FullAnswer;
    }

    @Override
    public void visit(ScaleEntryVisitor visitor) {
        visitor.accept(this);
    }

    @Override
    public boolean isValid() {
        if (!isMandatory()) return true;
        else return answer.textGivenAnswer != null && answer.textGivenAnswer.length() > 0;
    }
}

/*
 * Yes/no answer kept in answer.booleanGivenAnswer, with notes in answer.textGivenAnswer. Points go
 * only to a yes answer. yes, no and changeNotes all pass through updateUnderlyingAnswer, which
 * records points and saves only when the entry is valid but notifies listeners in every case.
 */
package it.galnolix.android.lib.scales.entries;

import it.galnolix.android.lib.scales.data.ScaleGivenAnswerEntity;
import it.galnolix.android.lib.scales.model.Owner;

public class YesAnswerEntry extends AnswerableScaleEntry implements IHaveNotes, IHaveDescription {

    private final Float points;
    private final String description;

    /**
     * Mandatory rule: an unanswered entry is invalid and "no" is valid, but "yes" also needs
     * non-empty notes. For example, mandatory with yes and null notes gives false.
     */
    @Override
    public boolean isValid() {
        if (!isMandatory()) return true;
        if (getAnswer() == null) return false;
        if (!getAnswer()) return true;
        else return getNotes() != null && getNotes().length() > 0;
    }

    public Boolean getAnswer() {
        return answer.booleanGivenAnswer;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getNotes() {
        return answer.textGivenAnswer;
    }

    public YesAnswerEntry(ScaleGivenAnswerEntity answer, String description, Float points, boolean mandatory, boolean readonly, Owner owner) {
        super(mandatory, readonly, owner, answer);
        this.points = points;
        this.description = description;
    }

    @Override
    public void visit(ScaleEntryVisitor visitor) {
        visitor.accept(this);
    }

    public void yes() {
        answer.booleanGivenAnswer = true;
        updateUnderlyingAnswer();
    }

    /**
     * When invalid, such as mandatory yes without notes, the boolean changes in memory but points
     * and saving wait until a later call makes it valid, for example changeNotes with text.
     */
    private void updateUnderlyingAnswer() {
        if(isValid()) {
            answer.points = getPoints(getAnswer());
            saveOrUpdateAnswer();
        }
        raiseChangeEvent();
    }

    @Override
    public Float getCurrentPoints() {
        return getPoints(getAnswer());
    }

    /**
     * Null-safe unboxing: yes gives the points, while no or null gives null.
     */
    private Float getPoints(Boolean value) {
        return value !=null && value ? points : null;
    }

    /**
     * For an optional entry, either yes or no counts as FullAnswer, and only null is
     * MinimallyAnswered.
     */
    @Override
    public AnswerStatus getAnswerStatus() {
        if(isMandatory()) return isValid() ? AnswerStatus.FullAnswer : AnswerStatus.NotAnswered;
        else return getAnswer()!=null? AnswerStatus.FullAnswer : AnswerStatus.MinimallyAnswered;
    }

    public void no() {
        answer.booleanGivenAnswer = false;
        updateUnderlyingAnswer();
    }

    @Override
    public void changeNotes(String text) {
        answer.textGivenAnswer = text;
        updateUnderlyingAnswer();
    }
}

/*
 * A yes/no question where "no" is the scored answer: a no earns the configured points, while yes
 * or no answer earns none. A mandatory entry answered no also needs non-empty notes to be valid. A
 * change is saved only while the entry is valid, but listeners are notified after every change.
 */
package it.galnolix.android.lib.scales.entries;

import it.galnolix.android.lib.scales.data.ScaleGivenAnswerEntity;
import it.galnolix.android.lib.scales.model.Owner;

public class NoAnswerEntry extends AnswerableScaleEntry implements IHaveNotes, IHaveDescription {
	
	private final String description;
	private final Float points;
	
	public NoAnswerEntry(ScaleGivenAnswerEntity answer, String description
			, Float points, boolean mandatory, boolean readonly, Owner owner) {
		
		super(mandatory, readonly, owner, answer);
		
		this.points = points;
		this.description = description;
	}

	@Override
	public boolean isValid() {
		
		if (!isMandatory()) return true;
		
		// A mandatory entry is valid on yes, or on no with notes: no with null or empty notes is
		// invalid.
		if (getAnswer() == null) return false;
		
		if (getAnswer() == true) return true;
		
		return getNotes() != null && getNotes().length() > 0;
	}

	@Override
	public String getNotes() {
		return answer.textGivenAnswer;
	}
	
	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public void visit(ScaleEntryVisitor visitor) {
		visitor.accept(this);
	}
	
	public Boolean getAnswer() {
		return answer.booleanGivenAnswer;
	}

	public void yes() {
		answer.booleanGivenAnswer = true;
		updateUnderlyingAnswer();
	}

	private void updateUnderlyingAnswer() {
		
		// A mandatory no without notes stays in memory unsaved. After no() then changeNotes("x"),
		// only the second call saves, along with the points.
		if (isValid()) {
			answer.points = getPoints(answer.booleanGivenAnswer);
			saveOrUpdateAnswer();
		}
		raiseChangeEvent();
	}

	@Override
	public Float getCurrentPoints() {
		return getPoints(getAnswer());
	}
	
	private Float getPoints(Boolean answer) {
		// no gives the configured points; yes and null both give null.
		return (answer == null || answer) ? null : points;
	}

	public void no() {
		answer.booleanGivenAnswer = false;
		updateUnderlyingAnswer();
	}

	@Override
	public void changeNotes(String notes) {
		
		answer.textGivenAnswer = notes;
		updateUnderlyingAnswer();
	}
	
	@Override
	public AnswerStatus getAnswerStatus() {
		
		if (!isMandatory()) {
			if (getAnswer() == null) return AnswerStatus.MinimallyAnswered;
			
			return AnswerStatus.FullAnswer;
		}
		
		return isValid() ? AnswerStatus.FullAnswer : AnswerStatus.NotAnswered;
	}
}

/*
 * A three-face mood entry that stores 1 for sad, 2 for neutral and 3 for happy in the answer's
 * number field, and keeps free notes in its text field. Each change is saved for the current owner
 * and announced. It never gives points, and it reports FullAnswer as soon as a face is picked.
 */
package it.galnolix.android.lib.scales.entries;

import it.galnolix.android.lib.scales.data.ScaleGivenAnswerEntity;
import it.galnolix.android.lib.scales.model.Owner;

public class EmoticonAnswerEntry extends AnswerableScaleEntry implements IHaveNotes {
	
	public EmoticonAnswerEntry(ScaleGivenAnswerEntity answer
			, boolean isMandatory, boolean isReadonly, Owner owner) {
		
		super(isMandatory, isReadonly, owner, answer);
	}
	
	public boolean isHappy() {
		return hasNumber(3);
	}

	public boolean isSad() {
		return hasNumber(1);
	}

	public boolean isNeutral() {
		return hasNumber(2);
	}
	
	public void happy() {
		changeAnswer(3);
	}

	public void sad() {
		changeAnswer(1);
	}
	
	public void neutral() {
		changeAnswer(2);
	}
	
	@Override
	public boolean isValid() {
	
		if (!isMandatory()) return true;
		
		return answer.numberGivenAnswer != null;
	}
	
	private boolean hasNumber(float number) {
		
		// The null check comes first because comparing the field with a float unboxes it.
		if (answer.numberGivenAnswer == null) return false;
		
		return answer.numberGivenAnswer == number;
	}

	private void changeAnswer(float number) {
		
		this.answer.numberGivenAnswer = number;
		saveOrUpdateAnswer();
		raiseChangeEvent();
	}
	
	@Override
	public String getNotes() {
		return answer.textGivenAnswer;
	}
	
	@Override
	public void changeNotes(String notes) {
		
		answer.textGivenAnswer = notes;
		saveOrUpdateAnswer();
		raiseChangeEvent();
	}

	@Override
	public Float getCurrentPoints() {
		return null;
	}

	@Override
	public AnswerStatus getAnswerStatus() {
		
		// The mandatory flag is ignored here, so an optional face left unpicked is NotAnswered and
		// makes any parent group NotAnswered.
		if (answer.numberGivenAnswer != null) return AnswerStatus.FullAnswer;
		
		return AnswerStatus.NotAnswered;
	}

	@Override
	public void visit(ScaleEntryVisitor visitor) {
		visitor.accept(this);
	}
}

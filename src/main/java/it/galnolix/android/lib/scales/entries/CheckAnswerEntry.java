/*
 * A checkbox entry. Selecting stores true and the configured points in the answer, deselecting
 * stores false and no points, and notes go into the text field. Each change is saved for the
 * current owner and then announced to listeners. It always reports FullAnswer and valid, so an
 * unchecked box never blocks a group's completion.
 */
package it.galnolix.android.lib.scales.entries;

import it.galnolix.android.lib.scales.data.ScaleGivenAnswerEntity;
import it.galnolix.android.lib.scales.model.Owner;

public class CheckAnswerEntry extends AnswerableScaleEntry implements IHaveNotes, IHaveDescription {

	private final String description;
	private Float pointValue;
	
	public CheckAnswerEntry(String description, ScaleGivenAnswerEntity answer
			, Float pointValue, boolean isMandatory, boolean isReadonly, Owner owner) {
		
		super(isMandatory, isReadonly, owner, answer);
		
		this.pointValue = pointValue;
		this.description = description;
	}
	
	@Override
	public void changeNotes(String notes) {
		answer.textGivenAnswer = notes;
		saveOrUpdateAnswer();
		raiseChangeEvent();
	}

	public void select() {
		changeSelection(true);
	}
	
	public void deselect() {
		changeSelection(false);
	}
	
	private void changeSelection(boolean shouldSelect) {
		answer.booleanGivenAnswer = shouldSelect;
		// A deselected box gives null rather than 0, so composite totals skip it instead of adding
		// zero.
		answer.points = shouldSelect ? pointValue : null;
		saveOrUpdateAnswer();
		raiseChangeEvent();
	}
	
	@Override
	public Float getCurrentPoints() {
		return answer.points;
	}

	@Override
	public AnswerStatus getAnswerStatus() {
		return AnswerStatus.FullAnswer;
	}
	
	@Override
	public String getDescription() {
		return this.description;
	}
	
	@Override
	public String getNotes() {
		return answer.textGivenAnswer;
	}
	
	public boolean isSelected() {
		// A null booleanGivenAnswer (never touched or cleared) reads as not selected.
		return answer.booleanGivenAnswer != null && answer.booleanGivenAnswer;
	}

	@Override
	public void visit(ScaleEntryVisitor visitor) {
		visitor.accept(this);
	}
	
	@Override
	public boolean isValid() {
		return true;
	}
}

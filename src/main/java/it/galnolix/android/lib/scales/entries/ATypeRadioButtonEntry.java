/*
 * A radio option that writes its own value and points into the answer's multiAnswer and points
 * fields, and reads as selected when multiAnswer equals that value. If several options share one
 * answer entity, only the one written last reads as selected.
 */
package it.galnolix.android.lib.scales.entries;

import it.galnolix.android.lib.scales.data.ScaleGivenAnswerEntity;
import it.galnolix.android.lib.scales.model.Owner;

import java.util.Objects;

public class ATypeRadioButtonEntry extends RadioButtonEntry {

	public ATypeRadioButtonEntry(String description, ScaleGivenAnswerEntity answer, String answerValue,
			Float pointValue, boolean isMandatory, boolean isReadonly
			, Store<Owner> owner) {
		super(description, answer, answerValue, pointValue, isMandatory, isReadonly, owner);
	}

	@Override
	public void visit(ScaleEntryVisitor visitor) {
		visitor.accept(this);
	}

	@Override
	protected void updateAnswer() {

		answer.multiAnswer = answerValue;
		answer.points = pointValue;
	}
	
	@Override
	public boolean isSelected() {
		// Objects.equals also matches when both are null, so an option whose value is null reads
		// as selected while nothing is chosen.
		return Objects.equals(answerValue, answer.multiAnswer);
	}
}

/*
 * A date question entry. It stores the chosen day as the Instant of local midnight and turns it
 * back into a LocalDate in the device zone on read. Setting a date grants the configured points
 * and removing it takes them away; each change is saved and announced. Only a mandatory entry
 * without a date is invalid or NotAnswered.
 */
package it.galnolix.android.lib.scales.entries;

import it.galnolix.android.lib.scales.data.ScaleGivenAnswerEntity;
import it.galnolix.android.lib.scales.model.Owner;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

public class DateAnswerEntry extends AnswerableScaleEntry  implements IHaveDescription {

	private final String description;
	private final Float points;
	
	public DateAnswerEntry(ScaleGivenAnswerEntity answer, String description
			, boolean mandatory, boolean readonly, Owner owner, Float points) {
		
		super(mandatory, readonly, owner, answer);
		
		this.points = points;
		this.description = description;
	}

	@Override
	public String getDescription() {
		return description;
	}
	
	public LocalDate getDate() {
		return toLocalDate(answer.dateContent);
	}

	@Override
	public Float getCurrentPoints() {
		return answer.points;
	}
	
	private LocalDate toLocalDate(Instant date) {
		
		if (date == null) return null;
		
		// Both directions use the device's current zone. A day saved at midnight in UTC+2 is 22:00
		// UTC of the previous day, and reading it in UTC gives that previous day.
		return date.atZone(ZoneId.systemDefault())
				.toLocalDate();
	}

	private Instant toInstant(LocalDate date) {
		
		if (date == null) return null;
		
		return date.atStartOfDay(ZoneId.systemDefault())
				.toInstant();
	}

	@Override
	public boolean isValid() {
		
		if (!isMandatory()) return true;
		
		var date = getDate();
		if (date == null) return false;

		return true;
	}

	@Override
	public void visit(ScaleEntryVisitor visitor) {
		visitor.accept(this);
	}

	public void changeDate(LocalDate date) {
		answer.dateContent = toInstant(date);
		// A null date clears the points as well.
		answer.points = (answer.dateContent == null) ? null : points;
		saveOrUpdateAnswer();
		raiseChangeEvent();
	}
	
	@Override
	public AnswerStatus getAnswerStatus() {
		
		if (!isMandatory()) {
			// An optional entry without a date is MinimallyAnswered, not NotAnswered.
			if (getDate() == null) return AnswerStatus.MinimallyAnswered;
			
			return AnswerStatus.FullAnswer;
		}
		
		return isValid() ? AnswerStatus.FullAnswer : AnswerStatus.NotAnswered;
	}
}

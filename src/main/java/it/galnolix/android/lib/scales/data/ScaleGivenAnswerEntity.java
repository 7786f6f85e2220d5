/*
 * Holds one answer a person gave to a question of a filled scale, with a field for each answer
 * kind plus points, media name and owner. copy duplicates it field by field, and toString lists
 * only the set fields, relying on field returning null for unset values.
 */
package it.galnolix.android.lib.scales.data;

import java.time.Instant;
import java.util.Arrays;
import java.util.Objects;
import java.util.stream.Collectors;

public class ScaleGivenAnswerEntity {
	public String id;
	public String personId;
	public String scaleId;
	public String questionId;
	public String textGivenAnswer;
	public String multiAnswer;
	public Float numberGivenAnswer;
	public Boolean booleanGivenAnswer;
	public Instant dateContent;
	public String singleAnswer;
	public Float points;
	public String mediaName;
	public String ownerId;

	/**
	 * A shallow copy of all thirteen fields; every field type here is immutable, so the copy and
	 * the original share no mutable state.
	 */
	public ScaleGivenAnswerEntity copy() {
		ScaleGivenAnswerEntity newAnswer = new ScaleGivenAnswerEntity();
		newAnswer.id = this.id;
		newAnswer.personId = this.personId;
		newAnswer.questionId = this.questionId;
		newAnswer.scaleId = this.scaleId;
		newAnswer.textGivenAnswer = this.textGivenAnswer;
		newAnswer.multiAnswer = this.multiAnswer;
		newAnswer.numberGivenAnswer = this.numberGivenAnswer;
		newAnswer.booleanGivenAnswer = this.booleanGivenAnswer;
		newAnswer.dateContent = this.dateContent;
		newAnswer.singleAnswer = this.singleAnswer;
		newAnswer.points = this.points;
		newAnswer.mediaName = this.mediaName;
		newAnswer.ownerId = this.ownerId;
		return newAnswer;
	}

	@Override
	public String toString() {
		// For example, id "a1" and points 2.0 with all else null give "{ id: a1, points: 2.0 }";
		// with every field null the result is "{  }".
		return "{ " + concatenateNonNull(
			field("id", id)
			, field("scaleId", scaleId)
			, field("questionId", questionId)
			, field("textGivenAnswer", textGivenAnswer)
			, field("personId", personId)
			, field("multiAnswer", multiAnswer)
			, field("numberGivenAnswer", numberGivenAnswer)
			, field("booleanGivenAnswer", booleanGivenAnswer)
			, field("dateContent", dateContent)
			, field("points", points)
			, field("singleAnswer", singleAnswer)
			, field("mediaName", mediaName)
			, field("ownerId", ownerId)
		) + " }";
	}

	private String concatenateNonNull(String ... strings) {
		return Arrays.stream(strings).filter(Objects::nonNull).collect(Collectors.joining(", "));
	}

	// Null values yield null so that concatenateNonNull skips them
	private String field(String name, Object value) {
		return value == null ? null : name + ": " + value;
	}

}

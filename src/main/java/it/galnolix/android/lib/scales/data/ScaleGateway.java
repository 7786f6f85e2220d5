/*
 * Declares storage operations for scale definitions, filled scales, questions, possible and given
 * answers, indexes, spots and people, plus closing, reopening and deleting filled scales and
 * deleting given answers.
 */
package it.galnolix.android.lib.scales.data;

import it.galnolix.android.lib.scales.model.SpotEntity;

import java.util.List;

public interface ScaleGateway {

	void saveFilledScale(FilledScaleEntity filled);


	List<ScaleDefinitionEntity> getScaleDefinitions();

	PersonEntity getPerson(String owner);

	/**
	 * The two-argument form narrows the match to one person's filled scales of that definition.
	 */
	List<FilledScaleEntity> getFilledScalesForDef(String scaleDefId, String ownerId);
	List<FilledScaleEntity> getFilledScalesForDef(String scaleDefId);

	FilledScaleEntity getFilledScale(String filledId);

	List<ScaleQuestionEntity> getOrderedQuestionFor(String scaleDefId);

	List<ScalePossibleAnswerEntity> getOrderedAnswersForQuestion(String questionId);

	String saveAnswer(ScaleGivenAnswerEntity a);
	void updateAnswer(ScaleGivenAnswerEntity a);

	List<ScaleGivenAnswerEntity> getGivenAnswersForScale(String scaleId);
	List<ScaleGivenAnswerEntity> getGivenAnswersForScaleQuestion(String scaleId, String questionId);

	List<IndexEntity> getIndexesForScale(String scaleId);

	void closeFilledScale(String id);

	void deleteScale(String id);

	void reopenScale(FilledScaleEntity filledScale);

	SpotEntity getSpot(String spotId);

	List<PersonEntity> getPersonForScaleCreation();

	List<SpotEntity> getSpots();

	void deleteGivenAnswer(String id);
}

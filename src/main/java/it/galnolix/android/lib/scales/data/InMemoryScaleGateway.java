/*
 * Keeps scale definitions, people, filled scales, questions, possible and given answers, indexes
 * and spots in maps keyed by id, as an in-memory ScaleGateway. Saves store a copy of the argument,
 * and most reads hand back copies, so later edits to a caller's object do not reach the stored
 * state. Queries stream over one map's values and filter on a linked id, so results come back in
 * the order entries were first saved. Filled scales and new given answers get fresh random UUIDs;
 * the other save methods keep the caller's id.
 */
package it.galnolix.android.lib.scales.data;

import it.galnolix.android.lib.scales.ScaleContext;
import it.galnolix.android.lib.scales.model.SpotEntity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

public class InMemoryScaleGateway implements  ScaleGateway {
	/**
	 * Every map is a LinkedHashMap, so putting a value under a key that is already present keeps
	 * that key's original position in iteration.
	 */
	private final Map<String, ScaleDefinitionEntity> definitions = new LinkedHashMap<>();

	/**
	 * getPerson returns the stored object itself, while getPersonForScaleCreation returns copies.
	 */
	private final Map<String, PersonEntity> peoples = new LinkedHashMap<>();
	private final Map<String, FilledScaleEntity> filledScales = new LinkedHashMap<>();

	/**
	 * Questions keyed by question id; each one carries the defId of the definition it belongs to.
	 */
	private final Map<String, ScaleQuestionEntity> entries = new LinkedHashMap<>();
	private final Map<String, ScalePossibleAnswerEntity> answers = new LinkedHashMap<>();
	/**
	 * Keyed by the UUID that saveAnswer assigns, or by the caller's id when updateAnswer inserts
	 * it.
	 */
	private final Map<String, ScaleGivenAnswerEntity> givenAnswers = new LinkedHashMap<>();
	private final Map<String, IndexEntity> indexes = new LinkedHashMap<>();

	private final Map<String, SpotEntity> spots = new LinkedHashMap<>();


	/**
	 * Saving under an id that is already present replaces the stored definition.
	 */
	public void saveScaleDefinition(ScaleDefinitionEntity scaleDef) {
		this.definitions.put(scaleDef.id, copy(scaleDef));
	}


	/**
	 * All four fields are strings or a boolean, so the copy shares nothing mutable with the
	 * source.
	 */
	private ScaleDefinitionEntity copy(ScaleDefinitionEntity definition) {
		ScaleDefinitionEntity scaleDefinitionEntity = new ScaleDefinitionEntity();
		scaleDefinitionEntity.id = definition.id;
		scaleDefinitionEntity.name = definition.name;
		scaleDefinitionEntity.description = definition.description;
		scaleDefinitionEntity.supportSpot = definition.supportSpot;
		return scaleDefinitionEntity;
	}

	@Override
	public void saveFilledScale(FilledScaleEntity filled) {
		FilledScaleEntity copy = copy(filled);
		// The incoming id is overwritten, so each call adds a new entry, even for the same object;
		// the new id is not returned and the caller's object keeps its old id.
		copy.id = UUID.randomUUID().toString();
		this.filledScales.put(copy.id, copy);
	}

	/**
	 * created is an Instant, which is immutable, so sharing the reference does not tie the two
	 * copies together.
	 */
	private FilledScaleEntity copy(FilledScaleEntity filled) {

		final FilledScaleEntity filledEntity= new FilledScaleEntity();
		filledEntity.created = filled.created;
		filledEntity.defId = filled.defId;
		filledEntity.closed = filled.closed;
		filledEntity.id = filled.id;
		filledEntity.personId = filled.personId;
		filledEntity.spotId = filled.spotId;
		return filledEntity;
	}

	@Override
	public List<ScaleDefinitionEntity> getScaleDefinitions() {
		return this.definitions.values().stream().map(this::copy).collect(Collectors.toList());
	}

	@Override
	public PersonEntity getPerson(String owner) {
		// Returns null when the id is unknown.
		return this.peoples.get(owner);
	}

	@Override
	public List<FilledScaleEntity> getFilledScalesForDef(String scaleDefId, String ownerId) {
		// Both ids must match; a null argument matches nothing, since equals on a stored id
		// returns false for null.
		return this.filledScales.values().stream().filter(fs -> fs.defId.equals(scaleDefId) && fs.personId.equals(ownerId)).map(this::copy).collect(Collectors.toList());
	}

	@Override
	public List<FilledScaleEntity> getFilledScalesForDef(String scaleDefId) {
		return this.filledScales.values().stream().filter(fs -> fs.defId.equals(scaleDefId)).map(this::copy).collect(Collectors.toList());
	}

	@Override
	public FilledScaleEntity getFilledScale(String filledId) {
		// An unknown id makes get return null, and copy then throws NullPointerException.
		return this.copy(this.filledScales.get(filledId));
	}

	@Override
	public List<ScaleQuestionEntity> getOrderedQuestionFor(String scaleDefId) {
		// The order comes only from the order in which questions were saved, not from any field of
		// the question.
		return this.entries.values().stream().filter(qe -> qe.defId.equals(scaleDefId)).map(this::copy).collect(Collectors.toList());
	}

	@Override
	public List<ScalePossibleAnswerEntity> getOrderedAnswersForQuestion(String questionId) {
		// Answers are kept in save order, and the stored objects are returned without copying.
		return this.answers.values().stream().filter(pae -> pae.questionId.equals(questionId)).collect(Collectors.toList());
	}

	public List<ScaleGivenAnswerEntity> getGivenAnswersForPerson(String personId) {
		return this.givenAnswers.values().stream().filter(pae -> pae.personId.equals(personId)).map(this::copy).collect(Collectors.toList());
	}

	@Override
	public String saveAnswer(ScaleGivenAnswerEntity a) {
		ScaleGivenAnswerEntity newAnswer = a.copy();
		// Because the caller's object was copied first, its own id stays unchanged; only the
		// returned id identifies the stored answer.
		newAnswer.id = UUID.randomUUID().toString();
		ScaleContext.logger.logInfo("InMemoryGW Created: " + asString(newAnswer));
		this.givenAnswers.put(newAnswer.id, newAnswer);
		return newAnswer.id;
	}

	@Override
	public void updateAnswer(ScaleGivenAnswerEntity a) {
		// The id is kept as given, so an existing answer is replaced in its original position, and
		// an id not yet stored adds a new entry.
		ScaleGivenAnswerEntity newAnswer = a.copy();
		ScaleContext.logger.logInfo("InMemoryGW Updated: " + asString(newAnswer));
		this.givenAnswers.put(newAnswer.id, newAnswer);
	}

	public List<ScaleGivenAnswerEntity> getGivenAnswersForQuestion(String personId, String questionId) {
		// Builds on getGivenAnswersForPerson, which already returns copies, so no second copy is
		// made here.
		return this.getGivenAnswersForPerson(personId).stream().filter(ent -> ent.questionId.equals(questionId)).collect(Collectors.toList());
	}

	@Override
	public List<ScaleGivenAnswerEntity> getGivenAnswersForScale(String scaleId) {
		return this.givenAnswers.values().stream().filter(a -> a.scaleId.equals(scaleId)).map(this::copy).collect(Collectors.toList());
	}


	@Override
	public List<ScaleGivenAnswerEntity> getGivenAnswersForScaleQuestion(String scaleId, String questionId) {
		// For example, scale S with answers to questions Q1, Q2 and Q1 and questionId Q1 gives the
		// two Q1 answers, in save order.
		return this.getGivenAnswersForScale(scaleId).stream().filter(ent -> ent.questionId.equals(questionId)).collect(Collectors.toList());
	}

	@Override
	public List<IndexEntity> getIndexesForScale(String scaleId) {
		return this.indexes.values().stream().filter(i -> i.scaleId.equals(scaleId)).map(this::copy).collect(Collectors.toList());
	}


	@Override
	public void closeFilledScale(String id) {
		// Changes the stored entity directly instead of replacing it; an unknown id throws
		// NullPointerException.
		this.filledScales.get(id).closed = true;
	}

	@Override
	public void deleteScale(String id) {
		// Only the filled scale is removed; given answers whose scaleId refers to it stay in
		// givenAnswers.
		this.filledScales.remove(id);
	}

	@Override
	public void reopenScale(FilledScaleEntity filledScale) {
		// Only the argument's id is used: the stored entry is copied with closed cleared and put
		// back under the same key, keeping its position. An id that is not stored makes copy throw
		// NullPointerException.
		final FilledScaleEntity copy = copy(this.filledScales.get(filledScale.id));
		copy.closed = false;
		this.filledScales.put(filledScale.id, copy);
	}

	@Override
	public SpotEntity getSpot(String spotId) {
		// An unknown spot id makes copy throw NullPointerException.
		return copy(this.spots.get(spotId));
	}

	@Override
	public List<PersonEntity> getPersonForScaleCreation() {
		return this.peoples.values().stream().map(this::copy).collect(Collectors.toList());
	}

	@Override
	public List<SpotEntity> getSpots() {
		return this.spots.values().stream().map(this::copy).collect(Collectors.toList());
	}

	@Override
	public void deleteGivenAnswer(String id) {
		this.givenAnswers.remove(id);
	}

	/**
	 * For example, id "a1" and points 2.0 with every other listed field null give
	 * "ScaleGivenAnswerEntity{ id: a1 points: 2.0 }"; personId, scaleId, mediaName and ownerId are
	 * never included.
	 */
	private String asString(ScaleGivenAnswerEntity newAnswer) {
		// Print all non-null fields on a single, human friendly line
		String result = "ScaleGivenAnswerEntity{ ";
		result += format(newAnswer.id, "id");
		result += format(newAnswer.questionId, "questionId");
		result += format(newAnswer.textGivenAnswer, "textGivenAnswer");
		result += format(newAnswer.booleanGivenAnswer, "booleanGivenAnswer");
		result += format(newAnswer.dateContent, "dateContent");
		result += format(newAnswer.multiAnswer, "multiAnswer");
		result += format(newAnswer.numberGivenAnswer, "numberGivenAnswer");
		result += format(newAnswer.singleAnswer, "singleAnswer");
		result += format(newAnswer.points, "points");
		result += "}";
		return result;
	}

	/**
	 * Each non-null entry ends with a space, which separates it from the next entry and from the
	 * closing brace.
	 */
	private String format(Object value, String name) {
		return value == null ? "" : name + ": " + value + " ";
	}

	/**
	 * Removes definitions only; questions, filled scales and answers that refer to them stay
	 * stored.
	 */
	public void clearScaleDefinitions() {
		this.definitions.clear();
	}

	public void savePerson(PersonEntity person) {
		this.peoples.put(person.id, copy(person));
	}

	/**
	 * Delegates to the entity's own copy, which carries over all thirteen fields.
	 */
	private ScaleGivenAnswerEntity copy(ScaleGivenAnswerEntity scaleGivenAnswerEntity) {
		return scaleGivenAnswerEntity.copy();
	}


	private PersonEntity copy(PersonEntity p){
		PersonEntity nP = new PersonEntity();
		nP.id= p.id;
		nP.name = p.name;
		nP.surname = p.surname;
		return nP;
	}

	/**
	 * Removes people only; filled scales and answers holding their ids stay stored.
	 */
	public void clearPeople() {
		this.peoples.clear();
	}

	public void saveScaleQuestion(ScaleQuestionEntity question) {
		this.entries.put(question.id, copy(question));
	}

	private ScaleQuestionEntity copy(ScaleQuestionEntity scaleQuestionEntity){
		ScaleQuestionEntity nqe = new ScaleQuestionEntity();
		nqe.id = scaleQuestionEntity.id;
		nqe.defId = scaleQuestionEntity.defId;
		nqe.type = scaleQuestionEntity.type;
		nqe.code = scaleQuestionEntity.code;
		nqe.description = scaleQuestionEntity.description;
		return nqe;
	}

	public void savePossibleAnswer(ScalePossibleAnswerEntity answer) {
		this.answers.put(answer.id, copy(answer));
	}

	/**
	 * alternatives is a String, so copying the reference shares nothing mutable.
	 */
	private ScalePossibleAnswerEntity copy(ScalePossibleAnswerEntity scalePossibleAnswerEntity){
		ScalePossibleAnswerEntity npae = new ScalePossibleAnswerEntity();
		npae.id = scalePossibleAnswerEntity.id;
		npae.description = scalePossibleAnswerEntity.description;
		npae.questionId = scalePossibleAnswerEntity.questionId;
		npae.type = scalePossibleAnswerEntity.type;
		npae.points = scalePossibleAnswerEntity.points;
		npae.alternatives = scalePossibleAnswerEntity.alternatives;
		return npae;
	}

	public void saveIndex(IndexEntity indexEntity) {
		this.indexes.put(indexEntity.id, copy(indexEntity));
	}

	private IndexEntity copy(IndexEntity indexEntity){
		IndexEntity nie = new IndexEntity();
		nie.id = indexEntity.id;
		nie.value = indexEntity.value;
		nie.description = indexEntity.description;
		nie.scaleId = indexEntity.scaleId;
		return nie;
	}

	public void saveSpot(SpotEntity spot) {
		this.spots.put(spot.id, copy(spot));
	}

	private SpotEntity copy(SpotEntity spotEntity){
		SpotEntity nse = new SpotEntity();
		nse.id = spotEntity.id;
		nse.personId = spotEntity.personId;
		nse.description = spotEntity.description;
		return nse;
	}

	private OwnerEntity copy(OwnerEntity owner){
		OwnerEntity oe = new OwnerEntity();
		oe.id = owner.id;
		oe.name = owner.name;
		oe.surname = owner.surname;
		return oe;
	}
}

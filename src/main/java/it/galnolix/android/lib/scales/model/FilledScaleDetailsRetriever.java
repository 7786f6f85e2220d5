/*
 * Builds a FilledScaleDetails tree for one filled scale from the scale row, its ordered questions
 * and its given answers, all read through ScaleContext.scaleGateway. Check questions and question
 * groups go to the root, and every other question goes into the latest group seen, or into the
 * root if no group has appeared yet. Possible answers become entries through a map from the
 * lowercased answer type to a builder method. A missing given answer is replaced by a fresh,
 * unsaved entity. Selecting a titled group stores the question in a static field shared by all
 * retrievers, and then raises the selection listener with newly retrieved details. retrieve must
 * run before any builder, because the builders read scale and givenAnswerByQuestionId.
 */
package it.galnolix.android.lib.scales.model;

import it.galnolix.android.lib.scales.ScaleContext;
import it.galnolix.android.lib.scales.data.FilledScaleEntity;
import it.galnolix.android.lib.scales.data.OwnerEntity;
import it.galnolix.android.lib.scales.data.ScaleGivenAnswerEntity;
import it.galnolix.android.lib.scales.data.ScalePossibleAnswerEntity;
import it.galnolix.android.lib.scales.data.ScaleQuestionEntity;
import it.galnolix.android.lib.scales.entries.ATypeRadioButtonEntry;
import it.galnolix.android.lib.scales.entries.CheckAnswerEntry;
import it.galnolix.android.lib.scales.entries.CodedGroupEntry;
import it.galnolix.android.lib.scales.entries.DateAnswerEntry;
import it.galnolix.android.lib.scales.entries.EmoticonAnswerEntry;
import it.galnolix.android.lib.scales.entries.Media;
import it.galnolix.android.lib.scales.entries.MediaAnswerEntry;
import it.galnolix.android.lib.scales.entries.NoAnswerEntry;
import it.galnolix.android.lib.scales.entries.NumberAnswerEntry;
import it.galnolix.android.lib.scales.entries.QuestionGroupEntry;
import it.galnolix.android.lib.scales.entries.RadioButtonEntry;
import it.galnolix.android.lib.scales.entries.RadioGroupEntry;
import it.galnolix.android.lib.scales.entries.ScaleEntry;
import it.galnolix.android.lib.scales.entries.Store;
import it.galnolix.android.lib.scales.entries.TextAnswerEntry;
import it.galnolix.android.lib.scales.entries.TitledGroupEntry;
import it.galnolix.android.lib.scales.entries.UniqueRadioButtonEntry;
import it.galnolix.android.lib.scales.entries.UnknownAnswerEntry;
import it.galnolix.android.lib.scales.entries.YesAnswerEntry;
import it.galnolix.android.lib.scales.model.entrybuilders.EntryBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

public class FilledScaleDetailsRetriever {

    /**
     * Maps question codes to coded group type names. A unique or multi question whose code is a
     * key becomes a CodedGroupEntry instead of a titled group.
     */
    private static final Map<String, String> codeMapping = new HashMap<>();
    /**
     * This field is static, so it is shared across all instances and survives between retrieve
     * calls. isSelected compares question ids against it to decide which titled group starts out
     * selected.
     */
    private static ScaleQuestionEntity selectedQuestion;
    /**
     * Holds the given answers of the current scale, keyed by question id. It is filled by retrieve
     * and stays null before that call.
     */
    private Map<String, List<ScaleGivenAnswerEntity>> givenAnswerByQuestionId;

    /**
     * The field is static, so the selection made here marks the same question's group as selected
     * in every later retrieve.
     */
    static void setSelectedQuestion(ScaleQuestionEntity selectedQuestion) {
        ScaleContext.logger.logInfo("Selected question: " + selectedQuestion);
        FilledScaleDetailsRetriever.selectedQuestion = selectedQuestion;
    }

    static ScaleQuestionEntity getSelectedQuestion() {
        return selectedQuestion;
    }

    static {
        codeMapping.put("EMOT", "emotion");
        codeMapping.put("ALIM", "food");
        codeMapping.put("BIS_CORP", "poop");
        codeMapping.put("SONNO", "sleep");
        codeMapping.put("MATERIALE", "material");
        codeMapping.put("ATTIV", "activity");
    }
    /**
     * lastGroupEntries is the child list of the most recent question group, and null means that no
     * group has been seen yet. Once a group appears, each later unique, multi or alternative
     * question goes into it until the next group.
     */
    private ArrayList<ScaleEntry> rootEntries;
    private List<ScaleEntry> lastGroupEntries;
    private FilledScaleEntity scale;
    private String scaleId;

    /**
     * The keys are lowercase one-letter answer types. entityToScaleEntry lowercases the type
     * before the lookup, so "T" and "t" both reach createTextAnswer, while the original case
     * decides whether the entry is mandatory.
     */
    private final Map<String, EntryBuilder> entryBuilders = new HashMap<>();
    /**
     * A new notifier is created on each retrieve and shared by every titled group built in that
     * call.
     */
    private TitledGroupEntry.SelectionNotifier notifier;

    /**
     * The builders are method references bound to this instance, so they read this retriever's
     * scale and answer map.
     */
    private FilledScaleDetailsRetriever() {
        entryBuilders.put("t", this::createTextAnswer);
        entryBuilders.put("c", this::createNumberAnswer);
        entryBuilders.put("s", this::createYesAnswer);
        entryBuilders.put("n", this::createNoAnswer);
        entryBuilders.put("d", this::createDateAnswer);
        entryBuilders.put("b", this::createUniqueRadioGroup);
        entryBuilders.put("k", this::createCheckAnswerEntry);
        entryBuilders.put("e", this::createEmoticonAnswer);
        entryBuilders.put("i", this::createMediaAnswer);
    }

    public static FilledScaleDetailsRetriever of(String scaleId) {
        FilledScaleDetailsRetriever retriever = new FilledScaleDetailsRetriever();
        retriever.scaleId = scaleId;
        return retriever;
    }

    /**
     * The order of steps matters. The scale must be loaded before the questions, because they are
     * looked up by scale.defId. The answers must be grouped before any entry is built. The entry
     * state is reset so that a second call builds a new tree.
     */
    public FilledScaleDetails retrieve() {

        scale = ScaleContext.scaleGateway.getFilledScale(scaleId);

        List<ScaleQuestionEntity> orderedQuestions = ScaleContext.scaleGateway.getOrderedQuestionFor(scale.defId);

        givenAnswerByQuestionId = getGivenAnswerByQuestionId();

        rootEntries = new ArrayList<>();
        lastGroupEntries = null;
        notifier = new TitledGroupEntry.SelectionNotifier();
        for (ScaleQuestionEntity q : orderedQuestions) {
            createQuestionEntries(q);
        }

        // A scale without a spot id gives a null description.
        String spotDescription = getSpotDescription(scale.spotId);
        return new FilledScaleDetails(rootEntries, spotDescription, scale.closed);
    }

    /**
     * A null spot id returns null without querying the gateway.
     */
    private String getSpotDescription(String spotId) {
        if (spotId == null) return null;
        return ScaleContext.scaleGateway.getSpot(spotId).description;
    }

    /**
     * Example with questions ordered A1, T1, U1, K1, M1: A1 goes to the root, and T1 adds a group
     * at the root. U1 goes into T1. K1 goes to the root, because check questions skip the group.
     * M1 still goes into T1, because lastGroupEntries keeps pointing at T1's list.
     */
    private void createQuestionEntries(ScaleQuestionEntity question) {
        if (question.type.equals(QuestionTypes.CheckQuestion)) {
            rootEntries.add(createCheckEntry(question));
        } else if (question.type.equals(QuestionTypes.QuestionGroup)) {
            // Later questions are appended to this same list, which was handed to the group entry.
            lastGroupEntries = new ArrayList<>();
            rootEntries.add(new QuestionGroupEntry(question.description, lastGroupEntries));
        } else {
            ScaleEntry newEntry = entityToModel(question);
            if (lastGroupEntries == null)
                rootEntries.add(newEntry);
            else
                lastGroupEntries.add(newEntry);
        }
    }

    /**
     * Answers keep the gateway's order within each question's list. A question with no answers
     * gets no key, so every caller checks for null.
     */
    private Map<String, List<ScaleGivenAnswerEntity>> getGivenAnswerByQuestionId() {
        List<ScaleGivenAnswerEntity> givenAnswers = ScaleContext.scaleGateway.getGivenAnswersForScale(scaleId);
        Map<String, List<ScaleGivenAnswerEntity>> result = new HashMap<>();
        for (ScaleGivenAnswerEntity answer : givenAnswers) {
            if (!result.containsKey(answer.questionId))
                result.put(answer.questionId, new ArrayList<ScaleGivenAnswerEntity>());
            result.get(answer.questionId).add(answer);
        }
        return result;
    }

    /**
     * Answers for this question are loaded from the gateway again and keyed by singleAnswer. Every
     * ordered possible answer without a match gets a new unsaved entity carrying the scale,
     * person, question and possible answer ids. Whether each check entry is mandatory comes from
     * the case of its possible answer's type, and all of them are wrapped in one titled group.
     */
    private ScaleEntry createCheckEntry(final ScaleQuestionEntity question) {
        List<ScaleGivenAnswerEntity> answers = ScaleContext.scaleGateway.getGivenAnswersForScaleQuestion(scaleId, question.id);
        // Collectors.toMap throws IllegalStateException if two given answers share the same
        // singleAnswer.
        Map<String, ScaleGivenAnswerEntity> answerByAnswerId = answers.stream().collect(Collectors.toMap(a -> a.singleAnswer, a -> a));

        List<ScalePossibleAnswerEntity> possibleAnswers = ScaleContext.scaleGateway.getOrderedAnswersForQuestion(question.id);
        List<ScaleEntry> entries = new ArrayList<>();
        for (ScalePossibleAnswerEntity possibleAnswer : possibleAnswers) {
            if (!answerByAnswerId.containsKey(possibleAnswer.id)) {
                ScaleGivenAnswerEntity newAnswer = new ScaleGivenAnswerEntity();
                newAnswer.scaleId = scale.id;
                newAnswer.personId = scale.personId;
                newAnswer.questionId = question.id;
                newAnswer.singleAnswer = possibleAnswer.id;
                answerByAnswerId.put(possibleAnswer.id, newAnswer);
            }
            ScaleEntry entry = createCheckAnswerEntry(possibleAnswer, answerByAnswerId.get(possibleAnswer.id), isMandatory(possibleAnswer.type));
            entries.add(entry);
        }
        return wrappedByTitleGroupEntry(question, entries);
    }

    /**
     * The group starts selected when this question's id matches the static selected question.
     * changeSelection acts only when the group becomes selected: it stores the question, rebuilds
     * the selected scale's details and raises the listener. Deselecting leaves the stored question
     * unchanged.
     */
    private ScaleEntry wrappedByTitleGroupEntry(final ScaleQuestionEntity question, List<ScaleEntry> entries) {
        boolean selected = isSelected(question);
        return new TitledGroupEntry(question.description, selected, entries, notifier) {
            @Override
            protected void changeSelection(boolean selected) {
                if (selected) {
                    ScaleContext.logger.logInfo("Selecting scale: " + scale.defId + " q: " + question.id);
                    setSelectedQuestion(question);
                    raiseScaleSelectionListener();
                }
            }
        };
    }

    /**
     * The entry is read-only when the scale is closed, and its owner is resolved from the given
     * answer's ownerId.
     */
    private TextAnswerEntry createTextAnswer(ScalePossibleAnswerEntity possibleAnswer, ScaleGivenAnswerEntity givenAnswer, boolean mandatory) {
        return new TextAnswerEntry(possibleAnswer.description, givenAnswer, possibleAnswer.points, mandatory, scale.closed, getOwner(givenAnswer.ownerId));
    }

    /**
     * A null owner id gives a null Owner and skips the gateway lookup. Otherwise the owner's name
     * and surname are copied from the owner entity.
     */
    private Owner getOwner(String ownerId) {
        if (ownerId == null) return null;
        OwnerEntity owner = ScaleContext.ownerGateway.getById(ownerId);
        return new Owner(ownerId, owner.name, owner.surname);
    }

    /**
     * Fetches details for the currently selected filled scale through SelectedFilledScaleRetriever
     * and passes them to the listener in ScaleUseCase.
     */
    private void raiseScaleSelectionListener() {
        raiseScaleSelectionListener(SelectedFilledScaleRetriever.create().retrieve());
    }

    private void raiseScaleSelectionListener(FilledScaleDetails scaleDetails) {
        ScaleUseCase.raiseSelectionListener(scaleDetails);
    }

    /**
     * Alternative questions keep one answer per question, so the first answer in the list is used
     * and any others are ignored. With no answers, this returns a new unsaved entity that has no
     * singleAnswer set.
     */
    private ScaleGivenAnswerEntity getGivenAnswerFor(ScaleQuestionEntity question) {
        List<ScaleGivenAnswerEntity> answers = givenAnswerByQuestionId.get(question.id);
        if (answers != null) {
            return answers.get(0);
        }
        ScaleGivenAnswerEntity newEntity = new ScaleGivenAnswerEntity();
        newEntity.scaleId = scaleId;
        newEntity.personId = scale.personId;
        newEntity.questionId = question.id;
        return newEntity;
    }

    /**
     * Matches on singleAnswer against the possible answer id. Example: if question q has answers
     * with singleAnswer p2 and p5, possible answer p5 gets the second one. Possible answer p3 gets
     * a new entity with singleAnswer p3 and a null owner.
     */
    private ScaleGivenAnswerEntity getGivenSingleAnswerFor(ScaleQuestionEntity question, ScalePossibleAnswerEntity possible) {
        List<ScaleGivenAnswerEntity> answers = givenAnswerByQuestionId.get(question.id);
        if (answers != null)
            for (ScaleGivenAnswerEntity a : answers)
                if (a.singleAnswer != null && a.singleAnswer.equals(possible.id))
                    return a;
        ScaleGivenAnswerEntity newEntity = new ScaleGivenAnswerEntity();
        newEntity.scaleId = scaleId;
        newEntity.personId = scale.personId;
        newEntity.questionId = question.id;
        newEntity.singleAnswer = possible.id;
        newEntity.ownerId = null;
        return newEntity;
    }

    /**
     * Used both by the "k" builder and by createCheckEntry.
     */
    private CheckAnswerEntry createCheckAnswerEntry(ScalePossibleAnswerEntity possibleAnswer, ScaleGivenAnswerEntity givenAnswer, boolean mandatory) {
        return new CheckAnswerEntry(
                possibleAnswer.description, givenAnswer, possibleAnswer.points, mandatory, scale.closed, getOwner(givenAnswer.ownerId)
        );
    }

    /**
     * Stamps the answer with the current owner's id, or with null when there is no current owner.
     * An answer without an id is inserted, and the generated id is stored back on it, so the next
     * save updates the same row instead of adding another.
     */
    private void saveOrUpdateAnswer(ScaleGivenAnswerEntity newEntity) {
        OwnerEntity currentOwner = ScaleContext.ownerGateway.getCurrent();
        newEntity.ownerId = null;
        if (currentOwner != null) {
            newEntity.ownerId = currentOwner.id;
        }
        if (newEntity.id == null)
            newEntity.id = ScaleContext.scaleGateway.saveAnswer(newEntity);
        else
            ScaleContext.scaleGateway.updateAnswer(newEntity);
    }

    /**
     * Any type other than the codes listed here yields an UnknownAnswerEntry that carries the
     * question id and type, so the build does not fail.
     */
    private ScaleEntry entityToModel(final ScaleQuestionEntity question) {
        String type = question.type;
        if (type.equals(QuestionTypes.QuestionGroup)) {
            return new QuestionGroupEntry(question.description, new ArrayList<>());
        } else if (type.equals(QuestionTypes.AlternativeQuestion)) {
            return createAQuestionGroupEntry(question);
        } else if (type.equals(QuestionTypes.UniqueQuestion)) {
            return createUQuestionGroupEntry(question);
        } else if (type.equals(QuestionTypes.MultiQuestion)) {
            return createMQuestionGroupEntry(question);
        }
        return new UnknownAnswerEntry("No matching entry for question id: " + question.id + " with type: " + question.type);
    }

    /**
     * Each possible answer becomes its own entry, paired with the given answer matched by
     * singleAnswer. A mapped code replaces the titled group with a CodedGroupEntry, so such a
     * question has no selection wrapper. For example, code "SONNO" gives a coded group of type
     * "sleep".
     */
    private ScaleEntry createUQuestionGroupEntry(final ScaleQuestionEntity question) {
        List<ScalePossibleAnswerEntity> possibleAnswers = ScaleContext.scaleGateway.getOrderedAnswersForQuestion(question.id);
        List<ScaleEntry> entries = possibleAnswers.stream()
                .map(a -> entityToScaleEntry(a, getGivenSingleAnswerFor(question, a)))
                .collect(Collectors.toList());
        if (question.code != null && codeMapping.containsKey(question.code)) {
            String type = codeMapping.get(question.code);
            return new CodedGroupEntry(type, entries);
        }
        return wrappedByTitleGroupEntry(question, entries);
    }

    /**
     * Builds entries in the same way as createUQuestionGroupEntry, including the coded group case.
     */
    private ScaleEntry createMQuestionGroupEntry(final ScaleQuestionEntity question) {
        List<ScalePossibleAnswerEntity> possibleAnswers = ScaleContext.scaleGateway.getOrderedAnswersForQuestion(question.id);
        List<ScaleEntry> entries = possibleAnswers.stream()
                .map(a -> entityToScaleEntry(a, getGivenSingleAnswerFor(question, a))).collect(Collectors.toList());
        if (question.code != null && codeMapping.containsKey(question.code)) {
            String type = codeMapping.get(question.code);
            return new CodedGroupEntry(type, entries);
        }
        return wrappedByTitleGroupEntry(question, entries);
    }

    /**
     * All radio buttons share one given answer entity and one owner Store, which starts from that
     * answer's owner. The buttons and the group are never mandatory, and they are read-only when
     * the scale is closed.
     */
    private ScaleEntry createAQuestionGroupEntry(final ScaleQuestionEntity question) {
        ScaleGivenAnswerEntity givenAnswerEntity = getGivenAnswerFor(question);

        Collection<ScalePossibleAnswerEntity> possibleAnswers = ScaleContext.scaleGateway.getOrderedAnswersForQuestion(question.id);

        Store<Owner> ownerStore = new Store<>(getOwner(givenAnswerEntity.ownerId));
        List<RadioButtonEntry> buttons = possibleAnswers.stream()
                .map(possible -> createRadioAnswer(possible, givenAnswerEntity, false, ownerStore))
                .collect(Collectors.toList());
        RadioGroupEntry radio = new RadioGroupEntry(question.description, givenAnswerEntity, buttons, false, scale.closed, ownerStore);

        List<ScaleEntry> groupEntries = new ArrayList<>();
        groupEntries.add(radio);

        return wrappedByTitleGroupEntry(question, groupEntries);
    }

    /**
     * The comparison uses ids rather than object identity, because the stored question may be a
     * different instance from an earlier retrieve.
     */
    private boolean isSelected(ScaleQuestionEntity question) {
        ScaleQuestionEntity selectedQuestion = getSelectedQuestion();
        return selectedQuestion != null && selectedQuestion.id.equals(question.id);
    }

    /**
     * Example: type "T" is mandatory and lowercases to "t", which reaches createTextAnswer. Type
     * "t" reaches the same builder but is not mandatory. Type "x" gives an UnknownAnswerEntry.
     * Locale.US keeps "I" mapping to "i", which a Turkish default locale would turn into a dotless
     * i and so miss the media builder.
     */
    private ScaleEntry entityToScaleEntry(ScalePossibleAnswerEntity possibleAnswer, ScaleGivenAnswerEntity givenAnswer) {
        boolean mandatory = isMandatory(possibleAnswer.type);
        String runtimeType = possibleAnswer.type.toLowerCase(Locale.US);
        EntryBuilder entryBuilder = entryBuilders.get(runtimeType);
        if (entryBuilder == null) {
            return new UnknownAnswerEntry("No matching entry for answer id: " + possibleAnswer.id + " with type: " + possibleAnswer.type);
        }
        return entryBuilder.createEntry(possibleAnswer, givenAnswer, mandatory);
    }

    /**
     * The emoticon entry does not use the possible answer's description or points.
     */
    private ScaleEntry createEmoticonAnswer(ScalePossibleAnswerEntity possibleAnswer, ScaleGivenAnswerEntity givenAnswer, boolean mandatory) {
        return new EmoticonAnswerEntry(givenAnswer, mandatory, scale.closed, getOwner(givenAnswer.ownerId));
    }

    /**
     * Existing media comes from every given answer of the question, not only from those for this
     * possible answer. Each answer becomes a Media with its id, path, creation date and
     * description, and its type is taken from the media gateway. Deletion goes to the gateway by
     * media id, while both update and save go through mapAndSaveMedia. The entry gets a null
     * owner.
     */
    private MediaAnswerEntry createMediaAnswer(final ScalePossibleAnswerEntity possibleAnswer, ScaleGivenAnswerEntity answer, boolean mandatory) {
        // A question with no given answers gives an empty media list.
        List<ScaleGivenAnswerEntity> givenAnswers = givenAnswerByQuestionId.get(possibleAnswer.questionId);
        if (givenAnswers == null)
            givenAnswers = new ArrayList<>();
        List<Media> existingMedia = new ArrayList<>();
        for (ScaleGivenAnswerEntity givenAnswer : givenAnswers) {
            Media media = new Media();
            media.id = givenAnswer.id;
            media.path = givenAnswer.mediaName;
            media.created = givenAnswer.dateContent;
            media.description = givenAnswer.textGivenAnswer;
            media.type = ScaleContext.mediaGateway.getMediaTypeFor(media.path);
            existingMedia.add(media);
        }
        return new MediaAnswerEntry(existingMedia, answer, mandatory, scale.closed, null) {
            @Override
            protected void deleteMedia(Media media) {
                ScaleContext.scaleGateway.deleteGivenAnswer(media.id);
            }

            @Override
            protected void updateMedia(Media media) {
                mapAndSaveMedia(media, possibleAnswer.id, possibleAnswer.questionId);
            }

            @Override
            protected void saveMedia(Media media) {
                mapAndSaveMedia(media, possibleAnswer.id, possibleAnswer.questionId);
            }
        };
    }

    /**
     * Builds a new entity from the media and stores the possible answer id in multiAnswer rather
     * than in singleAnswer. The id that saveOrUpdateAnswer generates is copied back onto the
     * media, so a later update changes the same row.
     */
    private void mapAndSaveMedia(Media media, String possibleAnswerId, String questionId) {
        ScaleGivenAnswerEntity mediaAnswer = new ScaleGivenAnswerEntity();
        mediaAnswer.id = media.id;
        mediaAnswer.dateContent = media.created;
        mediaAnswer.textGivenAnswer = media.description;
        mediaAnswer.mediaName = media.path;
        mediaAnswer.personId = scale.personId;
        mediaAnswer.scaleId = scale.id;
        mediaAnswer.multiAnswer = possibleAnswerId;
        mediaAnswer.questionId = questionId;
        saveOrUpdateAnswer(mediaAnswer);
        media.id = mediaAnswer.id;
    }

    private NumberAnswerEntry createNumberAnswer(ScalePossibleAnswerEntity possibleAnswer, ScaleGivenAnswerEntity givenAnswer, boolean mandatory) {
        return new NumberAnswerEntry(possibleAnswer.description, givenAnswer, possibleAnswer.points, mandatory, scale.closed, getOwner(givenAnswer.ownerId));
    }

    private YesAnswerEntry createYesAnswer(ScalePossibleAnswerEntity possibleAnswer, ScaleGivenAnswerEntity givenAnswer, boolean mandatory) {
        return new YesAnswerEntry(
                givenAnswer, possibleAnswer.description, possibleAnswer.points, mandatory, scale.closed, getOwner(givenAnswer.ownerId)
        );
    }

    private NoAnswerEntry createNoAnswer(ScalePossibleAnswerEntity possibleAnswer, ScaleGivenAnswerEntity givenAnswer, boolean mandatory) {
        return new NoAnswerEntry(
                givenAnswer, possibleAnswer.description, possibleAnswer.points, mandatory, scale.closed, getOwner(givenAnswer.ownerId)
        );
    }

    private DateAnswerEntry createDateAnswer(ScalePossibleAnswerEntity possibleAnswer, ScaleGivenAnswerEntity answer, boolean mandatory) {
        return new DateAnswerEntry(
                answer, possibleAnswer.description, mandatory, scale.closed, getOwner(answer.ownerId), possibleAnswer.points
        );
    }

    /**
     * Example: "0,Never,1.5,Sometimes,3,Always" gives three buttons worth 0, 1.5 and 3 points. An
     * odd number of items throws ArrayIndexOutOfBoundsException on the last description, and
     * non-numeric points throw NumberFormatException. All buttons share the given answer, the
     * possible answer id and the owner store.
     */
    private RadioGroupEntry createUniqueRadioGroup(ScalePossibleAnswerEntity possibleAnswer, ScaleGivenAnswerEntity givenAnswer, boolean mandatory) {
        // alternatives alternate points and description: "points,description,points,description,..."
        String[] answers = possibleAnswer.alternatives.split(",");

        Store<Owner> ownerStore = new Store<>(getOwner(givenAnswer.ownerId));
        List<RadioButtonEntry> buttons = new ArrayList<>();
        for (int i = 0; i < answers.length; i += 2) {
            float points = Float.parseFloat(answers[i]);
            String description = answers[i + 1];
            buttons.add(new UniqueRadioButtonEntry(
                    description, givenAnswer, possibleAnswer.id, points, mandatory, scale.closed, ownerStore)
            );
        }

        return new RadioGroupEntry(possibleAnswer.description, givenAnswer, buttons, mandatory, scale.closed, ownerStore);
    }

    /**
     * The button is read-only when the scale is closed.
     */
    private ATypeRadioButtonEntry createRadioAnswer(ScalePossibleAnswerEntity possibleAnswer, ScaleGivenAnswerEntity givenAnswerEntity, boolean mandatory, Store<Owner> ownerStore) {
        return new ATypeRadioButtonEntry(possibleAnswer.description, givenAnswerEntity, possibleAnswer.id, possibleAnswer.points, mandatory, isReadonly(), ownerStore);
    }

    private boolean isReadonly() {
        return scale.closed;
    }

    // a type is mandatory when it contains no lowercase character
    private boolean isMandatory(String type) {
        // Example: "T" gives true and "t" gives false.
        char[] chars = type.toCharArray();
        for (char c : chars) {
            if (Character.isLowerCase(c))
                return false;
        }
        return true;
    }
}

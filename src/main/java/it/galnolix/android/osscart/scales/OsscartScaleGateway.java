/*
 * Serves the scale library's ScaleGateway from the cart's greenDAO session, which it takes from
 * OssCartDaoSessionManager once at construction, and reads scale indexes from ScaleDatabase. Each
 * read queries entity rows and maps them through the toModel overloads, turning numeric keys into
 * strings; each write turns strings back into Integer keys with toDbId. Writes keep a sync status
 * on the rows: new rows get "N", changed synced rows "U", deleted synced rows "D". Reads skip "D"
 * rows. Scale types are shown only when one of the logged operator's profiles is listed in the
 * type's roles. questionCache is shared between getOrderedQuestionFor, which fills it, and
 * isCheck, which reads it while answers are saved and loaded.
 */
package it.galnolix.android.osscart.scales;

import it.galnolix.android.lib.auth.model.RiaOperator;
import it.galnolix.android.lib.auth.service.MultipleRiaOperatorSessionManager;
import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.DaoSession;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.GuestEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.ScaleAnswerEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.ScaleObservationEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.ScaleQuestionEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.ScaleTypeEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.ScalesEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.GuestEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.ScaleAnswerEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.ScaleObservationEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.ScaleQuestionEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.ScaleTypeEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.ScalesEntity;
import it.galnolix.android.lib.scales.ScaleContext;
import it.galnolix.android.lib.scales.data.FilledScaleEntity;
import it.galnolix.android.lib.scales.data.IndexEntity;
import it.galnolix.android.lib.scales.data.PersonEntity;
import it.galnolix.android.lib.scales.data.ScaleDefinitionEntity;
import it.galnolix.android.lib.scales.data.ScaleGateway;
import it.galnolix.android.lib.scales.data.ScaleGivenAnswerEntity;
import it.galnolix.android.lib.scales.data.ScalePossibleAnswerEntity;
import it.galnolix.android.lib.scales.model.SpotEntity;
import it.galnolix.android.osscart.infrastructure.greendao.OssCartDaoSessionManager;
import it.galnolix.android.osscart.scales.data.Index;
import it.galnolix.android.osscart.scales.data.ScaleDatabase;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.WhereCondition;

public class OsscartScaleGateway implements ScaleGateway {

    /**
     * Read only by getIndexesForScale; it holds the indexes, which are not in the greenDAO
     * session.
     */
    private ScaleDatabase db;
    /**
     * Entities loaded through this session stay in its identity scope and are shared across calls
     * until clearCaches clears it.
     */
    private final DaoSession session;

    public OsscartScaleGateway(ScaleDatabase db) {
        this.db = db;
        session = OssCartDaoSessionManager.getInstance().getSession();
    }

    //cache for answers, since there are many but come from the same questions
    private Map<Integer, ScaleQuestionEntity> questionCache = new HashMap<>();

    /**
     * Only getOrderedQuestionFor fills the cache. After clearing, isCheck looks each question up
     * in the database until the questions are loaded again. The session's entities are dropped
     * too: the sync writes the same rows through the ContentProvider (atr, keys, statuses).
     */
    public void clearCaches(){
        questionCache.clear();
        session.clear();
    }


    @Override
    public void saveFilledScale(FilledScaleEntity scale) {

        // The type row whose ats equals defId must exist, because its cge is copied onto the new
        // scale and the scale's questions are found through that cge.
        ScalesEntity e = new ScalesEntity();
        e.setAna(toDbId(scale.personId));
        e.setAts(toDbId(scale.defId));
        e.setSince(scale.created.toEpochMilli());
        // A closed scale gets until = now, so toModel reports it as closed at once. An open one
        // gets a far-future until, so the check until <= now stays false.
        if (scale.closed) {
            e.setUntil(Instant.now().toEpochMilli());
        } else {
            e.setUntil(Instant.parse("2999-12-12T00:00:00.000Z").toEpochMilli());
        }
        e.setCge(session.getScaleTypeEntityDao().queryBuilder().where(ScaleTypeEntityDao.Properties.Ats.eq(toDbId(scale.defId))).unique().getCge());

        // Rows created here start with key "NK" and status "N". deleteScale removes such rows
        // outright instead of marking them "D".
        e.setKey("NK");
        e.setSyncStatus("N");

        session.getScalesEntityDao().save(e);
    }

    @Override
    public List<ScaleDefinitionEntity> getScaleDefinitions() {
        // With nobody logged in there is no active operator for filterTypesByRoles to cast, so an
        // empty list is returned first.
        if( !MultipleRiaOperatorSessionManager.getInstance().isSomeoneLogged() )
            return new ArrayList<>();

        return session
                .getScaleTypeEntityDao()
                .loadAll()
                .stream()
                .filter(this::filterTypesByRoles)
                .map(this::toModel)
                .collect(Collectors.toList());
    }

    /**
     * Roles is one string of profile numbers, each wrapped in asterisks. For example, roles
     * "*3*12*" matches an operator with profile 12 through contains("*12*"). A null roles value
     * hides the type.
     */
    private boolean filterTypesByRoles(ScaleTypeEntity scaleType) {

        //if no roles specified= nobody know about the scales
        if (scaleType.getRoles() == null)
            return false;

        // Assumes the active logged operator is a RiaOperator. One matching profile is enough.
        return ((RiaOperator)MultipleRiaOperatorSessionManager.getInstance().getActiveLoggedOperator())
                .getProfiles().stream()
                .anyMatch(integer -> scaleType.getRoles().contains("*" + integer + "*"));
    }

    @Override
    public PersonEntity getPerson(String id) {
        // unique() throws DaoException when more than one guest has this ana. The error is logged
        // with the id and then rethrown to the caller.
        PersonEntity toReturn = null;
        try {
            GuestEntity loadedEntity = session.getGuestEntityDao()
                    .queryBuilder()
                    .where(GuestEntityDao.Properties.Ana.eq(toDbId(id))).unique();
            toReturn = toModel(loadedEntity);
        } catch (DaoException e) {
            ScaleContext.logger.logError("Error while loading person with id:" + id, e);
            throw e;
        }
        return toReturn;
    }

    private PersonEntity toModel(GuestEntity guest) {
        PersonEntity toReturn = new PersonEntity();
        toReturn.name = guest.getName();
        toReturn.surname = guest.getSurname();
        toReturn.id = toModelId(guest.getAna());
        return toReturn;
    }

    @Override
    public List<FilledScaleEntity> getFilledScalesForDef(String defId, String personId) {
        // If the operator's profiles do not cover this type, the result is an empty list, even
        // when the person has scales of that type.
        if( !isValidScaleTypeForOperator(defId) )
            return new ArrayList<>();

        // Only scales of this person and this type are returned, and rows marked "D" are left out.
        return session
                .getScalesEntityDao()
                .queryBuilder()
                .where(ScalesEntityDao.Properties.Ana.eq(toDbId(personId)),
                        ScalesEntityDao.Properties.Ats.eq(toDbId(defId))
                        ,scaleNotDeleted())
                .list()
                .stream()
                .map(this::toModel)
                .collect(Collectors.toList());
    }

    /**
     * Runs the same asterisk-wrapped profile match as filterTypesByRoles, but on one type looked
     * up by its ats.
     */
    private boolean isValidScaleTypeForOperator(String defId) {
        ScaleTypeEntity scaleType = session.getScaleTypeEntityDao().queryBuilder()
                .where(ScaleTypeEntityDao.Properties.Ats.eq(toDbId(defId))).unique();

        return ((RiaOperator)MultipleRiaOperatorSessionManager.getInstance().getActiveLoggedOperator())
                .getProfiles().stream()
                .anyMatch(integer -> scaleType.getRoles().contains("*" + integer + "*"));
    }

    @Override
    public List<FilledScaleEntity> getFilledScalesForDef(String defId) {
        if( !isValidScaleTypeForOperator(defId) )
            return new ArrayList<>();

        // Same role check and "D" filter as the two-argument overload, but for every person.
        return session
                .getScalesEntityDao()
                .queryBuilder()
                .where(ScalesEntityDao.Properties.Ats.eq(toDbId(defId)),
                       scaleNotDeleted())
                .list()
                .stream()
                .map(this::toModel)
                .collect(Collectors.toList());
    }

    @Override
    public FilledScaleEntity getFilledScale(String entryId) {
        // entryId is parsed to an Integer and widened to the Long primary key. Unlike the list
        // queries, this load does not exclude "D" rows.
        return toModel(session.getScalesEntityDao().load(Long.valueOf(toDbId(entryId))));
    }

    @Override
    public List<it.galnolix.android.lib.scales.data.ScaleQuestionEntity> getOrderedQuestionFor(String scaleId) {
        ScaleTypeEntity scaleTypeEntity = session
                .getScaleTypeEntityDao()
                .queryBuilder()
                .where(ScaleTypeEntityDao.Properties.Ats.eq(scaleId))
                .unique();

        // Questions are found by the type's cge, not its ats, and sorted by sort_order. peek
        // caches each one by cgt, so isCheck can answer later without a query. Each model gets
        // defId = scaleId.
        return session
                .getScaleQuestionEntityDao()
                .queryBuilder()
                .where(ScaleQuestionEntityDao.Properties.Scale.eq(scaleTypeEntity.getCge()))
                .orderAsc(ScaleQuestionEntityDao.Properties.Sort_order)
                .list()
                .stream()
                .peek(this::cache)
                .map(e -> this.toModel(e, scaleId))
                .collect(Collectors.toList());
    }

    private void cache(ScaleQuestionEntity scaleQuestionEntity) {
        questionCache.put(scaleQuestionEntity.getCgt(), scaleQuestionEntity);
    }

    @Override
    public List<ScalePossibleAnswerEntity> getOrderedAnswersForQuestion(String questionId) {
        // Possible answers are ordered by sort_order, and their ids come from cge.
        return session.getScaleAnswerEntityDao()
                .queryBuilder()
                .where(ScaleAnswerEntityDao.Properties.Question.eq(toDbId(questionId)))
                .orderAsc(ScaleAnswerEntityDao.Properties.Sort_order)
                .list()
                .stream()
                .map(this::toModel)
                .collect(Collectors.toList());
    }

    @Override
    public String saveAnswer(ScaleGivenAnswerEntity answer) {

        // The id is assigned when the row is saved, so it is read back after save and returned as
        // the new answer id.
        ScaleObservationEntity obs=new ScaleObservationEntity();

        populateObservation(obs, answer);

        ScaleContext.logger.logInfo("save answer: " + answer);
        session.getScaleObservationEntityDao().save(obs);
        return toModelId(obs.getId());
    }

    @Override
    public void updateAnswer(ScaleGivenAnswerEntity answer) {

        // answer.id must be the key of an existing observation. populateObservation then changes
        // its status from "S" to "U" before the update.
        ScaleObservationEntity observation = session.getScaleObservationEntityDao().load((long) toDbId(answer.id));

        populateObservation(observation, answer);

        ScaleContext.logger.logInfo("update answer: " + answer);
        session.getScaleObservationEntityDao().update(observation);
    }

    @Override
    public List<ScaleGivenAnswerEntity> getGivenAnswersForScale(String scaleId) {
        // Only answers not marked "D" are returned, in the order the query gives, which is not
        // sorted.
        return session
                .getScaleObservationEntityDao()
                .queryBuilder()
                .where(ScaleObservationEntityDao.Properties.Scale_id.eq(toDbId(scaleId)),
                        scaleObservationNotDeleted())
                .list()
                .stream()
                .map(this::toModel)
                .collect(Collectors.toList());
    }


    @Override
    public List<ScaleGivenAnswerEntity> getGivenAnswersForScaleQuestion(String scaleId, String questionId) {
        return session.getScaleObservationEntityDao().queryBuilder()
                .where(ScaleObservationEntityDao.Properties.Scale_id.eq(toDbId(scaleId))
                , ScaleObservationEntityDao.Properties.Question.eq(toDbId(questionId)),
                        scaleObservationNotDeleted())
                .list()
                .stream()
                .map(this::toModel)
                .collect(Collectors.toList());
    }

    @Override
    public List<SpotEntity> getSpots() {
        // Spots are not backed by any table here: this returns an empty list and getSpot returns
        // null.
        return new ArrayList<>();
    }

    @Override
    public SpotEntity getSpot(String spotId) {
        return null;
    }

    @Override
    public List<IndexEntity> getIndexesForScale(String id) {
        // Indexes are keyed by the scale's atr, not its local id. A missing scale, a scale with no
        // atr yet, or one marked "D" gives an empty list.
        ScalesEntity loadedEntity = session.getScalesEntityDao().load((long) toDbId(id));
        if( loadedEntity == null )
            return new ArrayList<>();

        if( loadedEntity.getAtr() == null || loadedEntity.getSyncStatus().equals("D") )
            return new ArrayList<>();

        return db.indexDao().getByScaleId(loadedEntity.getAtr())
                .stream()
                .map(this::toModel)
                .collect(Collectors.toList());
    }

    @Override
    public void closeFilledScale(String id) {
        // Setting until to now makes toModel report the scale as closed. update also moves a
        // synced row from "S" to "U".
        ScalesEntity loadedEntity = session.getScalesEntityDao().load((long) toDbId(id));
        loadedEntity.setUntil(Instant.now().toEpochMilli());
        update(loadedEntity);
    }

    @Override
    public void deleteScale(String scaleId) {
        ScalesEntity scale = session.getScalesEntityDao().load((long) toDbId(scaleId));
        //if the scale was never synced, delete it, otherwise update the status
        if( scale.getSyncStatus().equals("N") )
            session.delete(scale);
        else {
            // The marked row stays in the table, and scaleNotDeleted hides it from the list
            // queries.
            scale.setSyncStatus("D");
            session.update(scale);
        }
    }

    @Override
    public void deleteGivenAnswer(String id) {

        // Same rule as deleteScale: a row still in "N" is removed, any other row is marked "D" and
        // hidden by scaleObservationNotDeleted.
        ScaleObservationEntity entity = session.getScaleObservationEntityDao().load((long) toDbId(id));
        if( entity.getSyncStatus().equals("N") )
            session.getScaleObservationEntityDao().delete(entity);
        else {
            entity.setSyncStatus("D");
            session.getScaleObservationEntityDao().update(entity);
        }
    }

    @Override
    public void reopenScale(FilledScaleEntity scale) {
        ScalesEntity loadedEntity = session.getScalesEntityDao().load((long) toDbId(scale.id));
        // The same far-future until used by saveFilledScale makes toModel report the scale as open
        // again.
        loadedEntity.setUntil(Instant.parse("2999-12-12T00:00:00.000Z").toEpochMilli());
        update(loadedEntity);
    }

    /**
     * Only "S" becomes "U". "N" stays "N", so a row that was never synced is still treated as new,
     * and "D" is left as it is.
     */
    private void update(BaseEntity e){
        if( e.getSyncStatus().equals("S") )
            e.setSyncStatus("U");
        session.update(e);
    }

    @Override
    public List<PersonEntity> getPersonForScaleCreation() {
        // Persons are sorted by surname, then by name for equal surnames.
        Comparator<GuestEntity> comparator = Comparator.comparing(GuestEntity::getSurname).thenComparing(GuestEntity::getName);
        return session.getGuestEntityDao().loadAll().stream().sorted(comparator).map(this::toModel).collect(Collectors.toList());
    }

    private ScaleDefinitionEntity toModel(ScaleTypeEntity scaleType) {
        ScaleDefinitionEntity toReturn  =new ScaleDefinitionEntity();
        // The type's descr becomes the model's name, and its code becomes the description.
        toReturn.id = toModelId(scaleType.getAts());
        toReturn.name = scaleType.getDescr();
        toReturn.description = scaleType.getCode();
        return toReturn;
    }

    //----- helper converters ----------------

    private IndexEntity toModel(Index index) {
        // Ids are turned into strings. Description and value are copied unchanged.
        IndexEntity toReturn = new IndexEntity();
        toReturn.id = toModelId(index.id);
        toReturn.scaleId = toModelId(index.scaleId);
        toReturn.description = index.description;
        toReturn.value = index.value;
        return toReturn;
    }

    private FilledScaleEntity toModel(ScalesEntity scalesEntity) {
        FilledScaleEntity toReturn = new FilledScaleEntity();
        toReturn.id = toModelId(scalesEntity.getId());
        toReturn.defId = toModelId(scalesEntity.getAts());
        toReturn.personId = toModelId(scalesEntity.getAna());
        toReturn.created = Instant.ofEpochMilli(scalesEntity.getSince());
        // A scale counts as closed once its until is set and not later than now. For example, an
        // until of now - 1 ms is closed, and the far-future value is open.
        toReturn.closed = scalesEntity.getUntil() != null && scalesEntity.getUntil() <= Instant.now().toEpochMilli();
        return toReturn;
    }

    private it.galnolix.android.lib.scales.data.ScaleQuestionEntity toModel(ScaleQuestionEntity entity, String defId) {
        it.galnolix.android.lib.scales.data.ScaleQuestionEntity toReturn = new it.galnolix.android.lib.scales.data.ScaleQuestionEntity();
        // The id comes from cgt, the same key that questionCache and isCheck use.
        toReturn.id = toModelId(entity.getCgt());
        toReturn.description = entity.getDescr();
        toReturn.code = entity.getCode();
        toReturn.type = entity.getTypology();
        toReturn.defId = defId;
        return toReturn;
    }

    private void populateObservation(ScaleObservationEntity obs, ScaleGivenAnswerEntity answer){

        // The numeric string answers are parsed with Integer.parseInt, and null passes through as
        // null.
        obs.setSingle_answer(stringToInt(answer.singleAnswer));
        obs.setQuestion(toDbId(answer.questionId));
        obs.setAna(toDbId(answer.personId));
        obs.setScale_id(toDbId(answer.scaleId));

        // atr is copied from the parent scale only when the observation has none and the scale
        // already has one. An existing atr is never overwritten.
        if (obs.getAtr() == null) {
            ScalesEntity scale = session.getScalesEntityDao().load((long) toDbId(answer.scaleId));
            if (scale != null && scale.getAtr()!=null)
                obs.setAtr(scale.getAtr());
        }

        // For a question of typology "K" the answer goes to check_content as "1"/"0"; for any
        // other typology it goes to bool_content as "S"/"N". The other column is not touched.
        if (isCheck(toDbId(answer.questionId)))
            obs.setCheck_content(booleanToNumber(answer.booleanGivenAnswer));
        else
            obs.setBool_content(booleanToString(answer.booleanGivenAnswer));
        obs.setDate_content(instantToLong(answer.dateContent));
        obs.setMulti_answer(stringToInt(answer.multiAnswer));

        obs.setNumb_content(answer.numberGivenAnswer);
        obs.setText_content(answer.textGivenAnswer);
        obs.setPoints(answer.points);

        // time_done is set only the first time, so later updates keep the original time.
        if( obs.getTime_done() == null )
            obs.setTime_done(Instant.now().toEpochMilli());

        // A null or "N" status stays "N". Any other status, such as "S", becomes "U".
        if (obs.getSyncStatus() == null || obs.getSyncStatus().equals("N")) {
            obs.setSyncStatus("N");

        } else {
            obs.setSyncStatus("U");
        }

        if (obs.getKey() == null) {
            obs.setKey("NK");
        }

        // The owner id is written on every call, so an update replaces the stored ria.
        obs.setRia(toDbId(answer.ownerId));
    }

    private ScaleGivenAnswerEntity toModel(ScaleObservationEntity obs) {

        ScaleGivenAnswerEntity toReturn = new ScaleGivenAnswerEntity();
        toReturn.id = toModelId(obs.getId());

        // The int columns are read back as strings; for example, 3 becomes "3".
        toReturn.singleAnswer = readIntAnswer(obs.getSingle_answer());
        toReturn.questionId = toModelId(obs.getQuestion());
        toReturn.personId = toModelId(obs.getAna());
        toReturn.scaleId = toModelId(obs.getScale_id());
        // The boolean is read from the same column that populateObservation chose, again using
        // isCheck.
        if(isCheck(obs.getQuestion()) )
            toReturn.booleanGivenAnswer = readBoolAnswer(obs.getCheck_content());
        else
            toReturn.booleanGivenAnswer = readBoolAnswer(obs.getBool_content());
        toReturn.dateContent = readInstantAnswer(obs.getDate_content());
        toReturn.multiAnswer = readIntAnswer(obs.getMulti_answer());
        toReturn.numberGivenAnswer = obs.getNumb_content();
        toReturn.textGivenAnswer = obs.getText_content();
        toReturn.points = obs.getPoints();
        toReturn.ownerId = toModelId(obs.getRia());
        return toReturn;
    }

    /**
     * Returns false when the question is not found or its typology is null, so such answers use
     * bool_content.
     */
    private boolean isCheck(Integer question) {
        ScaleQuestionEntity dbQuestionByQuestionId = getDbQuestionByQuestionId(question);
        //this shouldn't be null ever
        if(dbQuestionByQuestionId!=null && dbQuestionByQuestionId.getTypology()!=null)
            return dbQuestionByQuestionId.getTypology().equals("K");
        return false;
    }

    private ScaleQuestionEntity getDbQuestionByQuestionId(Integer questionId) {
        // On a cache miss the question is queried by cgt and logged, but the result is not put
        // into the cache.
        ScaleQuestionEntity toReturn = questionCache.get(questionId);
        if (toReturn != null)
            return toReturn;

        ScaleContext.logger.logInfo("Cache miss " + questionId);
        return session.getScaleQuestionEntityDao().queryBuilder().where(ScaleQuestionEntityDao.Properties.Cgt.eq(questionId)).unique();
    }

    /**
     * Epoch milliseconds become an Instant; null becomes null.
     */
    private Instant readInstantAnswer(Long dateContent) {
        if (dateContent == null)
            return null;
        else
            return Instant.ofEpochMilli(dateContent);
    }
    private Long instantToLong(Instant dateContent) {
        if (dateContent == null)
            return null;
        else
            return dateContent.toEpochMilli();
    }

    /**
     * Epoch milliseconds become a date in the device's default time zone.
     */
    private LocalDate readDateAnswer(Long rawDate) {
        if (rawDate == null)
            return null;
        else
            return Instant.ofEpochMilli(rawDate).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private String readIntAnswer(Integer rawInt) {
        return nullOrElse(rawInt, i -> "" + i);
    }

    private Boolean readBoolAnswer(String rawBoolean) {
        //null values in check boxes are admitted
        if (rawBoolean == null)
            return null;
        else
            return rawBoolean.equals("S") || rawBoolean.equals("1");
    }

    private ScalePossibleAnswerEntity toModel(ScaleAnswerEntity scaleAnswerEntity) {
        ScalePossibleAnswerEntity toReturn = new ScalePossibleAnswerEntity();
        // The possible answer's id is its cge. questionId links it back to the question's cgt.
        toReturn.id = toModelId(scaleAnswerEntity.getCge());
        toReturn.description = scaleAnswerEntity.getDescr();
        toReturn.type = scaleAnswerEntity.getTypology();
        toReturn.points = scaleAnswerEntity.getPoints();
        toReturn.alternatives = scaleAnswerEntity.getAlternatives();
        toReturn.questionId = toModelId(scaleAnswerEntity.getQuestion());
        return toReturn;
    }

    private String toModelId(Integer id) {
        return nullOrElse(id, i->i.toString());
    }

    private String toModelId(Long id) {
        return nullOrElse(id, i->i.toString());
    }

    /**
     * Example: "42" becomes 42 and null becomes null. A non-numeric string throws
     * NumberFormatException.
     */
    private Integer toDbId(String s) {
        return nullOrElse(s, Integer::parseInt);
    }

    /**
     * The mapper runs only for a non-null input, which is how the converters here pass null
     * through.
     */
    public <T,K>T nullOrElse(K k, Function<K, T> mapper){
        if(k == null)
            return null;
        else
            return mapper.apply(k);
    }

    public Integer stringToInt(String value) {
        return nullOrElse(value, Integer::parseInt);
    }

    private String booleanToString(Boolean b) {
        // true becomes "S" and false becomes "N", the values readBoolAnswer reads back.
        return nullOrElse(b, b1 -> b1 ? "S" : "N");
    }

    private String booleanToNumber(Boolean b) {
        // true becomes "1" and false becomes "0", used for "K" questions.
        return nullOrElse(b, b1 -> b1 ? "1" : "0");
    }

    private Long dateToLong(LocalDate date) {
        // The date becomes its start of day in the default zone, in epoch milliseconds.
        return nullOrElse(date, d -> d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
    }

    /**
     * Added to scale where clauses so rows marked "D" stay hidden until they are removed.
     */
    private WhereCondition scaleNotDeleted() {
        return ScalesEntityDao.Properties.SyncStatus.notEq("D");
    }

    private WhereCondition scaleObservationNotDeleted() {
        return ScaleObservationEntityDao.Properties.SyncStatus.notEq("D");
    }


}

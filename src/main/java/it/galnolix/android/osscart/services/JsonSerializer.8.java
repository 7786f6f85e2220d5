package it.galnolix.android.osscart.services;

import android.content.ContentValues;
import android.net.Uri;
import it.galnolix.android.lib.base.services.utils.SerializerUtils;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.DiaryGroupEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.DiaryGroupRelEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.ScaleTypeEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.AllergyEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.DiaryGroupEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.DiaryGroupRelEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.IncontinenceDevicesEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.MealHowEatEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.MealWhereEatEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.PhoneReferencesEntity;
import it.galnolix.sync.SyncItemState;
import it.galnolix.sync.SyncMode;
import it.galnolix.sync.oss.OssAid;
import it.galnolix.sync.oss.OssAllergy;
import it.galnolix.sync.oss.OssDiaryEntry;
import it.galnolix.sync.oss.OssDiaryGroup;
import it.galnolix.sync.oss.OssDiaryGroupRel;
import it.galnolix.sync.oss.OssDiet;
import it.galnolix.sync.oss.OssDocument;
import it.galnolix.sync.oss.OssGuest;
import it.galnolix.sync.oss.OssIncontinenceDevice;
import it.galnolix.sync.oss.OssMaintenance;
import it.galnolix.sync.oss.OssMeal;
import it.galnolix.sync.oss.OssMealHowEat;
import it.galnolix.sync.oss.OssMealType;
import it.galnolix.sync.oss.OssMealWhereEat;
import it.galnolix.sync.oss.OssNews;
import it.galnolix.sync.oss.OssPhoneReferences;
import it.galnolix.sync.oss.OssScale;
import it.galnolix.sync.oss.OssScaleAnswer;
import it.galnolix.sync.oss.OssScaleObservation;
import it.galnolix.sync.oss.OssScaleQuestion;
import it.galnolix.sync.oss.OssScaleType;
import it.galnolix.sync.oss.OssSecurityMeasure;
import it.galnolix.sync.oss.OssService;
import it.galnolix.sync.oss.OssServiceResult;
import it.galnolix.sync.oss.OssServiceType;
import it.galnolix.sync.oss.OssServiceTypeProfileRel;
import it.galnolix.sync.oss.OssTurn;
import it.galnolix.sync.oss.OssUser;
import it.galnolix.sync.oss.OssZone;
import it.galnolix.sync.oss.OssZoneGroup;
import it.galnolix.sync.oss.OssZoneRel;

/**
 * Turns OSS sync items into ContentValues and copies OSS item data into greenDAO entities.
 */
public class JsonSerializer {
    private SerializerUtils mSerializerUtils;
    private RecordPresenceHandler presenceHandler;

    private ContentValues getAidValues(OssAid aid) {
        // The capacity only sizes the backing map. More keys than this still fit, so the number
        // need not match the column count exactly.
        ContentValues values = new ContentValues(7);
        // Common columns go in first. A later put with the same key replaces the earlier value, so
        // a type-specific column wins on a clash.
        fillCommonValues(aid, values);
        values.put("atr", aid.getAtr());
        values.put("ana", aid.getAna());
        values.put("since", aid.getSince());
        values.put("code", aid.getCode());
        values.put("descr", aid.getDescr());
        values.put("notes", aid.getNotes());
        values.put("inventory_number", aid.getInventoryNumber());
        return values;
    }

    /**
     * Diary entries share the txt, ria, ria_name, text_content, date and recipient columns with
     * maintenance and news rows, and add ana and rel. A change to the shared columns usually
     * applies to all three.
     */
    private ContentValues getDiaryEntryValues(OssDiaryEntry diaryEntry) {
        ContentValues values = new ContentValues(11);
        fillCommonValues(diaryEntry, values);
        values.put("txt", diaryEntry.getTxt());
        values.put("ana", diaryEntry.getAna());
        values.put("ria", diaryEntry.getRia());
        values.put("rel", diaryEntry.getRel());
        values.put("ria_name", diaryEntry.getRiaName());
        values.put("text_content", diaryEntry.getTextContent());
        values.put("date", diaryEntry.getDate());
        values.put("recipients_unread", diaryEntry.getRecipientsUnread());
        values.put("recipients_read", diaryEntry.getRecipientsRead());
        return values;
    }

    private ContentValues getDietValues(OssDiet diet) {
        ContentValues values = new ContentValues(6);
        fillCommonValues(diet, values);
        values.put("atr", diet.getAtr());
        values.put("ana", diet.getAna());
        values.put("descr", diet.getDescr());
        values.put("notes", diet.getNotes());
        return values;
    }

    private ContentValues getDocumentValues(OssDocument document) {
        ContentValues values = new ContentValues(6);
        fillCommonValues(document, values);
        values.put("ara", document.getAra());
        values.put("descr", document.getDescr());
        values.put("date", document.getDate());
        // Getter and column names differ here: getFilename is written to server_filename.
        values.put("server_filename", document.getFilename());
        values.put("folder", document.getFolder());
        return values;
    }

    private ContentValues getGuestValues(OssGuest guest) {
        ContentValues values = new ContentValues(16);
        fillCommonValues(guest, values);
        values.put("ana", guest.getAna());
        values.put("ric", guest.getRic());
        values.put("cf", guest.getCf());
        values.put("name", guest.getName());
        values.put("surname", guest.getSurname());
        values.put("birthday", guest.getBirthday());
        values.put("sex", guest.getSex());
        values.put("town", guest.getTown());
        values.put("doctor", guest.getDoctor());
        values.put("bed", guest.getBed());
        values.put("bed_descr", guest.getBedDescr());
        values.put("bed_order", guest.getBedOrder());
        values.put("zone", guest.getZone());
        // getPhotoName is written to server_photo_name, not to a column named after the getter.
        values.put("server_photo_name", guest.getPhotoName());
        return values;
    }

    /**
     * Maintenance rows use the same column set as news rows.
     */
    private ContentValues getMaintenanceValues(OssMaintenance maintenance) {
        ContentValues values = new ContentValues(9);
        fillCommonValues(maintenance, values);
        values.put("txt", maintenance.getTxt());
        values.put("ria", maintenance.getRia());
        values.put("ria_name", maintenance.getRiaName());
        values.put("text_content", maintenance.getTextContent());
        values.put("date", maintenance.getDate());
        values.put("recipients_unread", maintenance.getRecipientsUnread());
        values.put("recipients_read", maintenance.getRecipientsRead());
        return values;
    }

    private ContentValues getMealValues(OssMeal meal) {
        ContentValues values = new ContentValues(8);
        fillCommonValues(meal, values);
        values.put("atr", meal.getAtr());
        values.put("ana", meal.getAna());
        values.put("cge", meal.getCge());
        values.put("likes", meal.getLikes());
        values.put("dislikes", meal.getDislikes());
        values.put("use_alcohol", meal.getUseAlcohol());
        return values;
    }

    private ContentValues getMealTypeValues(OssMealType mealType) {
        ContentValues values = new ContentValues(5);
        fillCommonValues(mealType, values);
        values.put("cge", mealType.getCge());
        values.put("descr", mealType.getDescr());
        // getPos is written to the position column.
        values.put("position", mealType.getPos());
        return values;
    }

    /**
     * News rows use the same column set as maintenance rows.
     */
    private ContentValues getNewsValues(OssNews news) {
        ContentValues values = new ContentValues(9);
        fillCommonValues(news, values);
        values.put("txt", news.getTxt());
        values.put("ria", news.getRia());
        values.put("ria_name", news.getRiaName());
        values.put("text_content", news.getTextContent());
        values.put("date", news.getDate());
        values.put("recipients_unread", news.getRecipientsUnread());
        values.put("recipients_read", news.getRecipientsRead());
        return values;
    }

    private ContentValues getScaleValues(OssScale scale) {
        ContentValues values = new ContentValues(9);
        fillCommonValues(scale, values);
        values.put("atr", scale.getAtr());
        values.put("ats", scale.getAts());
        values.put("cge", scale.getCge());
        values.put("ana", scale.getAna());
        values.put("since", scale.getSince());
        values.put("until", scale.getUntil());
        values.put("result", scale.getResult());
        return values;
    }

    private ContentValues getScaleAnswerValues(OssScaleAnswer scaleAnswer) {
        // Answers carry both scale and question, so each answer row points at its scale and its
        // question directly.
        ContentValues values = new ContentValues(10);
        fillCommonValues(scaleAnswer, values);
        values.put("cge", scaleAnswer.getCge());
        values.put("scale", scaleAnswer.getScale());
        values.put("question", scaleAnswer.getQuestion());
        values.put("descr", scaleAnswer.getDescr());
        values.put("typology", scaleAnswer.getTypology());
        values.put("points", scaleAnswer.getPoints());
        values.put("sort_order", scaleAnswer.getSortOrder());
        values.put("alternatives", scaleAnswer.getAlternatives());
        return values;
    }

    private ContentValues getScaleObservationValues(OssScaleObservation scaleObservation) {
        // Observations store their answer in typed columns (text, number, date, bool, check)
        // alongside single_answer and multi_answer. All are written every time, null included.
        ContentValues values = new ContentValues(16);
        fillCommonValues(scaleObservation, values);
        values.put("atv", scaleObservation.getAtv());
        values.put("atr", scaleObservation.getAtr());
        values.put("ana", scaleObservation.getAna());
        values.put("ria", scaleObservation.getRia());
        values.put("question", scaleObservation.getQuestion());
        values.put("single_answer", scaleObservation.getSingleAnswer());
        values.put("multi_answer", scaleObservation.getMultiAnswer());
        values.put("time_done", scaleObservation.getTimeDone());
        values.put("points", scaleObservation.getPoints());
        values.put("text_content", scaleObservation.getTextContent());
        values.put("numb_content", scaleObservation.getNumbContent());
        values.put("date_content", scaleObservation.getDateContent());
        values.put("bool_content", scaleObservation.getBoolContent());
        values.put("check_content", scaleObservation.getCheckContent());
        return values;
    }

    private ContentValues getScaleQuestionValues(OssScaleQuestion scaleQuestion) {
        ContentValues values = new ContentValues(8);
        fillCommonValues(scaleQuestion, values);
        values.put("cgt", scaleQuestion.getCgt());
        values.put("scale", scaleQuestion.getScale());
        values.put("code", scaleQuestion.getCode());
        values.put("descr", scaleQuestion.getDescr());
        values.put("typology", scaleQuestion.getTypology());
        values.put("sort_order", scaleQuestion.getSortOrder());
        return values;
    }

    private ContentValues getScaleTypeValues(OssScaleType scaleType) {
        ContentValues values = new ContentValues(7);
        fillCommonValues(scaleType, values);
        values.put("ats", scaleType.getAts());
        values.put("cge", scaleType.getCge());
        values.put("code", scaleType.getCode());
        values.put("descr", scaleType.getDescr());
        // This column name comes from the greenDAO property, so it follows the schema. The literal
        // keys elsewhere in this class must be kept in step with the schema by hand.
        values.put(ScaleTypeEntityDao.Properties.Roles.columnName, scaleType.getRoles());
        return values;
    }

    private ContentValues getSecurityMeasureValues(OssSecurityMeasure securityMeasure) {
        ContentValues values = new ContentValues(6);
        fillCommonValues(securityMeasure, values);
        values.put("atr", securityMeasure.getAtr());
        values.put("ana", securityMeasure.getAna());
        values.put("since", securityMeasure.getSince());
        values.put("descr", securityMeasure.getDescr());
        values.put("notes", securityMeasure.getNotes());
        return values;
    }

    private ContentValues getServiceValues(OssService service) {
        // No capacity hint is given here; the map grows as columns are added.
        ContentValues values = new ContentValues();
        fillCommonValues(service, values);
        values.put("atr", service.getAtr());
        values.put("ats", service.getAts());
        values.put("cat", service.getCat());
        values.put("ana", service.getAna());
        values.put("ric", service.getRic());
        values.put("ria", service.getRia());
        values.put("ria1", service.getRia1());
        values.put("descr", service.getDescr());
        values.put("status", service.getStatus());
        values.put("time_exp", service.getTimeExp());
        values.put("time_done", service.getTimeDone());
        values.put("results_numb", service.getResultsNumb());
        values.put("users_numb", service.getUsersNumb());
        values.put("result_1", service.getResult1());
        values.put("result_2", service.getResult2());
        values.put("codified_result", service.getCodifiedResult());
        values.put("notes", service.getNotes());
        values.put("undone_notes", service.getUndoneNotes());
        // Every service row built from a server item sets update_while_sync to "N". Writing these
        // values therefore clears a "Y" flag that isRecordUpdatedWhileSync would otherwise report.
        values.put("update_while_sync", "N");
        return values;
    }

    private ContentValues getServiceResultValues(OssServiceResult serviceResult) {
        ContentValues values = new ContentValues(6);
        fillCommonValues(serviceResult, values);
        values.put("cge", serviceResult.getCge());
        values.put("ats", serviceResult.getAts());
        values.put("code", serviceResult.getCode());
        values.put("descr", serviceResult.getDescr());
        return values;
    }

    private ContentValues getServiceTypeValues(OssServiceType serviceType) {
        ContentValues values = new ContentValues(7);
        fillCommonValues(serviceType, values);
        values.put("ats", serviceType.getAts());
        values.put("descr", serviceType.getDescr());
        values.put("results_numb", serviceType.getResultsNumb());
        values.put("users_numb", serviceType.getUsersNumb());
        values.put("color", serviceType.getColor());
        // getAllDoneSupported is written to support_all_done_feature.
        values.put("support_all_done_feature", serviceType.getAllDoneSupported());
        return values;
    }

    private ContentValues getServiceTypesProfilesRelValues(OssServiceTypeProfileRel serviceTypesProfilesRel) {
        ContentValues values = new ContentValues();
        fillCommonValues(serviceTypesProfilesRel, values);
        values.put("ats", serviceTypesProfilesRel.getAts());
        // getAtsService is written under ats_service_type, while getAts keeps the plain ats
        // column.
        values.put("ats_service_type", serviceTypesProfilesRel.getAtsService());
        values.put("cge_profile", serviceTypesProfilesRel.getCgeProfile());
        return values;
    }

    private ContentValues getTurnValues(OssTurn turn) {
        ContentValues values = new ContentValues(7);
        fillCommonValues(turn, values);
        values.put("ats", turn.getAts());
        values.put("code", turn.getCode());
        values.put("descr", turn.getDescr());
        values.put("from_time", turn.getFromTime());
        values.put("to_time", turn.getToTime());
        return values;
    }

    private ContentValues getUserValues(OssUser user) {
        ContentValues values = new ContentValues(7);
        fillCommonValues(user, values);
        values.put("ria", user.getRia());
        values.put("cge", user.getCge());
        values.put("name", user.getName());
        values.put("surname", user.getSurname());
        values.put("profile", user.getProfile());
        return values;
    }

    private ContentValues getZoneValues(OssZone zone) {
        ContentValues values = new ContentValues(6);
        fillCommonValues(zone, values);
        values.put("cst", zone.getCst());
        values.put("code", zone.getCode());
        values.put("descr", zone.getDescr());
        values.put("color", zone.getColor());
        return values;
    }

    private ContentValues getZoneGroupValues(OssZoneGroup zoneGroup) {
        ContentValues values = new ContentValues(6);
        fillCommonValues(zoneGroup, values);
        values.put("cst", zoneGroup.getCst());
        values.put("code", zoneGroup.getCode());
        values.put("descr", zoneGroup.getDescr());
        values.put("color", zoneGroup.getColor());
        return values;
    }

    private ContentValues getZoneRelValues(OssZoneRel zoneRel) {
        // A zone relation row links a zone_group and a zone.
        ContentValues values = new ContentValues(5);
        fillCommonValues(zoneRel, values);
        values.put("cre", zoneRel.getCre());
        values.put("zone_group", zoneRel.getZoneGroup());
        values.put("zone", zoneRel.getZone());
        return values;
    }

    private ContentValues getDiaryGroupValues(OssDiaryGroup diaryGroup) {
        ContentValues values = new ContentValues(4);
        fillCommonValues(diaryGroup, values);
        // Keys come from DiaryGroupEntityDao properties, so they track the generated column names.
        values.put(DiaryGroupEntityDao.Properties.Ats.columnName, diaryGroup.getAts());
        values.put(DiaryGroupEntityDao.Properties.Descr.columnName, diaryGroup.getDescr());
        return values;
    }

    private ContentValues getDiaryGroupRelValues(OssDiaryGroupRel diaryGroupRel) {
        ContentValues values = new ContentValues(5);
        fillCommonValues(diaryGroupRel, values);
        // Keys come from DiaryGroupRelEntityDao properties, including Ats_group for getAtsGroup.
        values.put(DiaryGroupRelEntityDao.Properties.Ats.columnName, diaryGroupRel.getAts());
        values.put(DiaryGroupRelEntityDao.Properties.Ats_group.columnName, diaryGroupRel.getAtsGroup());
        values.put(DiaryGroupRelEntityDao.Properties.Ria.columnName, diaryGroupRel.getRia());
        return values;
    }

    /**
     * Presence is checked per table Uri and sync uuid, through presenceHandler.
     */
    private boolean isRecordPresent(Uri table, String sync$uuid) {
        return presenceHandler.isRecordPresent(table, sync$uuid);
    }

    /**
     * Only the exact, case-sensitive string "Y" counts as updated. Null, "N", "y" and an empty
     * string all give false.
     */
    private boolean isRecordUpdatedWhileSync(String value) {
        return value != null && "Y".equals(value);
    }

    /**
     * A non-fast mode returns null. As a content provider selection, null applies no filter, so
     * every row qualifies.
     */
    private String buildSelection(SyncMode syncMode) {
        if (!syncMode.isFast()) return null;
        // In fast mode a row matches only when its sync_status equals the UPDATED, NEW, DELETED or
        // PARTIAL code. Each code is placed between single quotes, so it must be a plain literal
        // with no quote character, or the clause no longer parses as intended.
        return "sync_status='" + SyncItemState.UPDATED.getCode() + "' OR sync_status='" + SyncItemState.NEW.getCode() +
                "' OR sync_status='" + SyncItemState.DELETED.getCode() + "' OR sync_status='" + SyncItemState.PARTIAL.getCode() + "'";
    }

    /**
     * Turns one sync item into a new ContentValues row. Every get*Values method has this shape.
     */
    private interface ValueMapper<TItem> {
        ContentValues map(TItem item);
    }

    /**
     * The target comes first and the source second, the same order as the fill methods. For
     * example, this::fillAllergyValues matches DataMapper<OssAllergy, AllergyEntity> directly.
     */
    private interface DataMapper<TFrom, TTo> {
        void map(TTo to, TFrom from);
    }

    private void fillDiaryGroupValues(DiaryGroupEntity deviceEntity, OssDiaryGroup current) {
        // Sync values are filled on the entity first, then the payload fields. Each field is
        // copied without a check, so a null in the server item is passed straight to the setter.
        mSerializerUtils.fillEntitySyncValuesAsSynchronized(deviceEntity, current);
        deviceEntity.setAts(current.getAts());
        deviceEntity.setDescr(current.getDescr());
    }

    private void fillDiaryGroupRelValues(DiaryGroupRelEntity deviceEntity, OssDiaryGroupRel current) {
        // Same order as the other fill methods: sync values first, then ats, ats_group and ria
        // from the item.
        mSerializerUtils.fillEntitySyncValuesAsSynchronized(deviceEntity, current);
        deviceEntity.setAts(current.getAts());
        deviceEntity.setAts_group(current.getAtsGroup());
        deviceEntity.setRia(current.getRia());
    }

    private void fillAllergyValues(AllergyEntity item, OssAllergy current) {
        // Sync values are filled before the allergy fields. Every listed field is then replaced
        // from the item, null included.
        mSerializerUtils.fillEntitySyncValuesAsSynchronized(item, current);
        item.setAov(current.getAov());
        item.setAna(current.getAna());
        item.setSince(current.getSince());
        item.setTypology(current.getTypology());
        item.setSubstances(current.getSubstances());
        item.setReactions(current.getReactions());
        item.setActions(current.getActions());
    }

    private void fillIncontinenceDevicesValues(IncontinenceDevicesEntity item, OssIncontinenceDevice current) {
        // Sync values are filled before the device fields, each of which is copied as is.
        mSerializerUtils.fillEntitySyncValuesAsSynchronized(item, current);
        item.setAtr(current.getAtr());
        item.setAna(current.getAna());
        item.setSince(current.getSince());
        item.setDescr(current.getDescr());
        item.setColor(current.getColor());
        item.setNotes(current.getNotes());
    }

    private void fillMealHowEatValues(MealHowEatEntity item, OssMealHowEat current) {
        // Sync values are filled before the payload fields. The field set matches
        // fillMealWhereEatValues, so the two are usually edited together.
        mSerializerUtils.fillEntitySyncValuesAsSynchronized(item, current);
        item.setAtr(current.getAtr());
        item.setAna(current.getAna());
        item.setDescr(current.getDescr());
        item.setNotes(current.getNotes());
        item.setUntil(current.getUntil());
    }

    private void fillMealWhereEatValues(MealWhereEatEntity item, OssMealWhereEat current) {
        // Sync values are filled before the payload fields. The field set matches
        // fillMealHowEatValues.
        mSerializerUtils.fillEntitySyncValuesAsSynchronized(item, current);
        item.setAtr(current.getAtr());
        item.setAna(current.getAna());
        item.setDescr(current.getDescr());
        item.setNotes(current.getNotes());
        item.setUntil(current.getUntil());
    }

    private void fillPhoneReferencesValues(PhoneReferencesEntity item, OssPhoneReferences current) {
        // Sync values are filled before the contact fields. getAnaGuest goes to Ana_guest and
        // getPhoneNumber goes to Phone_number.
        mSerializerUtils.fillEntitySyncValuesAsSynchronized(item, current);
        item.setTel(current.getTel());
        item.setAna_guest(current.getAnaGuest());
        item.setFirstname(current.getFirstname());
        item.setLastname(current.getLastname());
        item.setRelation(current.getRelation());
        item.setPhone_number(current.getPhoneNumber());
        item.setNotes(current.getNotes());
    }
}

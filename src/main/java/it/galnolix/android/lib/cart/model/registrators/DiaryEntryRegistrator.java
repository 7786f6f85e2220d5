/*
 * Turns DiaryEntryData into DiaryEntryEntity rows and keeps their sync status in step with each
 * change. New notes get key "NK" and status NEW. Edits and read-state changes set UPDATED. Removal
 * by service marks a note DELETED instead of deleting its row. Persistence goes through the
 * inherited saveEntity, whose result is returned or, when negative, treated as a failure. The
 * service-driven methods find the note tied to a service id, build its text from string resources
 * and the service's results or undone reason, and then insert a new note or rewrite the existing
 * one, but only when the active operator's profile, the per-ats preference and the service's
 * fields allow it.
 */
package it.galnolix.android.lib.cart.model.registrators;

import android.text.TextUtils;
import android.util.Log;

import it.galnolix.android.lib.auth.model.RiaOperator;
import it.galnolix.android.lib.auth.service.MultipleRiaOperatorSessionManager;
import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.base.model.registrators.BaseRegistrator;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.base.util.TimestampManager;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.DiaryEntryEntity;
import it.galnolix.android.lib.cart.model.builders.DiaryEntryDataBuilder;
import it.galnolix.android.lib.cart.model.builders.ServiceDataBuilder;
import it.galnolix.android.lib.cart.model.data.DiaryEntryData;
import it.galnolix.android.lib.cart.model.data.ServicesData;
import it.galnolix.android.lib.cart.utils.ApplicationCartContract;
import it.galnolix.android.lib.cart.utils.CartFormatter;
import it.galnolix.android.lib.cart.utils.CartPreferencesManager;
import it.galnolix.android.lib.cart.utils.CartUtils;
import it.galnolix.android.lib.cart.utils.comm_diary.CommunicationsUtils;
import it.galnolix.sync.SyncItemState;

/**
 * Singleton. sInstance is protected, so a subclass can install its own instance before getInstance
 * is first called.
 */
public class DiaryEntryRegistrator extends BaseRegistrator
{
    protected static DiaryEntryRegistrator sInstance;

    /**
     * The cart DaoSession is read once, when the singleton is first created.
     */
    protected DiaryEntryRegistrator() {
        mDaoSession = ApplicationCartContract.getInstance().getDaoSession();
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static DiaryEntryRegistrator getInstance() {
        if (sInstance == null) {
            sInstance = new DiaryEntryRegistrator();
        }
        return sInstance;
    }


    /**
     * Returns whatever saveEntity returns for the new entity. The methods below treat a negative
     * value as a failed insert.
     */
    public long insertNewDiaryEntry(final DiaryEntryData data) {
        final DiaryEntryEntity newDiaryNoteEntity = fillNewDiaryEntryValues(data);
        return saveEntity(newDiaryNoteEntity);
    }


    /**
     * Overwrites any key and sync status carried by data, so the entity always leaves here with
     * key "NK" and status NEW, still unsaved.
     */
    public DiaryEntryEntity fillNewDiaryEntryValues(final DiaryEntryData data) {
        final DiaryEntryEntity newEntity = fillDiaryEntryValues(data);
        newEntity.setKey("NK");
        newEntity.setSyncStatus(SyncItemState.NEW.getCode());
        return newEntity;
    }


    /**
     * Copies data into a fresh entity and replaces zero or missing values with defaults. Example:
     * txt 0, ana 0, ria 0 and date 0 give txt -1, ana null, the logged operator's ria and the
     * current time, while txt 7, ana 3 and ria 12 are kept as given. rel is never read from data.
     */
    protected DiaryEntryEntity fillDiaryEntryValues(final DiaryEntryData data) {
        final DiaryEntryEntity newEntity = new DiaryEntryEntity();
        // A null id leaves the entity without a row, so greenDAO's save inserts it rather than
        // updating one.
        newEntity.setId(null);

        final int txtCode = data.getTxt() != 0 ? data.getTxt() : -1;
        newEntity.setTxt(txtCode);

        final Integer anagraficaCode = data.getAna() != 0 ? data.getAna() : null;
        newEntity.setAna(anagraficaCode);

        final int riaCode = data.getRia() != 0 ? data.getRia() : CartUtils.getInstance().getActiveLoggedOperatorRia();
        newEntity.setRia(riaCode);

        // Comes from the overridable getActiveOperatorProfileRel, so a rel set on data, such as
        // REL_DIARY_IP, never reaches the entity.
        final int rel = getActiveOperatorProfileRel();
        newEntity.setRel(rel);

        newEntity.setRia_name(data.getRiaName());

        newEntity.setText_content(data.getTextContent());

        // Only positive dates are kept. A date of 0, which is the DiaryEntryData default, becomes
        // the current time.
        final long date = data.getDate() > 0 ? data.getDate() : TimestampManager.getCurrentTimeInMillis();
        newEntity.setDate(date);

        newEntity.setRecipients_unread(data.getRecipientsUnread());
        newEntity.setRecipients_read(data.getRecipientsRead());
        newEntity.setService_id(data.getServiceId());
        newEntity.setUpdateWhileSync(false);

        return newEntity;
    }



    /**
     * Adds profileId to the read recipients and removes it from the unread ones, then saves only
     * if either list changed.
     */
    public void setDiaryEntryRead(final int profileId, final DiaryEntryData dataToUpdate)
    {
        setDiaryEntryReadStatus(profileId, dataToUpdate, true);
    }

    public void setDiaryEntryUnread(final int profileId, final DiaryEntryData dataToUpdate)
    {
        setDiaryEntryReadStatus(profileId, dataToUpdate, false);
    }

    /**
     * Works on the stored entity found by dataToUpdate's _id, not on the lists held in
     * dataToUpdate, which stay unchanged. An entry with that id must exist, because the lookup
     * result is used directly.
     */
    private void setDiaryEntryReadStatus(final int profileId, final DiaryEntryData dataToUpdate,
                                         final boolean isRead)
    {
        // This formatted id is the unit that is added to or removed from each recipient list.
        final String profileIdString = CommunicationsUtils.formatRecipient(profileId);
        final DiaryEntryEntity diaryEntry = DiaryEntryDataBuilder.getInstance().getDiaryEntryById(dataToUpdate.get_id());

        final String recipientRead;
        final String recipientUnread;

        if (isRead)
        {
            recipientRead = CommunicationsUtils.addRecipient(profileIdString, diaryEntry.getRecipients_read());
            recipientUnread = CommunicationsUtils.removeRecipient(profileIdString, diaryEntry.getRecipients_unread());
        }
        else
        {
            recipientRead = CommunicationsUtils.removeRecipient(profileIdString, diaryEntry.getRecipients_read());
            recipientUnread = CommunicationsUtils.addRecipient(profileIdString, diaryEntry.getRecipients_unread());
        }

        // Salvo solo se i destinatari letti o non letti sono cambiati
        if(!TextUtils.equals(recipientRead, diaryEntry.getRecipients_read()) || !TextUtils.equals(recipientUnread, diaryEntry.getRecipients_unread()))
        {
            // TextUtils.equals treats two nulls as equal. A note with no recipients that stays
            // without them therefore keeps its status and is not saved.
            diaryEntry.setRecipients_unread(recipientUnread);
            diaryEntry.setRecipients_read(recipientRead);
            diaryEntry.setSyncStatus(SyncItemState.UPDATED.getCode());
            saveEntity(diaryEntry);
        }
    }

    /**
     * Copies only the text content from dataToUpdate and ignores its other fields. An unknown _id
     * is logged and nothing is saved.
     */
    public void updateDiaryEntry(final DiaryEntryData dataToUpdate)
    {
        final DiaryEntryEntity diaryEntryEntity = DiaryEntryDataBuilder.getInstance().
                                                  getDiaryEntryById(dataToUpdate.get_id());

        if (diaryEntryEntity == null)
        {
            Log.e("ERROR", "Impossibile aggiornare la nota del diario con id: " + dataToUpdate.get_id() + ". " +
                    "Nessuna nota con tale id.");
        }
        else
        {
            // Setto il contenuto della nota del diario
            diaryEntryEntity.setText_content(dataToUpdate.getTextContent());

            // Modifico lo stato di Sync della nota così da poter essere inviata al server
            diaryEntryEntity.setSyncStatus(SyncItemState.UPDATED.getCode());

            saveEntity(diaryEntryEntity);
        }
    }

    /**
     * Soft delete: the note for serviceId is kept, marked DELETED, and saveEntity's result is
     * returned. When no note is found, a warning is logged and -1 is returned.
     */
    public long deleteDiaryEntryByServiceId(final long serviceId)
    {
        DiaryEntryEntity entity = DiaryEntryDataBuilder.getInstance().getDiaryEntryByServiceId(serviceId);

        if (entity != null)
        {
            entity.setSyncStatus(SyncItemState.DELETED.getCode());
            return saveEntity(entity);
        }

        LogManager.getInstance().logEvent("Volevo eliminare la nota associata ad un servizio con id:" +
                serviceId + " ma nonl'ho trovata oppure è stata inviata.", LogManager.LOG_LEVEL_WARN);

        return -1;
    }

    /**
     * Loads the service and delegates. The service must exist, because the next method reads its
     * id directly.
     */
    public long insertOrUpdateDiaryEntryByServiceId(final long serviceId, final Float result1,
                                                    final Float result2, final Integer codifiedResult)
    {
        final ServicesData service = ServiceDataBuilder.getInstance().getServicesById(serviceId);
        return insertOrUpdateDiaryEntryByServiceData(service, result1, result2, codifiedResult);
    }

    /**
     * Returns 0 when automatic notes do not apply or when an existing note is left untouched.
     * Returns a negative value when saving fails, and saveEntity's result otherwise.
     */
    public long insertOrUpdateDiaryEntryByServiceData(final ServicesData service, final Float result1,
                                                      final Float result2, final Integer codifiedResult)
    {
        long ret = 0;
        final DiaryEntryEntity diaryEntity = DiaryEntryDataBuilder.getInstance().getDiaryEntryByServiceId(service.get_id());
        final String serviceDescr = service.getDescr();
        // Done notes need every condition that undone notes need, and the service must also not be
        // planned.
        if(!shouldSetDoneDiaryAutomatically(service)) {
            return 0L;
        }

        final CartFormatter cartFormatter = CartFormatter.getInstance();
        // Branch order decides the text. No values gives the no-results string. result1 alone, or
        // result1 with codifiedResult, gives the one-result string built from result1 only. Both
        // floats give the two-result string. codifiedResult alone gives the one-result string
        // built from the code. Example: result1 5.0, result2 null and codifiedResult 3 land in the
        // second branch, and the 3 is ignored. With only result2 set, no branch matches and the
        // text stays null.
        String strTextContent = null;

        // Inserisco il contenuto della nota del diario tenendo conto degli eventuali risultati associati al servizio
        if(result1 == null && result2 == null && codifiedResult == null)
        {
            strTextContent = BaseApplication.getInstance().getString(R.string.ui_unplanned_service_without_results_diary_entry,
                    serviceDescr);
        }
        else if(result1 != null && result2 == null)
        {
            // getServiceResults is given the service's result count, and only the value used by
            // this branch is passed; the others are null.
            final String strResult = cartFormatter.getServiceResults(service.getResultsNumb(), result1, null, null).toString();
            strTextContent = BaseApplication.getInstance().getString(R.string.ui_unplanned_service_with_one_result_diary_entry,
                    serviceDescr, strResult);
        }
        else if(result1 != null && result2 != null)
        {
            final String strResult = cartFormatter.getServiceResults(service.getResultsNumb(), result1, result2, null).toString();
            strTextContent = BaseApplication.getInstance().getString(R.string.ui_unplanned_service_with_two_results_diary_entry,
                    serviceDescr, strResult);
        }
        else if(codifiedResult != null)
        {
            final String strResult = cartFormatter.getServiceResults(service.getResultsNumb(), null, null, codifiedResult).toString();
            strTextContent = BaseApplication.getInstance().getString(R.string.ui_unplanned_service_with_one_result_diary_entry,
                    serviceDescr, strResult);
        }

        // Se non esiste una nota del diario associata al servizio devo inserirla nel database
        if (diaryEntity == null)
        {
            // The new note is attributed to the logged operator, whose ria and complete name
            // become the note's ria and display name.
            final RiaOperator operator = MultipleRiaOperatorSessionManager.getInstance().getActiveLoggedOperator();
            final DiaryEntryData newNoteData = new DiaryEntryData();
            // The key, status and rel set here are replaced in fillNewDiaryEntryValues and
            // fillDiaryEntryValues. The date is left at 0, so the note gets the current time.
            newNoteData.setKey("NK");
            newNoteData.setSyncStatus(SyncItemState.NEW.getCode());
            newNoteData.setTxt(-1);
            newNoteData.setAna(service.getAna());
            newNoteData.setRia(operator.getRia());
            newNoteData.setRel(DiaryEntryData.REL_DIARY_IP);
            newNoteData.setRiaName(operator.getCompleteName());
            newNoteData.setTextContent(strTextContent);
            newNoteData.setServiceId(service.get_id());

            ret = insertNewDiaryEntry(newNoteData);

            if (ret < 0)
            {
                LogManager.getInstance().logEvent("Impossibile aggiungere una NUOVA nota del diario.", LogManager.LOG_LEVEL_ERROR);
            }
        }
        else  // Altrimenti mi limito ad aggiornare la nota del diario associata al servizio
        {
            // Una nota ancora NEW resta NEW, le altre diventano UPDATED
            if(service.getAna() >= 0) {
                // Reached only when the service's ana is 0 or more. Otherwise the existing note is
                // not touched and the method returns 0.
                if (!diaryEntity.getSyncStatus().equalsIgnoreCase(SyncItemState.NEW.getCode())) {
                    diaryEntity.setSyncStatus(SyncItemState.UPDATED.getCode());
                }

                // The text is replaced even when it is null, which is the case when only result2
                // was given.
                diaryEntity.setText_content(strTextContent);
                ret = saveEntity(diaryEntity);
                if (ret < 0) {
                    LogManager.getInstance().logEvent("Impossibile aggiornare la nota del diario con id: " + diaryEntity.getId(), LogManager.LOG_LEVEL_ERROR);
                }
            }
        }

        return ret;
    }

    /**
     * Delegates to CartUtils' check on the active operator profile. Both automatic-note gates
     * begin with this check.
     */
    public boolean currentUserCanCreateDiary() {
        return CartUtils.getInstance().hasActiveOperatorProfileRel();
    }

    /**
     * Gate for done notes. The user can create notes, automatic notes are enabled for the
     * service's ats, the expected time is positive, the description is not empty, and the service
     * is not planned.
     */
    private boolean shouldSetDoneDiaryAutomatically(final ServicesData service) {
        return currentUserCanCreateDiary() && CartPreferencesManager.getInstance().isAutomaticNotesServices(service.getAts())
                && service.getTimeExp() > 0 && !TextUtils.isEmpty(service.getDescr()) && !service.isPlanned();
    }

    /**
     * Same as the done gate but without the planned check, so undone notes are also written for
     * planned services.
     */
    private boolean shouldSetUndoneDiaryAutomatically(final ServicesData service) {
        return currentUserCanCreateDiary() && CartPreferencesManager.getInstance().isAutomaticNotesServices(service.getAts())
                && service.getTimeExp() > 0 && !TextUtils.isEmpty(service.getDescr());
    }

    /**
     * Overload for undone services, picked by its String reason parameter. The service must exist.
     */
    public void insertOrUpdateDiaryEntryByServiceId(final long serviceId, final String reason)
    {
        final ServicesData service = ServiceDataBuilder.getInstance().getServicesById(serviceId);
        insertOrUpdateDiaryEntryByUndoneServiceData(service, reason);
    }

    /**
     * Unlike the done variant, it returns nothing and only logs failures. The note lookup still
     * runs before the gate is checked.
     */
    public void insertOrUpdateDiaryEntryByUndoneServiceData(final ServicesData service, final String reason)
    {
        final DiaryEntryEntity diaryEntity = DiaryEntryDataBuilder.getInstance().getDiaryEntryByServiceId(service.get_id());
        final String serviceDescr = service.getDescr();

        if(shouldSetUndoneDiaryAutomatically(service)) {
            // Se non esiste una nota del diario associata al servizio devo inserirla nel database
            if (diaryEntity == null) {
                final RiaOperator operator = MultipleRiaOperatorSessionManager.getInstance().getActiveLoggedOperator();
                final DiaryEntryData newNoteData = new DiaryEntryData();
                newNoteData.setKey("NK");
                newNoteData.setSyncStatus(SyncItemState.NEW.getCode());
                newNoteData.setTxt(-1);
                newNoteData.setAna(service.getAna());
                newNoteData.setRia(operator.getRia());
                newNoteData.setRel(DiaryEntryData.REL_DIARY_IP);
                newNoteData.setRiaName(operator.getCompleteName());

                // Inserisco il contenuto della nota del diario
                final String strUndoneDescr = BaseApplication.getInstance().getString(R.string.ui_undone_service_diary_entry, serviceDescr,
                        TimestampManager.decodeTimestamp(service.getTimeExp(), "HH:mm"), reason);
                // The text is built from the description, getTimeExp decoded with the pattern
                // HH:mm, and reason.
                newNoteData.setTextContent(strUndoneDescr);

                newNoteData.setServiceId(service.get_id());

                // As in the done variant, the key, status and rel set above are overridden while
                // the entity is filled, and the unset date becomes the current time.
                final long dbResult = insertNewDiaryEntry(newNoteData);
                if (dbResult < 0) {
                    LogManager.getInstance().logEvent("Impossibile inserire la nota del diario per il servizio: " + service.get_id(), LogManager.LOG_LEVEL_ERROR);
                }
            } else  // Altrimenti mi limito ad aggiornare la nota del diario associata al servizio
            {
                // Una nota ancora NEW resta NEW, le altre diventano UPDATED
                if(service.getAna() >= 0) {
                    // Existing notes are rewritten only when the service's ana is 0 or more.
                    if (!diaryEntity.getSyncStatus().equalsIgnoreCase(SyncItemState.NEW.getCode())) {
                        diaryEntity.setSyncStatus(SyncItemState.UPDATED.getCode());
                    }

                    // Setto il contenuto della nota del diario
                    final String strUndoneDescr = BaseApplication.getInstance().getString(R.string.ui_undone_service_diary_entry, serviceDescr,
                            TimestampManager.decodeTimestamp(service.getTimeExp(), "HH:mm"), reason);
                    diaryEntity.setText_content(strUndoneDescr);

                    final long dbResult = saveEntity(diaryEntity);
                    if (dbResult < 0) {
                        LogManager.getInstance().logEvent("Impossibile aggiornare la nota del diario con id: " + diaryEntity.getId(), LogManager.LOG_LEVEL_ERROR);
                    }
                }
            }
        }
    }

    /**
     * Protected hook, so a subclass can supply a different rel for every note built by
     * fillDiaryEntryValues.
     */
    protected int getActiveOperatorProfileRel()
    {
        return CartUtils.getInstance().getActiveOperatorProfileRel();
    }
}

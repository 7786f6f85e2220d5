/*
 * Creates, updates and deletes service records, keeps the linked diary entries in step, and logs
 * creations, status updates and deletes once per logged-in operator. New records start with key
 * "NK", sync state NEW and Atr -1. An unplanned service is created already done with its results,
 * while a programmed one starts as to-do with none. Each status change, note edit and delete
 * starts a task that removes the service's diary entry. A done or undone update then starts the
 * diary create-or-update task with the same ServicesData, which updateServiceStatus has already
 * refreshed in place.
 */
package it.galnolix.android.lib.cart.model.registrators;

import it.galnolix.android.lib.auth.model.RiaOperator;
import it.galnolix.android.lib.auth.service.MultipleRiaOperatorSessionManager;
import it.galnolix.android.lib.base.model.registrators.BaseRegistrator;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.cart.application.tasks.OnServiceTasks;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.ServiceEntity;
import it.galnolix.android.lib.cart.model.builders.ServiceDataBuilder;
import it.galnolix.android.lib.cart.model.data.GuestData;
import it.galnolix.android.lib.cart.model.data.ServiceResultsData;
import it.galnolix.android.lib.cart.model.data.ServiceTypeData;
import it.galnolix.android.lib.cart.model.data.ServicesData;
import it.galnolix.android.lib.cart.model.data.Status;
import it.galnolix.android.lib.cart.utils.CartUtils;
import it.galnolix.sync.SyncItemState;

import java.util.Calendar;

public class ServiceRegistrator extends BaseRegistrator {

    protected static ServiceRegistrator sInstance;

    public static ServiceRegistrator getInstance() {
        if (sInstance == null) {
            sInstance = new ServiceRegistrator();
        }
        return sInstance;
    }

    /**
     * A negative saveEntity result counts as failure and is only logged. Otherwise that result is
     * passed as the service id to DiaryEntryRegistrator, together with both results and the Cge of
     * sref, or null when sref is null.
     */
    public long createNewService(ServiceTypeData newServiceTypeData, GuestData guestData, ServiceResultsData sref, Float result1, Float result2) {
        ServiceEntity serviceEntity = fillNewService(newServiceTypeData, guestData, sref, result1, result2, null);
        long status = saveEntity(serviceEntity);

        if (status < 0) {
            LogManager.getInstance().logEvent("Impossibile creare un nuovo servizio per " + guestData.getCompleteName(), LogManager.LOG_LEVEL_ERROR);
        } else {
            Integer cge = null;
            if (sref != null) {
                cge = sref.getCge();
            }
            DiaryEntryRegistrator.getInstance().insertOrUpdateDiaryEntryByServiceId(status, result1, result2, cge);
            logServiceChanges("Create New", serviceEntity);
        }

        return status;
    }

    public long createNewProgrammedService(ServicesData servicesData) {
        ServiceEntity serviceEntity = fillProgrammedService(servicesData);
        long status = saveEntity(serviceEntity);

        if (status < 0) {
            LogManager.getInstance().logEvent("Impossibile creare un nuovo servizio programmato.", LogManager.LOG_LEVEL_ERROR);
        } else {
            logServiceChanges("Create New", serviceEntity);
        }

        return status;
    }

    /**
     * Copies the planning data from servicesData, but Ria is always the active logged operator's
     * rather than one from servicesData, and the three result fields are cleared.
     */
    protected ServiceEntity fillProgrammedService(ServicesData servicesData) {
        ServiceEntity entity = new ServiceEntity();
        entity.setKey("NK");
        entity.setSyncStatus(SyncItemState.NEW.getCode());
        entity.setAtr(-1);
        entity.setAts(servicesData.getAts());
        entity.setCat(servicesData.getCat());
        entity.setAna(servicesData.getAna());
        entity.setRic(servicesData.getRic());
        entity.setRia(CartUtils.getInstance().getActiveLoggedOperatorRia());
        entity.setDescr(servicesData.getDescr());
        entity.setStatus(Status.TODO);
        entity.setTime_exp(servicesData.getTimeExp());
        entity.setTime_done(servicesData.getTimeDone());
        entity.setResults_numb(servicesData.getResultsNumb());
        entity.setResult_1(null);
        entity.setResult_2(null);
        entity.setCodified_result(null);
        entity.setNotes(servicesData.getNotes());
        entity.setUndone_notes(servicesData.getUndoneNotes());
        return entity;
    }

    /**
     * Cat is forced to null, so logServiceChanges reports these services as Unplanned. The
     * expected and done times share one clock read, so both hold the same millisecond value.
     */
    protected ServiceEntity fillNewService(ServiceTypeData newServiceTypeData, GuestData guestData, ServiceResultsData sref, Float result1, Float result2, Integer codifiedResult) {
        ServiceEntity entity = new ServiceEntity();
        entity.setKey("NK");
        entity.setSyncStatus(SyncItemState.NEW.getCode());
        entity.setAtr(-1);
        entity.setAts(newServiceTypeData.getAts());
        entity.setCat(null); // i servizi sono sempre non previsti
        entity.setAna(guestData.getAna());
        entity.setRic(guestData.getRic());
        entity.setRia(CartUtils.getInstance().getActiveLoggedOperatorRia());
        entity.setDescr(newServiceTypeData.getDescr());
        entity.setStatus(Status.DONE); // i servizi effettuati sono sempre creati con stato effettuati

        long currTime = System.currentTimeMillis();
        entity.setTime_exp(currTime);
        entity.setTime_done(currTime);
        entity.setResults_numb(newServiceTypeData.getResultsNumb());
        entity.setResult_1(result1);
        entity.setResult_2(result2);
        Integer cge = null;
        if (sref != null) {
            cge = sref.getCge();
        }
        entity.setCodified_result(cge);
        entity.setNotes(null);
        entity.setUndone_notes(null);
        return entity;
    }

    /**
     * Only the shared update runs here: the diary entry it deletes is not rebuilt, and no error is
     * logged on failure.
     */
    public long updateTodoServiceStatus(ServicesData servicesData) {
        return updateServiceStatus(servicesData, Status.TODO);
    }

    /**
     * The diary task receives servicesData after updateServiceStatus has already refreshed its Ria
     * and done time. A -1 from a missing service also lands in the error branch.
     */
    public long updateDoneServiceStatus(ServicesData servicesData) {
        long status = updateServiceStatus(servicesData, Status.DONE);
        if (status < 0) {
            LogManager.getInstance().logEvent("Impossibile aggiornare il servizio con id: " + servicesData.get_id(), LogManager.LOG_LEVEL_ERROR);
        } else {
            new OnServiceTasks.CreateOrUpdateDiaryEntryOnServiceTask().execute(servicesData);
        }
        return status;
    }

    public long updateUndoneServiceStatus(ServicesData servicesData) {
        long status = updateServiceStatus(servicesData, Status.UNDONE);
        if (status < 0) {
            LogManager.getInstance().logEvent("Impossibile aggiornare il servizio con id: " + servicesData.get_id(), LogManager.LOG_LEVEL_ERROR);
        } else {
            new OnServiceTasks.CreateOrUpdateDiaryEntryOnServiceUndoneTask().execute(servicesData);
        }
        return status;
    }

    /**
     * The diary deletion task is started before the lookup, so it runs even when the id is not
     * found and -1 is returned.
     */
    private long updateServiceStatus(ServicesData servicesData, int status) {
        long id = servicesData.get_id();
        new OnServiceTasks.DeleteDiaryEntryOnServiceModificationTask().execute(id);
        ServiceEntity serviceEntity = ServiceDataBuilder.getInstance().getServiceById(id);
        if (serviceEntity == null) {
            LogManager.getInstance().logEvent("Servizio con id: " + id + " non trovato. Impossibile aggiornarlo", LogManager.LOG_LEVEL_WARN);
            return -1;
        } else {
            // A record still in NEW keeps that code; any other sync state, DELETED included, is
            // changed to UPDATED.
            if (!serviceEntity.getSyncStatus().equalsIgnoreCase(SyncItemState.NEW.getCode())) {
                serviceEntity.setSyncStatus(SyncItemState.UPDATED.getCode());
            }
        }

        serviceEntity.setStatus(status);
        servicesData.setStatus(status);
        if (status == Status.TODO) {  // il servizio e' stato riportato a da effettuare
            // i dati dell'operatore che ha effettuato il servizio devono essere rimossi
            serviceEntity.setRia(null);
            serviceEntity.setRia1(null);
            serviceEntity.setResult_1(null);
            serviceEntity.setResult_2(null);
            serviceEntity.setCodified_result(null);
            serviceEntity.setUndone_notes(null);
            // The done time falls back to the expected time instead of null, and the same value is
            // mirrored into servicesData below so callers see what was stored.
            serviceEntity.setTime_done(serviceEntity.getTime_exp());

            servicesData.setRia(null);
            servicesData.setRia1(null);
            servicesData.setResult1(null);
            servicesData.setResult2(null);
            servicesData.setCodifiedResult(null);
            servicesData.setUndoneNotes(null);
            servicesData.setTimeDone(serviceEntity.getTime_exp());
        } else {
            // For DONE and UNDONE, the operator is the one in servicesData, or the active logged
            // operator when that is null, and the choice is written back to servicesData. Ria1 is
            // only overwritten when one is given, while results, codified result and undone notes
            // are copied even when null.
            Integer ria;
            if (servicesData.getRia() == null) {
                ria = CartUtils.getInstance().getActiveLoggedOperatorRia();
            } else {
                ria = servicesData.getRia();
            }
            serviceEntity.setRia(ria);
            if (servicesData.getRia1() != null) {
                serviceEntity.setRia1(servicesData.getRia1());
            }
            serviceEntity.setResult_1(servicesData.getResult1());
            serviceEntity.setResult_2(servicesData.getResult2());
            serviceEntity.setCodified_result(servicesData.getCodifiedResult());
            serviceEntity.setUndone_notes(servicesData.getUndoneNotes());
            servicesData.setRia(ria);
        }
        // Only DONE stamps the current time; UNDONE keeps the done time the entity already had.
        if (status == Status.DONE) {
            serviceEntity.setTime_done(Calendar.getInstance().getTimeInMillis());
            servicesData.setTimeDone(serviceEntity.getTime_done());
        }

        // The change is logged before saving, so a save that fails still appears as an Update in
        // the debug log.
        logServiceChanges("Update", serviceEntity);
        long id_status = saveEntity(serviceEntity);

        if (id_status <= 0) {
            LogManager.getInstance().logEvent("Impossibile aggiornare il servizio: " + serviceEntity.getKey(), LogManager.LOG_LEVEL_ERROR);
        }

        return id_status;
    }

    /**
     * Changes only the notes, leaving status and sync state as they are. The diary entry is
     * deleted, but no task is started to rebuild it.
     */
    public long updateNotes(long serviceId, String notes) {
        new OnServiceTasks.DeleteDiaryEntryOnServiceModificationTask().execute(serviceId);
        ServiceEntity serviceEntity = ServiceDataBuilder.getInstance().getServiceById(serviceId);
        serviceEntity.setNotes(notes);
        return saveEntity(serviceEntity);
    }

    /**
     * The service is looked up and logged before ServiceDataBuilder removes the row, so the log
     * still has its fields to show.
     */
    public void deleteServiceById(long id) {
        logServiceChanges("Delete", ServiceDataBuilder.getInstance().getServiceById(id));
        new OnServiceTasks.DeleteDiaryEntryOnServiceModificationTask().execute(id);
        ServiceDataBuilder.getInstance().deleteServiceById(id);
    }

    /**
     * Soft delete: the row stays, only its sync state becomes DELETED, and it is written back
     * through ServiceDataBuilder rather than saveEntity.
     */
    public void setDeleteServiceById(long id) {
        new OnServiceTasks.DeleteDiaryEntryOnServiceModificationTask().execute(id);
        ServiceEntity serviceEntity = ServiceDataBuilder.getInstance().getServiceById(id);
        serviceEntity.setSyncStatus(SyncItemState.DELETED.getCode());
        logServiceChanges("Delete", serviceEntity);
        ServiceDataBuilder.getInstance().updateServiceById(serviceEntity);
    }

    /**
     * Writes one debug line per logged-in operator, and none when nobody is logged in. An Atr of 0
     * or below prints as NK, so a fresh record with -1 shows NK. A null entity gives an empty
     * description and status -1. Example: Cat 3 with Atr 120 logs Planned with ATR 120, while Cat
     * null or 0 logs Unplanned.
     */
    protected void logServiceChanges(String str, ServiceEntity serviceEntity) {
        for (RiaOperator op : MultipleRiaOperatorSessionManager.getInstance().getLoggedOperatorsList()) {
            String desc = serviceEntity != null && serviceEntity.getDescr() != null ? serviceEntity.getDescr() : "";
            String atr = serviceEntity != null && serviceEntity.getAtr() > 0 ? serviceEntity.getAtr() + "" : "NK";
            int status = serviceEntity != null ? serviceEntity.getStatus() : -1;
            String cat = serviceEntity != null && serviceEntity.getCat() != null && serviceEntity.getCat() > 0 ? "Planned" : "Unplanned";

            LogManager.getInstance().logEvent(String.format("%s %s service %s with ATR %s, status: %s by operator %s ria: %s", str, cat,
                    desc, atr, CartUtils.decodeStatus(status), op.getCompleteName(), op.getRia()), LogManager.LOG_LEVEL_DEBUG);

        }
    }
}

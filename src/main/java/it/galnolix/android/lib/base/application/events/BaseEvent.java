package it.galnolix.android.lib.base.application.events;

import java.util.HashSet;

/**
 * Classe base di un evento EventBus, contiene la lista degli oggetti che hanno già gestito l'evento.
 */
public abstract class BaseEvent {
    /**
     * Receivers that already handled this instance; membership uses their equals and hashCode, and
     * every new event starts empty.
     */
    private HashSet<Object> mUpdatedObjects;

    public BaseEvent() {
        mUpdatedObjects = new HashSet<>();
    }

    /** Consente di registrare la classe alla quale abbiamo già gestito l'evento
     *
     * @param object Oggetto da segnalare come concluso
     */
    public void setClassAsUpdated(Object object) {
        this.mUpdatedObjects.add(object);
    }

    /** Consente di sapere se l'oggetto è già stato gestito precedentemente
     *
     * @param object Oggetto di cui va verificata la possibilità di gestire l'evento
     */
    public boolean shouldClassBeUpdated(Object object) {
        // True until setClassAsUpdated is called with an equal object, letting a receiver skip a
        // sticky event it gets again.
        return !mUpdatedObjects.contains(object);
    }

    /**
     * Interfaccia base per la gestione dei messaggi in arrivo da parte di EventBus
     */
    public interface BaseEventInterface {

        void onMessageEvent(BaseEvent event);

    }
}

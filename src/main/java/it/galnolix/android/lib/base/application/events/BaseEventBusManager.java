package it.galnolix.android.lib.base.application.events;

import org.greenrobot.eventbus.EventBus;

/**
 * Gestore base di invio di EventBusManager, prevede la possibilità di inviare eventi e eventi sticky
 * EventBus permette di gestire gli eventi captabili dall'applicativo.
 * è possibile creare eventi e condividerli con i fragment che li gestiscono.
 * BaseEventBusManager si occupa di inviare messaggi che saranno ricevuti dagli oggetti registrati.
 */
public class BaseEventBusManager {

    /** Permette di inviare il proprio evento agli altri oggetti che lo gestiscono
     *
     * @param event : Evento che si vuole inviare
     * @deprecated non utilizzare più questo metodo, utilizzare broadcastNewStickyEvent()
     */
    @Deprecated
    protected static void broadcastEvent(BaseEvent event){
        // Now always sticky, so the default EventBus keeps this event as the latest of its class.
        broadcastNewStickyEvent(event);
    }

    /** Permette di inviare il proprio evento agli altri oggetti che lo gestiscono
     *
     * @param event : Evento che si vuole inviare
     */
    protected static void broadcastNewEvent(BaseEvent event) {
        // Delivered only to subscribers registered at this moment; nothing is retained.
        EventBus.getDefault().post(event);
   }

    /** Permette di inviare il proprio evento agli altri oggetti che lo gestiscono
     *
     * @param event : Evento sticky che si vuole inviare
     */
    protected static void broadcastNewStickyEvent(BaseEvent event) {
        // The last event of each class is retained and also delivered to subscribers that register
        // later, until it is replaced or removed.
        EventBus.getDefault().postSticky(event);
    }

}

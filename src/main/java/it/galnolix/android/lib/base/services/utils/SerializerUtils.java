/*
 * Logs the progress of JSON marshalling and unmarshalling to LogManager's services log. It also
 * copies the sync key and state between database entities and sync items. getInstance creates one
 * shared instance lazily, and subclasses can install their own through setInstance.
 */
package it.galnolix.android.lib.base.services.utils;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.sync.SyncItem;
import it.galnolix.sync.SyncItemState;

public class SerializerUtils {

    private LogManager mLog;
    protected static SerializerUtils sInstance;

    protected SerializerUtils(){
        mLog = LogManager.getInstance();
    }

    /**
     * Protected, so a subclass or same-package code can swap in its own instance; every later
     * getInstance call returns that instance.
     */
    protected static void setInstance(SerializerUtils instance) {
        sInstance = instance;
    }

    public static SerializerUtils getInstance(){
        if (sInstance == null) {
            sInstance = new SerializerUtils();
        }
        return sInstance;
    }

    public void logSerialization(String item, int counter){
        String msg = item + " da serializzare (marshall): " + counter;
        mLog.logServicesEvent(msg, LogManager.LOG_LEVEL_INFO);
    }

    public void logDeserialization(String item, int counter){
        String msg = item + " da deserializzare (unmarshall): " + counter;
        mLog.logServicesEvent(msg, LogManager.LOG_LEVEL_INFO);
    }

    /**
     * Logged as a warning. The item's sync state must be non-null, since toString is called on it.
     */
    public void logMissingUpdate(SyncItem syncItem){
        String msg = "Aggiornamento " + syncItem.getType() +
                " non eseguito: chiave " + syncItem.getKey() +
                ", stato " + syncItem.getSyncState().toString();
        mLog.logServicesEvent(msg, LogManager.LOG_LEVEL_WARN);
    }

    public void logSerializationStart() {
        mLog.logServicesEvent("Inizio serializzazione JSON (marshalling)", LogManager.LOG_LEVEL_INFO);
    }

    /**
     * time is written to the log as milliseconds; the caller measures it.
     */
    public void logSerializationEnd(long time) {
        mLog.logServicesEvent("Serializzazione JSON conclusa in " + time + " ms", LogManager.LOG_LEVEL_INFO);
    }

    public void logDeserializationStart() {
        mLog.logServicesEvent("Inizio deserializzazione JSON (marshalling)", LogManager.LOG_LEVEL_INFO);
    }

    public void logDeserializationEnd(long time) {
        mLog.logServicesEvent("Deserializzazione JSON conclusa in " + time + " ms", LogManager.LOG_LEVEL_INFO);
    }

    /**
     * Copies the item's key to the entity and stores the SYNCHRONIZED state's code, whatever state
     * the item itself carries.
     */
    public void fillEntitySyncValuesAsSynchronized(BaseEntity entity, SyncItem syncItem ){
        entity.setKey(syncItem.getKey());
        entity.setSyncStatus(SyncItemState.SYNCHRONIZED.getCode() );
    }

    public void fillItemSyncValues(SyncItem syncItem, BaseEntity entity){
        // The entity keeps the state as a code. getStateFromCode turns it back into the enum, and
        // then the key and state are copied to the item.
        SyncItemState state = SyncItemState.getStateFromCode(entity.getSyncStatus());

        syncItem.setKey(entity.getKey());
        syncItem.setSyncState(state);
    }

}

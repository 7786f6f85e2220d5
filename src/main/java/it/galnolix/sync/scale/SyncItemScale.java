package it.galnolix.sync.scale;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItem;
import it.galnolix.sync.SyncItemState;

/**
 * Elemento che rappresenta una delle chiavi principali negli scambi di dati
 */
public abstract class SyncItemScale implements SyncItem, Comparable<SyncItem> {

    /**
     * Chiave
     */
    String key;

    /**
     * Stato di sincronizzazione
     */
    SyncItemState syncState;

    /**
     * Numero negozio dell'item scale
     */
    Integer lgr;

    /**
     * Costruttore default
     */
    public SyncItemScale() {

    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public SyncItemState getSyncState() {
        return syncState;
    }

    @Override
    public void setSyncState(SyncItemState syncState) {
        this.syncState = syncState;
    }

    @Override
    public Integer getLgr() {
        return lgr;
    }

    @Override
    public void setLgr(Integer lgr) {
        this.lgr = lgr;
    }

    @Override
    public SyncItem cloneForCache() {
        
        //Di default non abbiamo la gestione AUDIT - CACHE
        return null;
    }

    @Override
    @JsonIgnore
    public String toString() {
        return "{" + getType() + ": key=" + key + ", sync_status=" +
                (syncState != null ? syncState.getCode() : null) + "}";
    }
    
    /**
     * Metodo personalizzato di verifica dell'uguaglianza
     *
     * La verifica viene effettuata sulla tipologia di item e sulla chiave, ignorando eventuali
     * altri attributi
     *
     * @param obj Item da confrontare
     * @return Esito della comparazione.
     */
    @Override
    @JsonIgnore
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SyncItemScale)) return false;
        SyncItemScale other = (SyncItemScale) obj;
        return getType().equals(other.getType()) &&
                key.equals(other.key);
    }

    /**
     * Metodo personalizzato di calcolo dell'hashcode
     *
     * Viene calcolato in base al tipo di item e alla chiave, ignorando eventuali
     * altri attributi
     *
     * @return Hashcode
     */
    @Override
    @JsonIgnore
    public int hashCode() {
        int result = 2821 + getType().hashCode();
        result = 31 * result + (key != null ? key.hashCode() : 0);
        return result;
    }

    /**
     * Metodo personalizzato di comparazione degli item
     *
     * Gli item vengono confrontati in base al tipo. Se uguali, in base alla chiave.
     *
     * @param item Item da confrontare
     * @return Esito del confronto. <0 : inferiore. ==0 : uguale. >0 : superiore
     */
    @Override
    @JsonIgnore
    public int compareTo(SyncItem item) {
        if (item == null) throw new ClassCastException("Instances are not comparable");
        if (getType().equals(item.getType())) {
            return key.compareTo(item.getKey());
        } else {
            return getType().compareTo(item.getType());
        }
    }
}

package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItem;

/**
 * Entità OSS con rispettivi campi di sincronizzazione dati.
 * Classe base per le entità OSS identificate anche dall'utenza cui appartengono.
 */
public abstract class AddableOssSyncItem extends OssBaseSyncItem {

  //campi standard per la sincronizzazione

  //identificativo dell'utenza cui appartiene il dato
  Long clientId;

  /**
   * Null on entities not tied to one client; such items can then match in equals only through the
   * key.
   */
  public Long getClientId() {
    return clientId;
  }

  public void setClientId(Long clientId) {
    this.clientId = clientId;
  }

  /**
   * Come equals ma senza confronto dei campi di sincronizzazione.
   *
   * Sulle entità di gehc non si prende il clientId nel confronto infatti
   * se si confrontassero le entità gehc tra client diversi si fallirebbe il
   * confronto del clientId ma per gehc si deve sempre restituire true.
   *
   * @return true se le due istanze sono uguali
   */
  @Override
  @JsonIgnore
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof AddableOssSyncItem)) {
      return false;
    }
    AddableOssSyncItem other = (AddableOssSyncItem) obj;
    // Different types are never equal, even with the same key. The key must be non-null here or
    // equals throws NullPointerException.
    if (getType().equals(other.getType())) {
      //per gli item con clientId nullo (gehc) i confronti avvengono SOLO con la KEY
      //infatti in caso avvenissero con il confronto indiretto del clientId si darebbe un
      //false ogni volta che viene fatto un confronto con un gehc di clienti diversi
      if (!key.equals(other.key)) {
        return false;
      }
      //per gli item con clientId valorizzato (non gehc) accendo anche alla verifica del client id
      if(clientId == null ? other.clientId == null : clientId.equals(other.clientId)){
        return true;
      } else {
        return false;
      }
    } else {
      return false;
    }
  }

  /**
   * L'hashCode considera tipo, chiave e clientId.
   *
   * @return codice hash basato su tipo, chiave e clientId
   */
  @Override
  @JsonIgnore
  public int hashCode() {
    int hash = 7;

    // Starting from 7 this step gives 2821 plus the type hash; int overflow wraps silently.
    hash = 403 * hash + getType().hashCode();
    hash = 31 * hash + (key != null ? key.hashCode() : 0);
    hash = 31 * hash + (clientId != null ? clientId.hashCode() : 0);

    return hash;
  }

  /**
   * Utilizza il clientId e, se entrambi nulli o uguali, la chiave per determinare un ordinamento tra entità.
   *
   * @param t Item da comparare
   * @return 0 se sono uguali, positivo se this è maggiore di t, negativo se this è minore di t
   * @throws ClassCastException se t è null
   */
  @Override
  @JsonIgnore
  public int compareTo(SyncItem t) {
    if(t == null){
      throw new ClassCastException("Uncomparable instances");
    }

    int result = 1;

    if (getType().equals(t.getType())) {
      // The cast relies on equal type strings meaning the same class; another SyncItem with the
      // same type string would throw ClassCastException.
      AddableOssSyncItem item = (AddableOssSyncItem) t;
      // Items with a clientId sort after those without; e.g. clientId 5 against 7 gives a negative
      // result.
      if(this.clientId != null){
        if(item.clientId != null){
          result = this.clientId.compareTo(item.clientId);
          if (result == 0) {
            result = key.compareTo(item.key);
          }
        } else {
          result = 1;
        }
      } else {
        if(item.clientId != null){
          result = -1;
        } else {
          // Keys are compared when both clientIds are null or equal; a null key throws
          // NullPointerException.
          result = key.compareTo(item.key);
        }
      }
    } else {
      result = getType().compareTo(t.getType());
    }

    return result;
  }
}

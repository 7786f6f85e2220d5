/*
 * Supplies the shared state and identity rules for synchronisable items. Key, sync state and lgr
 * are package-private so subclasses in this package set them directly, as their cloneForCache
 * methods do. Equality and hashing use the subclass's getType plus the key, ordering sorts by type
 * name then key, and toString prints only those identifiers. The static newSyncItem turns a type
 * string back into an empty instance of the matching class.
 */
package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItem;
import it.galnolix.sync.SyncItemState;

public abstract class OssBaseSyncItem implements OssSyncItem {

  public static final int DEFAULT_NEW_KEY = -1;

  /**
   * Package-private rather than private so same-package subclasses can read and assign them
   * directly without going through the setters.
   */
  String key;
  SyncItemState syncState;
  Integer lgr;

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

  /**
   * A null syncState prints as null instead of throwing, so items still being built can be logged.
   */
  @Override
  @JsonIgnore
  public String toString() {
    //limito la stampa dei campi alle sole chiavi
    return "{" + getType() + ": key=" + key + ", sync_status=" + (syncState != null ? syncState.getCode() : null) + "}";
  }

  @Override
  @JsonIgnore
  public int compareTo(SyncItem t) {
    // A null argument raises ClassCastException rather than NullPointerException, so code sorting
    // collections that contain null sees that exception type.
    if (t == null) {
      throw new ClassCastException("Instances are not comparable");
    }

    int result = 0;
    if (getType().equals(t.getType())) {
      // Keys compare as strings, so "10" sorts before "9"; a null key on either side throws
      // NullPointerException, since String.compareTo accepts neither a null receiver nor a null
      // argument.
      result = key.compareTo(t.getKey());
    } else {
      // Different kinds order by type name: "OssAid" against "OssAlert" first differ at 'i' (105)
      // and 'l' (108), giving -3, so aids sort before alerts.
      result = getType().compareTo(t.getType());
    }
    return result;
  }

  /**
   * Restituisce true se l'istanza corrente e l'altro elemento
   * rappresentano la stessa chiave primaria indipendentemente dai campi di sync.
   * <p>
   * @return true se le due istanze sono uguali
   */
  @Override
  @JsonIgnore
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof OssBaseSyncItem)) {
      return false;
    }
    OssBaseSyncItem other = (OssBaseSyncItem) obj;

    if (getType().equals(other.getType())) {
      // Null-safe key check: two items of the same type that both have a null key are equal;
      // syncState and lgr never take part.
      return key == null ? other.key == null : key.equals(other.key);
    } else {
      return false;
    }
  }

  /**
   * Restituisce un intero rappresentativo del tipo di entità e la sua chiave primaria,
   * senza considerare l'eventuale chiave di sincronizzazione.
   *
   * @return codice hash basato sulla chiave
   */
  @Override
  @JsonIgnore
  public int hashCode() {
    // Uses the same two inputs as equals, so equal items always hash alike; a null key adds 0,
    // leaving 31 * (403 * 7 + typeHash) with normal int overflow.
    int hash = 7;

    hash = 403 * hash + getType().hashCode();
    hash = 31 * hash + (key == null ? 0 : key.hashCode());

    return hash;
  }
  
  @JsonIgnore
  public static OssSyncItem newSyncItem(String type) throws IllegalArgumentException {
    // A linear chain of string tests in which the first match decides; a new item class needs its
    // own branch here, or its type string is rejected.
    OssSyncItem result = null;

    // The first eight branches test against the classes' TYPE constants and the rest against
    // string literals, so a changed TYPE value is picked up here only for the first group.
    if (OssAlert.TYPE.equals(type)) {
      result = new OssAlert();
    } else if (OssAid.TYPE.equals(type)) {
      result = new OssAid();
    } else if (OssAllergy.TYPE.equals(type)) {
      result = new OssAllergy();
    } else if (OssBeacon.TYPE.equals(type)) {
      result = new OssBeacon();
    } else if (OssDiaryEntry.TYPE.equals(type)) {
      result = new OssDiaryEntry();
    } else if (OssDiaryGroup.TYPE.equals(type)) {
      result = new OssDiaryGroup();
    } else if (OssDiaryGroupRel.TYPE.equals(type)) {
      result = new OssDiaryGroupRel();
    } else if (OssDiaryProfileRel.TYPE.equals(type)) {
      result = new OssDiaryProfileRel();
    } else if ("OssDiet".equals(type)) {
      result = new OssDiet();
    } else if ("OssDocument".equals(type)) {
      result = new OssDocument();
    } else if ("OssGuest".equals(type)) {
      result = new OssGuest();
    } else if ("OssMaintenance".equals(type)) {
      result = new OssMaintenance();
    } else if ("OssMeal".equals(type)) {
      result = new OssMeal();
    } else if ("OssMealType".equals(type)) {
      result = new OssMealType();
    } else if ("OssNews".equals(type)) {
      result = new OssNews();
    } else if ("OssNfc".equals(type)) {
      result = new OssNfc();
    } else if ("OssScaleCompiled".equals(type)) {
      result = new OssScaleCompiled();
    } else if ("OssScaleAnswer".equals(type)) {
      result = new OssScaleAnswer();
    } else if ("OssScaleObservation".equals(type)) {
      result = new OssScaleObservation();
    } else if ("OssScaleQuestion".equals(type)) {
      result = new OssScaleQuestion();
    } else if ("OssScaleDefinition".equals(type)) {
      result = new OssScaleDefinition();
    } else if ("OssSecurityMeasure".equals(type)) {
      result = new OssSecurityMeasure();
    } else if ("OssService".equals(type)) {
      result = new OssService();
    } else if ("OssServiceResult".equals(type)) {
      result = new OssServiceResult();
    } else if ("OssServiceType".equals(type)) {
      result = new OssServiceType();
    } else if ("OssServiceTypeProfileRel".equals(type)) {
      result = new OssServiceTypeProfileRel();
    } else if ("OssServiceExecutor".equals(type)) {
      result = new OssServiceExecutor();
    } else if ("OssTurn".equals(type)) {
      result = new OssTurn();
    } else if ("OssUser".equals(type)) {
      result = new OssUser();
    } else if ("OssZone".equals(type)) {
      result = new OssZone();
    } else if ("OssZoneGroup".equals(type)) {
      result = new OssZoneGroup();
    } else if ("OssZoneRel".equals(type)) {
      result = new OssZoneRel();
    } else if ("OssIncontinenceDevice".equals(type)) {
      result = new OssIncontinenceDevice();
    } else if ("OssMealWhereEat".equals(type)) {
      result = new OssMealWhereEat();
    } else if ("OssLastWeight".equals(type)) {
      result = new OssLastWeight();
    } else if ("OssPhoneReferences".equals(type)) {
      result = new OssPhoneReferences();
    } else if ("OssMealHowEat".equals(type)) {
      result = new OssMealHowEat();
    } else if ("OssDrugStorage".equals(type)) {
      result = new OssDrugStorage();
    } else if ("OssDrugItem".equals(type)) {
      result = new OssDrugItem();
    } else if ("OssGuestMovement".equals(type)) {
      result = new OssGuestMovement();
    } else {
      // A null type matches no branch and lands here too; %1$s formats it as null, giving "Type
      // 'null' is invalid".
      throw new IllegalArgumentException(String.format("Type '%1$s' is invalid", type));
    }

    return result;
  }
}

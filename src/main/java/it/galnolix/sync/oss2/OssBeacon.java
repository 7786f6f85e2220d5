package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItemState;

/**
 * Beacon presenti nella struttura.
 * GEHC
 */
public class OssBeacon extends AddableOssSyncItem {

  /**
   * Used by newSyncItem to create an OssBeacon.
   */
  @JsonIgnore
  public static final String TYPE = "OssBeacon";

  /**
   * Automatic ID del beacon (tabella GEHC_TAB_BEA)
   */
  private Integer bea;

  /**
   * Automatic ID della costanza del beacon (tabella GEHC_TAB_BEA_CST)
   */
  private Integer cst;

  /**
   * Indirizzo MAC del beacon
   */
  private String macAddress;

  //ancore
  /**
   * Riferimento, se presente, all'entità cui è associato il beacon.
   * Si tratta dell'Id oss del riferimento (ad esempio se l'ancora è un ospite sarà l'ospId dell'entità Ospite) (null se non c'è)
   */
  private String associatedItemKey;

  /**
   * Riferimento, se presente, alla tipologia di entità cui è associato il beacon.
   * Si tratta dell'Id OSS dell'entità (ad esempio: "Ospite" in caso di ancora su ospite) (null se non c'è)
   */
  private String associatedItemType;

  public Integer getBea() {
    return bea;
  }

  public void setBea(Integer bea) {
    this.bea = bea;
  }

  public Integer getCst() {
    return cst;
  }

  public void setCst(Integer cst) {
    this.cst = cst;
  }

  public String getMacAddress() {
    return macAddress;
  }

  public void setMacAddress(String macAddress) {
    this.macAddress = macAddress;
  }

  /**
   * Paired with associatedItemType; both are null when the beacon has no anchor.
   */
  public String getAssociatedItemKey() {
    return associatedItemKey;
  }

  public void setAssociatedItemKey(String associatedItemKey) {
    this.associatedItemKey = associatedItemKey;
  }

  public String getAssociatedItemType() {
    return associatedItemType;
  }

  public void setAssociatedItemType(String associatedItemType) {
    this.associatedItemType = associatedItemType;
  }

  /**
   * The copy is always CACHED; the other fields are shared references to immutable values.
   */
  @Override
  @JsonIgnore
  public OssBeacon cloneForCache() {
    OssBeacon beacon = new OssBeacon();

    beacon.key = key;
    beacon.syncState = SyncItemState.CACHED;
    beacon.lgr = this.lgr;
    beacon.bea = this.bea;
    beacon.cst = this.cst;
    beacon.macAddress = this.macAddress;
    beacon.associatedItemKey = this.associatedItemKey;
    beacon.associatedItemType = this.associatedItemType;

    return beacon;
  }

  @Override
  @JsonIgnore
  public String getType() {
    // Not serialized; used for identity and ordering.
    return TYPE;
  }
}

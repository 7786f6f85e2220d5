package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItemState;

/**
 * Attrezzature, ausili presenti in struttura.
 * GEHC
 */
public class OssAid extends OssBaseSyncItem {

  /**
   * newSyncItem compares against this constant to build an OssAid, so changing it changes which
   * type string the factory accepts.
   */
  @JsonIgnore
  public static final String TYPE = "OssAid";

  /**
   * Automatic ID della tipologia di attrezzatura stagnante dell'attrezzatura (tabella GEINV_TAB_EQTP_STA)
   */
  private Integer atr;

  /**
   * Automatic ID dell'anagrafica cui è attualmente assegnata l'attrezzatura (tabella GEKO_TAB_ANA)
   */
  private Integer ana;

  /**
   * Data da quando l'attrezzatura è stata assegnata (null se non previsti spostamenti)
   * long: data in millisecondi
   */
  private Long since;

  /**
   * Riferimento o codice interno (alfanumerico) (unico per ogni lavatrice tra attrezzatura mobile)
   */
  private String code;

  /**
   * Descrizione attrezzatura
   */
  private String descr;

  /**
   * Inventario attrezzatura
   */
  private String inventoryNumber;

  /**
   * Note attrezzatura
   */
  private String notes;

  public Integer getAtr() {
    return atr;
  }

  public void setAtr(Integer atr) {
    this.atr = atr;
  }

  public Integer getAna() {
    return ana;
  }

  public void setAna(Integer ana) {
    this.ana = ana;
  }

  public Long getSince() {
    return since;
  }

  public void setSince(Long since) {
    this.since = since;
  }

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public String getDescr() {
    return descr;
  }

  public void setDescr(String descr) {
    this.descr = descr;
  }

  public String getNotes() {
    return notes;
  }

  public void setNotes(String notes) {
    this.notes = notes;
  }

  /**
   * The copy is always marked CACHED whatever the source state. Sharing the field references is
   * enough because strings and number wrappers are immutable.
   */
  @Override
  @JsonIgnore
  public OssAid cloneForCache() {
    OssAid clone = new OssAid();

    clone.key = key;
    clone.syncState = SyncItemState.CACHED;
    clone.lgr = this.lgr;
    clone.atr = this.atr;
    clone.ana = this.ana;
    clone.since = this.since;
    clone.inventoryNumber = this.inventoryNumber;
    clone.code = this.code;
    clone.descr = this.descr;
    clone.notes = this.notes;

    return clone;
  }

  public String getInventoryNumber() {
    return inventoryNumber;
  }

  public void setInventoryNumber(String inventoryNumber) {
    this.inventoryNumber = inventoryNumber;
  }

  @JsonIgnore
  @Override
  public String getType() {
    // Not serialized by Jackson; the value drives equals, hashCode, compareTo and toString.
    return TYPE;
  }
}

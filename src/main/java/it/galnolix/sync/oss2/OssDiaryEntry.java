package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItemState;

/**
 * Diario di struttura.
 * GEHC
 */
public class OssDiaryEntry extends AddableOssSyncItem {

  /**
   * Used by newSyncItem to create an OssDiaryEntry.
   */
  @JsonIgnore
  public static final String TYPE = "OssDiaryEntry";

  /**
   * ID del testo scritto (BIGINT)
   * (utilizzato in caso di testo su più di n righe di testo/migliaia di caratteri)
   */
  private Integer txt;

  /**
   * Automatic ID dell'anagrafica dell'ospite (tabella GEKO_TAB_ANA)
   * (null se ospiteId non è null)
   */
  private Integer ana;

  /**
   * Automatic ID dell'attrezzatura (tabella GEINV_TAB_RIA)
   * (null se attId non è null)
   */
  private Integer ria;

  /**
   * Automatic ID della relazione per indicazioni di attività (tabella GEKO_VLI_TAB_ANA_ROLE)
   * (usato solo in caso di anagrafica)
   */
  private Integer rel;

  //campi di supporto
  private String riaName;

  /**
   * Support fields travel with the entry and are copied into the cache clone like the persisted
   * ones.
   */
  private String anaName;

  private String relCod;

  /**
   * Testo del diario di struttura (derivato di DIAR_TXT)
   */
  private String textContent;

  /**
   * Data dell'entry del diario di struttura (derivato di DIAR_DAY)
   * Formato yyyy/mm/dd, da inviare con convertitore long millis -> data
   */
  private Long date;

  /**
   * Elenco degli ID degli operatori che non hanno letto l'entry, separati da virgola "1,2,3"
   * (null se nessuno)
   * (derivato di DIAR_RCP)
   */
  private String recipientsUnread;

  /**
   * Elenco degli ID degli operatori che hanno letto l'entry, separati da virgola "1,2,3"
   * (null se nessuno)
   * (derivato di DIAR_RCP)
   */
  private String recipientsRead;

  public Integer getTxt() {
    return txt;
  }

  public void setTxt(Integer txt) {
    this.txt = txt;
  }

  public Integer getAna() {
    return ana;
  }

  public void setAna(Integer ana) {
    this.ana = ana;
  }

  public Integer getRia() {
    return ria;
  }

  public void setRia(Integer ria) {
    this.ria = ria;
  }

  public Integer getRel() {
    return rel;
  }

  public void setRel(Integer rel) {
    this.rel = rel;
  }

  public String getRiaName() {
    return riaName;
  }

  public void setRiaName(String riaName) {
    this.riaName = riaName;
  }

  public String getAnaName() {
    return anaName;
  }

  public void setAnaName(String anaName) {
    this.anaName = anaName;
  }

  public String getRelCod() {
    return relCod;
  }

  public void setRelCod(String relCod) {
    this.relCod = relCod;
  }

  public String getTextContent() {
    return textContent;
  }

  public void setTextContent(String textContent) {
    this.textContent = textContent;
  }

  /**
   * Milliseconds; turned into a yyyy/mm/dd date only when sent.
   */
  public Long getDate() {
    return date;
  }

  public void setDate(Long date) {
    this.date = date;
  }

  /**
   * Comma-separated operator IDs such as "1,2,3", or null when there are none; stored as text
   * without parsing.
   */
  public String getRecipientsUnread() {
    return recipientsUnread;
  }

  public void setRecipientsUnread(String recipientsUnread) {
    this.recipientsUnread = recipientsUnread;
  }

  /**
   * Same format as recipientsUnread: comma-separated IDs or null.
   */
  public String getRecipientsRead() {
    return recipientsRead;
  }

  public void setRecipientsRead(String recipientsRead) {
    this.recipientsRead = recipientsRead;
  }

  /**
   * CACHED copy. The support names and both recipient lists are copied too, so the cached entry
   * keeps its display text and read state.
   */
  @Override
  @JsonIgnore
  public OssDiaryEntry cloneForCache() {
    OssDiaryEntry clone = new OssDiaryEntry();

    clone.key = key;
    clone.syncState = SyncItemState.CACHED;
    clone.lgr = this.lgr;
    clone.txt = this.txt;
    clone.ana = this.ana;
    clone.ria = this.ria;
    clone.rel = this.rel;
    clone.riaName = this.riaName;
    clone.anaName = this.anaName;
    clone.relCod = this.relCod;
    clone.textContent = this.textContent;
    clone.date = this.date;
    clone.recipientsUnread = this.recipientsUnread;
    clone.recipientsRead = this.recipientsRead;

    return clone;
  }

  @JsonIgnore
  @Override
  public String getType() {
    // Not serialized; the value drives equals, hashCode and ordering.
    return TYPE;
  }
}

/*
 * Holds one alert record as a synchronisable item. Its plain getters and setters carry the data,
 * getType supplies the type string, and cloneForCache produces a copy in the CACHED state. Because
 * it extends AddableOssSyncItem, the inherited equals, hashCode and compareTo combine that type
 * string with key and clientId. So two alerts with the same key but different clientId are
 * distinct, while the sync state and every field declared here play no part in equality.
 */
package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItemState;

/**
 * Alert possibili e alerts reali.
 * GEKO/AAPC
 */
public class OssAlert extends AddableOssSyncItem {

  /**
   * Marked JsonIgnore, as getType is, so the type is not emitted as a JSON property by these
   * members; OssBaseSyncItem.newSyncItem matches on this same constant to rebuild an empty
   * OssAlert.
   */
  @JsonIgnore
  public static final String TYPE = "OssAlert";
  //GEKO_TAB_ALR
  //GEKO_VLI_ALR
  /**
   * Automatic ID dell'instance/key dell'alert. (es. questo è un alert che si ripete tot, etc)
   */
  private Integer alr;
  private String text;
  /**
   * Automatic ID dell'anagrafica destinataria (tabella GEKO_TAB_ANA)
   */
  private Integer ana;
  /**
   * Automatic ID della tipologia di alert (tabella GEKO_TAB_ALR_TYP)
   */
  private Integer ats;
  private Integer updUsr;
  private Long updTs;
  /**
   * Alert mostrati nell'App ma non possono essere risolti
   */
  private Boolean isAlertVisible;
  /**
   * Dato monitorato dall'App
   */
  private Boolean isMonitoringActive;
  /**
   * Data di inizio attivazione dell'alert
   */
  private Long since;
  /**
   * Data di scadenza dell'alert
   */
  private Long expiredDate;
  /**
   * Tipologia di alert
   */
  private String alertType;
  /**
   * Elenco dei profili abilitati
   */
  private String visibilityProfilesCge;
  /**
   * Frequenza di utilizzo della funzionalità
   */
  private String frequency;

  public Integer getAlr() {
    return alr;
  }

  public void setAlr(Integer alr) {
    this.alr = alr;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public Integer getAna() {
    return ana;
  }

  public void setAna(Integer ana) {
    this.ana = ana;
  }

  public Integer getAts() {
    return ats;
  }

  public void setAts(Integer ats) {
    this.ats = ats;
  }

  public Integer getUpdUsr() {
    return updUsr;
  }

  public void setUpdUsr(Integer updUsr) {
    this.updUsr = updUsr;
  }

  public Long getUpdTs() {
    return updTs;
  }

  public void setUpdTs(Long updTs) {
    this.updTs = updTs;
  }

  /**
   * The accessor pair is named isVisible while the field is isAlertVisible; Jackson derives the
   * property name from the accessors, so the JSON key is isVisible rather than the field name.
   */
  public Boolean getIsVisible() {
    return isAlertVisible;
  }

  public void setIsVisible(Boolean isVisible) {
    this.isAlertVisible = isVisible;
  }

  public Boolean getIsMonitoringActive() {
    return isMonitoringActive;
  }

  public void setIsMonitoringActive(Boolean isMonitoringActive) {
    this.isMonitoringActive = isMonitoringActive;
  }

  /**
   * Same mismatch as above: the field is since, but Jackson names the property sinceDate after
   * these accessors.
   */
  public Long getSinceDate() {
    return since;
  }

  public void setSinceDate(Long sinceDate) {
    this.since = sinceDate;
  }

  public Long getExpiredDate() {
    return expiredDate;
  }

  public void setExpiredDate(Long expiredDate) {
    this.expiredDate = expiredDate;
  }

  public String getAlertType() {
    return alertType;
  }

  public void setAlertType(String alertType) {
    this.alertType = alertType;
  }

  public String getVisibilityProfilesCge() {
    return visibilityProfilesCge;
  }

  public void setVisibilityProfilesCge(String visibilityProfilesCge) {
    this.visibilityProfilesCge = visibilityProfilesCge;
  }

  public String getFrequency() {
    return frequency;
  }

  public void setFrequency(String frequency) {
    this.frequency = frequency;
  }

  /**
   * Builds a detached copy of every field declared here plus key and lgr; all values are String,
   * Integer, Long or Boolean, which are immutable, so sharing the references shares no mutable
   * state.
   */
  @Override
  @JsonIgnore
  public OssAlert cloneForCache() {
    OssAlert clone = new OssAlert();

    clone.key = this.key;
    // The state is forced to CACHED rather than copied, so the copy is CACHED whatever state the
    // source had.
    clone.syncState = SyncItemState.CACHED;
    clone.lgr = this.lgr;
    clone.alr = this.alr;
    clone.text = this.text;
    clone.ana = this.ana;
    clone.ats = this.ats;
    clone.updUsr = this.updUsr;
    clone.updTs = this.updTs;
    clone.isAlertVisible = this.isAlertVisible;
    clone.isMonitoringActive = this.isMonitoringActive;
    clone.since = this.since;
    clone.expiredDate = this.expiredDate;
    clone.alertType = this.alertType;
    clone.visibilityProfilesCge = this.visibilityProfilesCge;
    clone.frequency = this.frequency;

    return clone;
  }

  /**
   * This string is what the inherited equals, hashCode and compareTo test first, keeping alerts
   * apart from other item kinds.
   */
  @Override
  @JsonIgnore
  public String getType() {
    return TYPE;
  }
}

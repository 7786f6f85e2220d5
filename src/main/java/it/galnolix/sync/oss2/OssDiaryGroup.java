package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItemState;

/**
 * Indicazioni di attività/gruppi di diario (abbonamenti).
 * GEHC
 */
public class OssDiaryGroup extends OssBaseSyncItem {

  /**
   * Used by newSyncItem to create an OssDiaryGroup.
   */
  @JsonIgnore
  public static final String TYPE = "OssDiaryGroup";

  /**
   * Automatic ID del gruppo di indicazione (tabella GEHC_TAB_DTG)
   */
  private Integer ats;

  /**
   * Titolo/nome del gruppo di indicazione
   */
  private String descr;

  public Integer getAts() {
    return ats;
  }

  public void setAts(Integer ats) {
    this.ats = ats;
  }

  public String getDescr() {
    return descr;
  }

  public void setDescr(String descr) {
    this.descr = descr;
  }

  /**
   * The copy is always CACHED; identity is type plus key only.
   */
  @Override
  @JsonIgnore
  public OssDiaryGroup cloneForCache() {
    OssDiaryGroup clone = new OssDiaryGroup();

    clone.key = key;
    clone.syncState = SyncItemState.CACHED;
    clone.lgr = this.lgr;
    clone.ats = this.ats;
    clone.descr = this.descr;

    return clone;
  }

  @Override
  @JsonIgnore
  public String getType() {
    return TYPE;
  }
}

package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItemState;

/**
 * Relazioni tra attrezzature/gruppi (abbonamenti) di indicazioni di attività.
 * GEHC
 */
public class OssDiaryGroupRel extends OssBaseSyncItem {

  /**
   * Used by newSyncItem to create an OssDiaryGroupRel.
   */
  @JsonIgnore
  public static final String TYPE = "OssDiaryGroupRel";

  /**
   * Automatic ID della tipologia di attività/indicazione (tabella GEHC_TAB_ATS)
   */
  private Integer ats;

  /**
   * Automatic ID del gruppo di indicazione (tabella GEHC_TAB_DTG)
   */
  private Integer atsGroup;

  /**
   * Automatic ID riferimento tabella delle risorse (tabella GEINV_TAB_RIA)
   */
  private Integer ria;

  public Integer getAts() {
    return ats;
  }

  public void setAts(Integer ats) {
    this.ats = ats;
  }

  public Integer getAtsGroup() {
    return atsGroup;
  }

  public void setAtsGroup(Integer atsGroup) {
    this.atsGroup = atsGroup;
  }

  public Integer getRia() {
    return ria;
  }

  public void setRia(Integer ria) {
    this.ria = ria;
  }

  /**
   * The copy is always CACHED. ats, atsGroup and ria are shared Integer values, which are
   * immutable.
   */
  @Override
  @JsonIgnore
  public OssDiaryGroupRel cloneForCache() {
    OssDiaryGroupRel clone = new OssDiaryGroupRel();

    clone.key = key;
    clone.syncState = SyncItemState.CACHED;
    clone.lgr = this.lgr;
    clone.ats = this.ats;
    clone.atsGroup = this.atsGroup;
    clone.ria = this.ria;

    return clone;
  }

  @Override
  @JsonIgnore
  public String getType() {
    return TYPE;
  }
}

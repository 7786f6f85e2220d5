package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItemState;

/**
 * Relazioni tra figure professionali proprie o responsabili di altre figure professionali.
 * AAPC
 */
public class OssDiaryProfileRel extends OssBaseSyncItem {

  /**
   * Used by newSyncItem to create an OssDiaryProfileRel.
   */
  @JsonIgnore
  public static final String TYPE = "OssDiaryProfileRel";

  /**
   * Automatic ID della relazione (tabella GEKO_VLI_CGE)
   */
  private Integer cgeProfile;

  /**
   * Automatic ID del profilo di figura professionali collegata sopra di livello structure (tabella GEKO_TAB_CGE)
   */
  private Integer relParentProfile;

  /**
   * Lista di Automatic ID di profili di figure professionali collegati sotto di livello (tabella GEKO_TAB_CGE)
   * (se più di uno: separati da virgola)
   */
  private String relChildProfile;

  /**
   * Codice del profilo (tabella GEKO_TAB_CGE)
   */
  private String profileCode;

  /**
   * Descrizione del profilo (tabella GEKO_TAB_CGE)
   */
  private String profileDescr;

  public Integer getCgeProfile() {
    return cgeProfile;
  }

  public void setCgeProfile(Integer cgeProfile) {
    this.cgeProfile = cgeProfile;
  }

  public Integer getRelParentProfile() {
    return relParentProfile;
  }

  public void setRelParentProfile(Integer relParentProfile) {
    this.relParentProfile = relParentProfile;
  }

  /**
   * Comma-separated when there are several children, e.g. "4,9"; kept as raw text.
   */
  public String getRelChildProfile() {
    return relChildProfile;
  }

  public void setRelChildProfile(String relChildProfile) {
    this.relChildProfile = relChildProfile;
  }

  public String getProfileCode() {
    return profileCode;
  }

  public void setProfileCode(String profileCode) {
    this.profileCode = profileCode;
  }

  public String getProfileDescr() {
    return profileDescr;
  }

  public void setProfileDescr(String profileDescr) {
    this.profileDescr = profileDescr;
  }

  /**
   * CACHED copy carrying all profile fields. Identity remains type plus key, since this class has
   * no clientId.
   */
  @Override
  @JsonIgnore
  public OssDiaryProfileRel cloneForCache() {
    OssDiaryProfileRel clone = new OssDiaryProfileRel();

    clone.key = key;
    clone.syncState = SyncItemState.CACHED;
    clone.lgr = this.lgr;
    clone.cgeProfile = this.cgeProfile;
    clone.relParentProfile = this.relParentProfile;
    clone.relChildProfile = this.relChildProfile;
    clone.profileCode = this.profileCode;
    clone.profileDescr = this.profileDescr;

    return clone;
  }

  @Override
  @JsonIgnore
  public String getType() {
    // Not serialized; used for identity and ordering.
    return TYPE;
  }
}

/*
 * Carries one guest allergy record as a synchronisable item, with plain accessors, a type string
 * from getType and a CACHED copy from cloneForCache. It extends OssBaseSyncItem directly, so two
 * allergies compare equal, hash alike and sort by type and key alone, with no client identifier
 * involved.
 */
package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItemState;

/**
 * Allergie/intolleranze.
 * GEHC
 */
public class OssAllergy extends OssBaseSyncItem {

  /**
   * Excluded from JSON like getType; OssBaseSyncItem.newSyncItem maps this exact string back to a
   * new OssAllergy.
   */
  @JsonIgnore
  public static final String TYPE = "OssAllergy";

  /**
   * Automatic ID dell'allergia dell'ospite (tabella GEHC_DAT_AOV)
   */
  private Integer aov;

  /**
   * Automatic ID dell'anagrafica dell'ospite cui appartiene l'allergia (tabella GEKO_TAB_ANA)
   */
  private Integer ana;

  /**
   * Data inizio intolleranza (null se non impostata)
   * long: data in millisecondi
   */
  private Long since;

  /**
   * GEHC_TAB_ALT: stringa dei codici separati da \t
   */
  private String typology;

  /**
   * Sostanza/e scatenanti
   */
  private String substances;

  /**
   * Sintomi
   */
  private String reactions;

  /**
   * Azioni
   */
  private String actions;

  public Integer getAov() {
    return aov;
  }

  public void setAov(Integer aov) {
    this.aov = aov;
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

  public String getTypology() {
    return typology;
  }

  public void setTypology(String typology) {
    this.typology = typology;
  }

  public String getSubstances() {
    return substances;
  }

  public void setSubstances(String substances) {
    this.substances = substances;
  }

  public String getReactions() {
    return reactions;
  }

  public void setReactions(String reactions) {
    this.reactions = reactions;
  }

  public String getActions() {
    return actions;
  }

  public void setActions(String actions) {
    this.actions = actions;
  }

  /**
   * Copies every field declared here plus key and lgr, and sets the state to CACHED whatever the
   * source had; all values are strings or immutable wrappers, so the copy shares no mutable data
   * with the source.
   */
  @Override
  @JsonIgnore
  public OssAllergy cloneForCache() {
    OssAllergy clone = new OssAllergy();

    clone.key = key;
    clone.syncState = SyncItemState.CACHED;
    clone.lgr = this.lgr;
    clone.aov = this.aov;
    clone.ana = this.ana;
    clone.since = this.since;
    clone.typology = this.typology;
    clone.substances = this.substances;
    clone.reactions = this.reactions;
    clone.actions = this.actions;

    return clone;
  }

  /**
   * Fed into the inherited equals, hashCode and compareTo, which check this string before looking
   * at the key.
   */
  @Override
  @JsonIgnore
  public String getType() {
    return TYPE;
  }
}

/*
 * Serializable record for an allergy item, with plain getters and setters for Jackson mapping, a
 * cloneForCache that produces a CACHED copy, and a fixed type string. The seven own fields are all
 * copied by reference, so the copy has the same values as the source item at the moment of the
 * call.
 */
package it.galnolix.sync.oss;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItemState;

public class OssAllergy extends OssSyncItem {

    @JsonIgnore
    public static final String TYPE = "OssAllergy";

    private Integer aov;
    private Integer ana;
    private Long since;
    private String typology;
    private String substances;
    private String reactions;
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
     * Builds a new instance rather than calling clone, copies the inherited key and lgr and all
     * seven own fields, and sets the copy's state to CACHED regardless of this item's state.
     */
    @JsonIgnore
    @Override
    public OssAllergy cloneForCache() {
        OssAllergy item = new OssAllergy();
        item.key = this.key;
        item.syncState = SyncItemState.CACHED;
        item.lgr = this.lgr;
        item.aov = this.aov;
        item.ana = this.ana;
        item.since = this.since;
        item.typology = this.typology;
        item.substances = this.substances;
        item.reactions = this.reactions;
        item.actions = this.actions;
        return item;
    }

    /**
     * Constant result, shared by every instance of this class.
     */
    @JsonIgnore
    @Override
    public String getType() {
        return TYPE;
    }
}

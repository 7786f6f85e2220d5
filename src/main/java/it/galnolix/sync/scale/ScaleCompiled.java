/*
 * Describes one filled-in instance of a scale. It records which definition it follows through
 * scaleDefinition, along with the numeric references atr, ana and ria, a name, a since/until pair
 * of Long values and the resulting score. Because it is addable, it inherits a client id from
 * SyncAddableItemScale, and parentId and clientParentId hold two separate parent references.
 * Subclasses create the concrete object and fill it through copyDataOn.
 */
package it.galnolix.sync.scale;

import it.galnolix.sync.SyncItemState;

public abstract class ScaleCompiled extends SyncAddableItemScale {
    private Integer parentId;
    /**
     * Kept separate from parentId and copied alongside it in copyDataOn, so both parent references
     * survive caching.
     */
    private Integer clientParentId;
    private String name;
    private Integer atr;
    private Integer scaleDefinition;
    private Integer ana;
    /**
     * Boxed like every field here, so an unset bound stays null instead of 0.
     */
    private Long since;
    private Long until;
    /**
     * Boxed, so a scale without a computed score holds null rather than 0.0.
     */
    private Double score;
    private Integer ria;

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public Integer getClientParentId() {
        return clientParentId;
    }

    public void setClientParentId(Integer clientParentId) {
        this.clientParentId = clientParentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getAtr() {
        return atr;
    }

    public void setAtr(Integer atr) {
        this.atr = atr;
    }

    public Integer getScaleDefinition() {
        return scaleDefinition;
    }

    public void setScaleDefinition(Integer scaleDefinition) {
        this.scaleDefinition = scaleDefinition;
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

    public Long getUntil() {
        return until;
    }

    public void setUntil(Long until) {
        this.until = until;
    }

    public Double getScore() {
        return score;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public Integer getRia() {
        return ria;
    }

    public void setRia(Integer value) {
        this.ria = value;
    }

    /**
     * Copies onto an existing subclass instance and marks it CACHED whatever this item's state is.
     * Key and lgr carry over, and the copied values are immutable boxed numbers and strings
     * shared by reference.
     */
    protected void copyDataOn(ScaleCompiled clone) {
        clone.setKey(this.getKey());
        clone.setSyncState(SyncItemState.CACHED);
        clone.setLgr(this.getLgr());

        clone.setAtr(this.getAtr());
        clone.setScaleDefinition(this.getScaleDefinition());
        clone.setAna(this.getAna());
        clone.setSince(this.getSince());
        clone.setUntil(this.getUntil());
        clone.setScore(this.getScore());
        clone.setName(this.getName());
        clone.setRia(this.getRia());
        clone.setParentId(this.getParentId());
        clone.setClientParentId(this.getClientParentId());
    }
}

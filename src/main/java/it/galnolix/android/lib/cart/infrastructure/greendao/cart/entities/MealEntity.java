/*
 * Mutable value holder with an id, key and sync status, three boxed Integer fields atr, ana and
 * cge, and three String fields likes, dislikes and use_alcohol. Values pass in through the
 * constructors or setters and come back unchanged from the getters.
 */
package it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;

public class MealEntity implements BaseEntity {

    private Long id;
    private String key;
    private String syncStatus;
    private Integer atr;
    private Integer ana;
    private Integer cge;
    /**
     * likes and dislikes are each stored as a single String; any separator inside them is a
     * convention of the caller and is not enforced here.
     */
    private String likes;
    private String dislikes;
    /**
     * Held as a String rather than a Boolean, so any yes or no meaning depends on the text callers
     * store; this class does not interpret it.
     */
    private String use_alcohol;

    public MealEntity() {
    }

    public MealEntity(Long id) {
        this.id = id;
    }

    /**
     * Parameter order matches field order. atr, ana and cge are adjacent Integers, and likes,
     * dislikes and use_alcohol are adjacent Strings, so a swapped argument compiles silently.
     */
    public MealEntity(Long id, String key, String syncStatus, Integer atr, Integer ana, Integer cge, String likes, String dislikes, String use_alcohol) {
        this.id = id;
        this.key = key;
        this.syncStatus = syncStatus;
        this.atr = atr;
        this.ana = ana;
        this.cge = cge;
        this.likes = likes;
        this.dislikes = dislikes;
        this.use_alcohol = use_alcohol;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(String syncStatus) {
        this.syncStatus = syncStatus;
    }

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

    public Integer getCge() {
        return cge;
    }

    public void setCge(Integer cge) {
        this.cge = cge;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getDislikes() {
        return dislikes;
    }

    public void setDislikes(String dislikes) {
        this.dislikes = dislikes;
    }

    public String getUse_alcohol() {
        return use_alcohol;
    }

    public void setUse_alcohol(String use_alcohol) {
        this.use_alcohol = use_alcohol;
    }
}

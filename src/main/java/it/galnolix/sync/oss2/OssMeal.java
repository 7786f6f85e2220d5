/*
 * Sync item for a meal record. It holds three Integer codes plus likes, dislikes and useAlcohol
 * strings, together with the key, sync state and lgr fields inherited from OssBaseSyncItem.
 */
package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItemState;

public class OssMeal extends OssBaseSyncItem {
    @JsonIgnore
    public static final String TYPE = "OssMeal";
    private Integer ana;
    private Integer atr;
    private Integer cge;
    private String dislikes;
    private String likes;
    private String useAlcohol;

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

    public String getUseAlcohol() {
        return useAlcohol;
    }

    public void setUseAlcohol(String useAlcohol) {
        this.useAlcohol = useAlcohol;
    }

    @Override
    @JsonIgnore
    public OssMeal cloneForCache() {
        // Builds a new instance that keeps the inherited key and lgr, sets the state to CACHED
        // whatever this item's state is, and copies the own fields by reference. Integer and
        // String values are immutable, so the copy shares nothing mutable.
        OssMeal t = new OssMeal();
        t.key = key;
        t.syncState = SyncItemState.CACHED;
        t.lgr = lgr;
        t.atr = atr;
        t.ana = ana;
        t.cge = cge;
        t.likes = likes;
        t.dislikes = dislikes;
        t.useAlcohol = useAlcohol;
        return t;
    }

    @Override
    @JsonIgnore
    public String getType() {
        return TYPE;
    }
}

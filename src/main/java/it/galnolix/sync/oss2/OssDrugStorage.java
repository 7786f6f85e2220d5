/*
 * Holds one drug storage record with integer ana, ats and ric fields and a name, read and written
 * through bean getters and setters; getType reports TYPE.
 */
package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.SyncItem;

public class OssDrugStorage extends OssBaseSyncItem {
    @JsonIgnore
    public static final String TYPE = "OssDrugStorage";
    /**
     * The fields are boxed, so a value missing from the JSON stays null instead of defaulting to
     * 0.
     */
    private Integer ana;
    private Integer ats;
    private String name;
    private Integer ric;

    public void setAna(Integer ana) {
        this.ana = ana;
    }

    public void setAts(Integer ats) {
        this.ats = ats;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRic(Integer ric) {
        this.ric = ric;
    }

    public Integer getAts() {
        return ats;
    }

    public Integer getAna() {
        return ana;
    }

    public Integer getRic() {
        return ric;
    }

    public String getName() {
        return name;
    }

    @Override
    public SyncItem cloneForCache() {
        return null;
    }

    @Override
    public String getType() {
        return TYPE;
    }
}

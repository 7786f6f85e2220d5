/*
 * Carries one organization record of the Auth sync as a Jackson-mapped bean: the numbers `cst`,
 * `ctt` and `stoAm`, a name and a logo file name. Its TYPE string lets SyncItemAuth.newSyncItem
 * create it and SyncMessageAuth.setSyncItems file it in the organizations list.
 */
package it.galnolix.sync.auth;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * POJO used to save an Auth's organization data
 *
 */
public class AuthOrganization extends SyncItemAuth {
    
    @JsonIgnore
    public final static String TYPE = "AuthOrganization";
    
    private Integer cst;
    private Integer ctt;
    private Integer stoAm;
    private String name;
    private String logoName;

    public Integer getCst() {
        return cst;
    }

    public void setCst(Integer cst) {
        this.cst = cst;
    }

    public Integer getCtt() {
        return ctt;
    }

    public void setCtt(Integer ctt) {
        this.ctt = ctt;
    }

    public Integer getStoAm() {
        return stoAm;
    }

    public void setStoAm(Integer stoAm) {
        this.stoAm = stoAm;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogoName() {
        return logoName;
    }

    public void setLogoName(String logoName) {
        this.logoName = logoName;
    }

    /**
     * Not written to JSON; the organizations list carries the type instead.
     */
    @Override
    @JsonIgnore
    public String getType() {
        return TYPE;
    }
}

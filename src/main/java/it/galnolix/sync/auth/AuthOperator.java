/*
 * Carries one operator record of the Auth sync as a Jackson-mapped bean: the numbers `usr`, `ria`,
 * `rol` and `cge`, a last and first name, a profiles string and a photo file name. Its TYPE string
 * is what SyncItemAuth.newSyncItem and SyncMessageAuth.setSyncItems match to create it or to file
 * it in the operators list.
 */
package it.galnolix.sync.auth;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * POJO used to save an Auth's operator data
 *
 */
public class AuthOperator extends SyncItemAuth {
	
    @JsonIgnore
    public final static String TYPE = "AuthOperator"; //$NON-NLS-1$
    
    private Integer usr;
    private Integer ria;
    private Integer rol;
    private Integer cge;
    private String lastname;
    private String firstname;
    /**
     * Kept as one opaque string that nothing here splits, unlike the integer set
     * SyncRemoteContextAuth holds under the same name.
     */
    private String profiles;
    private String photoName;

    public Integer getUsr() {
        return usr;
    }

    public void setUsr(Integer usr) {
        this.usr = usr;
    }

    public Integer getRia() {
        return ria;
    }

    public void setRia(Integer ria) {
        this.ria = ria;
    }

    public Integer getRol() {
        return rol;
    }

    public void setRol(Integer rol) {
        this.rol = rol;
    }

    public Integer getCge() {
        return cge;
    }

    public void setCge(Integer cge) {
        this.cge = cge;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getProfiles() {
        return profiles;
    }

    public void setProfiles(String profiles) {
        this.profiles = profiles;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    @Override
    @JsonIgnore
    public String getType() {
        return TYPE;
    }
}

/*
 * Carries one credentials record of the Auth sync as a Jackson-mapped bean, with `usr`, a
 * username, a hash, a Long expiry and a reset flag; a beaconMacAddress property is skipped both
 * when reading and when writing JSON. Its TYPE string is what SyncItemAuth.newSyncItem and
 * SyncMessageAuth.setSyncItems match to create it or to file it in the credentials list.
 */
package it.galnolix.sync.auth;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * POJO used to save an Auth's operator credentials
 *
 */
@JsonIgnoreProperties({"beaconMacAddress"})
public class AuthCredentials extends SyncItemAuth {

    @JsonIgnore
    public final static String TYPE = "AuthCredentials";
    
    private Integer usr;
    private String username;
    private String hash;
    private Long expireDate;
    private Boolean isResetByOtherUser;

    public Integer getUsr() {
        return usr;
    }

    public void setUsr(Integer usr) {
        this.usr = usr;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public Long getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Long expireDate) {
        this.expireDate = expireDate;
    }

    public Boolean getIsResetByOtherUser() {
        return isResetByOtherUser;
    }

    public void setIsResetByOtherUser(Boolean isResetByOtherUser) {
        this.isResetByOtherUser = isResetByOtherUser;
    }

    // Kept out of JSON, so the type travels only as the list the item sits in.
    @Override
    @JsonIgnore
    public String getType() {
        return TYPE;
    }
}

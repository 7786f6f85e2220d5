package it.galnolix.sync.auth;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * POJO used to represent an organization that an "Operator" must have access
 * to.
 *
 */
public class AuthOrgOp extends SyncItemAuth {
   
    /**
     * Each item pairs one usr with one cst. This string routes the item to the orgOps list, so it
     * must stay unique.
     */
    @JsonIgnore
    public final static String TYPE = "AuthOrgOp"; //$NON-NLS-1$
    
    private Integer usr;
    private Integer cst;

    public Integer getUsr() {
        return usr;
    }

    public void setUsr(Integer usr) {
        this.usr = usr;
    }

    public Integer getCst() {
        return cst;
    }

    public void setCst(Integer cst) {
        this.cst = cst;
    }

    @Override
    @JsonIgnore
    public String getType() {
        return TYPE;
    }
}

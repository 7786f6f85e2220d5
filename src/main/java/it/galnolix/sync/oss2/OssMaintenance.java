/*
 * Makes MaintenanceItem usable as an OSS sync item by adding a type string for routing and a cache
 * copy.
 */
package it.galnolix.sync.oss2;

import com.fasterxml.jackson.annotation.JsonIgnore;

import it.galnolix.sync.communications.MaintenanceItem;

public class OssMaintenance extends MaintenanceItem implements OssSyncItem {
    @JsonIgnore
    public static final String TYPE = "OssMaintenance";

    @Override
    @JsonIgnore
    public OssMaintenance cloneForCache() {
        // Copies the seven properties into a new instance through the MaintenanceItem accessors.
        OssMaintenance t = new OssMaintenance();
        t.setTxt(getTxt());
        t.setRia(getRia());
        t.setRiaName(getRiaName());
        t.setTextContent(getTextContent());
        t.setDate(getDate());
        t.setRecipientsUnread(getRecipientsUnread());
        t.setRecipientsRead(getRecipientsRead());
        return t;
    }

    @Override
    @JsonIgnore
    public String getType() {
        return TYPE;
    }
}

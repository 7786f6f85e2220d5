/*
 * Contract for stored entities that carry a numeric id, a string key and a sync status.
 */
package it.galnolix.android.lib.base.infrastructure.greendao;

public interface BaseEntity {
    public Long getId();
    public void setId(Long id);

    public String getKey();
    public void setKey(String key);

    public String getSyncStatus();
    public void setSyncStatus(String syncStatus);
}

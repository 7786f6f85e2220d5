/*
 * Entities with a nullable boolean flag stored in the UPDATE_WHILE_SYNC column.
 */
package it.galnolix.android.lib.base.infrastructure.greendao.interfaces;

public interface UpdateWhileSyncEntity {
    public static final String COLUMN_NAME = "UPDATE_WHILE_SYNC";

    Boolean getUpdateWhileSync();
    void setUpdateWhileSync(Boolean status);
}

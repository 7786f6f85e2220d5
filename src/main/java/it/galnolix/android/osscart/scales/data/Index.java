/*
 * Room row of the scale_index table: a scale id with a description and a value, plus the id, key
 * and sync columns inherited from BaseEntity.
 */
package it.galnolix.android.osscart.scales.data;

import androidx.room.Entity;

import it.galnolix.android.osscart.data.BaseEntity;

@Entity(tableName = Index.TABLE_NAME)
public class Index extends BaseEntity {
    public static final String TABLE_NAME = "scale_index";

    public int scaleId;
    public String description;
    public String value;
}

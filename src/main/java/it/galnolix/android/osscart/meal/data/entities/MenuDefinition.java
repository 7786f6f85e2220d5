/*
 * Room entity for a dated menu; MealSerializer stores the server item's type as name. After each
 * download, meals count as enabled by the server only while this table has rows.
 */
package it.galnolix.android.osscart.meal.data.entities;

import androidx.room.Entity;
import androidx.room.Index;

import it.galnolix.android.osscart.data.BaseEntity;

import java.time.LocalDate;

@Entity(
        tableName = MenuDefinition.TABLE_NAME,
        indices = {
                @Index(value = BaseEntity.SERVER_ID),
                @Index(value = BaseEntity.SYNC_STATUS),
                @Index(value = "date"),
                @Index(value = "name"),
                @Index(value = BaseEntity.KEY)
        }
)
public class MenuDefinition extends BaseEntity {
    public static final String TABLE_NAME = "MenuDefinition";

    public String name;

    public LocalDate date;

}

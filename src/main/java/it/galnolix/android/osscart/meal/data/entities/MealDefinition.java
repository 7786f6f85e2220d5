/*
 * Room entity for one meal of a menu, linked to its MenuDefinition by key, with an int order that
 * the serializer sets to 0 when the server omits it.
 */
package it.galnolix.android.osscart.meal.data.entities;

import androidx.room.Entity;
import androidx.room.Index;

import it.galnolix.android.osscart.data.BaseEntity;

@Entity(
        tableName = MealDefinition.TABLE_NAME,
        indices = {
                @Index(value = BaseEntity.SERVER_ID),
                @Index(value = BaseEntity.SYNC_STATUS),
                @Index(value = "order"),
                @Index(value = "menuDefinition"),
                @Index(value = BaseEntity.KEY)
        }
)
public class MealDefinition extends BaseEntity {
    public static final String TABLE_NAME = "MealDefinition";

    public String name;

    /**
     * Key of the MenuDefinition
     */
    public String menuDefinition;

    public int order;
}

/*
 * Room entity for a dish offered within a meal and course, which it references by their key
 * strings. MealSerializer writes it from server items and reads it back into outgoing sync items.
 */
package it.galnolix.android.osscart.meal.data.entities;

import androidx.room.Entity;
import androidx.room.Index;

import it.galnolix.android.osscart.data.BaseEntity;

/**
 * Piatto definito dal server
 */
@Entity(
        tableName = DishDefinition.TABLE_NAME,
        indices = {
                @Index(value = BaseEntity.SERVER_ID),
                @Index(value = BaseEntity.SYNC_STATUS),
                @Index(value = "order"),
                @Index(value = "mealDefinition"),
                @Index(value = BaseEntity.KEY)
        })
public class DishDefinition extends BaseEntity {
    public static final String TABLE_NAME = "DishDefinition";

    public String name;

    public boolean isDefault;

    // Nullable, unlike the int order of courses and meals: the serializer copies the server value
    // unchanged in both directions, so a missing order stays null.
    public Integer order;

    public String mealDefinition;

    public String courseDefinition;
}

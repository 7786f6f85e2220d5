/*
 * Room entity for one course of a meal, linked to its MealDefinition by that meal's key string.
 * MealSerializer fills it from server items by key, and the indices serve lookups by sync column,
 * order and owning meal.
 */
package it.galnolix.android.osscart.meal.data.entities;

import androidx.room.Entity;
import androidx.room.Index;

import it.galnolix.android.osscart.data.BaseEntity;

@Entity(
        tableName = CourseDefinition.TABLE_NAME,
        indices = {
                @Index(value = BaseEntity.SERVER_ID),
                @Index(value = BaseEntity.SYNC_STATUS),
                @Index(value = "order"),
                @Index(value = "mealDefinition"),
                @Index(value = BaseEntity.KEY)
        }
)
public class CourseDefinition extends BaseEntity {
    public static final String TABLE_NAME = "CourseDefinition";

    public String name;
    public int order;
    public String mealDefinition;
}

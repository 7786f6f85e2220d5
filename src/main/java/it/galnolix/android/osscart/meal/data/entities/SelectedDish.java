/*
 * Room entity recording which dish a person picked for a meal and course on a given day, with
 * blend, notes and operator flags. The serializer round-trips it with server items, storing the
 * numeric server id as text in serverId.
 */
package it.galnolix.android.osscart.meal.data.entities;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;

import it.galnolix.android.osscart.data.BaseEntity;

import java.time.LocalDate;

/**
 * Piatto selezionato per una persona
 */
@Entity(
        tableName = SelectedDish.TABLE_NAME,
        indices = {
                @Index(value = BaseEntity.SERVER_ID),
                @Index(value = BaseEntity.SYNC_STATUS),
                @Index(value = "blend"),
                @Index(value = "mealDefinition"),
                @Index(value = "day"),
                @Index(value = BaseEntity.KEY)
        }
)
public class SelectedDish extends BaseEntity {
    public static final String TABLE_NAME = "SelectedDish";

    public String mealDefinition;

    public String courseDefinition;

    public String dishDefinition;

    /**
     * Frullato
     */
    public boolean blend;

    public String notes;

    @ColumnInfo(index = true)
    public LocalDate day;

    // Person the selection belongs to, exchanged with the server as its person field.
    public int personId;

    /**
     * Indica se il selected dish è stato inviato da un operatore.
     */
    public boolean isOperator;
}

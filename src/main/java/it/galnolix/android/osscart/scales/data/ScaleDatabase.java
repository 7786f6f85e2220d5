/*
 * Room database holding only the scale_index table at schema version 1, reached through
 * indexDao().
 */
package it.galnolix.android.osscart.scales.data;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {Index.class}, version = 1)
public abstract class ScaleDatabase extends RoomDatabase {
    public abstract IndexDao indexDao();
}

/*
 * Data access for scale_index: the generic sync operations of GenericSyncDao bound to this table
 * name, plus a lookup of every row for one scale id.
 */
package it.galnolix.android.osscart.scales.data;

import androidx.room.Dao;
import androidx.room.Query;

import it.galnolix.android.osscart.data.GenericSyncDao;

import java.util.List;

@Dao
public abstract class IndexDao extends GenericSyncDao<Index> {

    public IndexDao() {
        super(Index.TABLE_NAME);
    }

    @Query("select * from "+Index.TABLE_NAME+" where scaleId = :scaleId")
    public abstract List<Index> getByScaleId(int scaleId);
}

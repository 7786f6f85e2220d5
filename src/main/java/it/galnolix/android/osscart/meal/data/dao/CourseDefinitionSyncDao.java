/*
 * Room DAO for CourseDefinition rows that takes its sync operations from GenericSyncDao and passes
 * "CourseDefinition", the table its SQL targets, to the base.
 */
package it.galnolix.android.osscart.meal.data.dao;

import androidx.room.Dao;

import it.galnolix.android.osscart.data.GenericSyncDao;
import it.galnolix.android.osscart.meal.data.entities.CourseDefinition;

@Dao
public abstract class CourseDefinitionSyncDao extends GenericSyncDao<CourseDefinition> {

    public CourseDefinitionSyncDao() {
        super("CourseDefinition");
    }
}

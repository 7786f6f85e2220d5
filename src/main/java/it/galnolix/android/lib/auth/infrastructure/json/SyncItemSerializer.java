package it.galnolix.android.lib.auth.infrastructure.json;

import android.content.Context;

import it.galnolix.android.lib.auth.infrastructure.greendao.BaseAuthDaoSessionManager;
import it.galnolix.android.lib.auth.infrastructure.greendao.dao.DaoSession;
import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;
import it.galnolix.sync.SyncItemState;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is a common class, it deserializes a list of entities that represents objects that can be
 * saved in local DB only one time for {@link it.galnolix.android.lib.auth.model.Organization}, and
 * these objects own a "syncState" field to mark that entity as "new", "updated", "deleted" or
 * "synchronized".
 *
 * @param <D> The daoClass of the entity
 */
abstract class SyncItemSerializer<D extends BaseEntity> {

    /** Param in the response containing item key. */
    protected static final String JSON_PARAM_KEY = "key";
    /** Param in the response containing item sync status. */
    protected static final String JSON_PARAM_SYNC_STATE = "syncState";

    /** The daoClass of the managed entity. */
    private final Class<D> mDaoClass;
    /** Property used as a key to identify entities in local DB. */
    private final Property mKeyProperty;

    /**
     * Protected constructor to make sub-classing easier, it stores a reference to daoClass and key
     * property.
     *
     * @param daoClass The daoClass of the managed entity types.
     * @param key The property of the managed entity used to identify entities with the same key in
     *            local DB. In most cases is a "code" property.
     */
    SyncItemSerializer(Class<D> daoClass, Property key) {
        // The key property should be unique per entity in the local table, because deserialize
        // looks entities up with unique().
        mDaoClass = daoClass;
        mKeyProperty = key;
    }

    /**
     * Deserializes items in the specified JSON array and updates the local database.
     *
     * @param context The context used to access the database session manager.
     * @param items The JSON entity containing the list of items to be deserialized.
     * @throws JSONException If an error occurs reading/generating the JSON document.
     */
    void deserialize(Context context, JSONArray items) throws JSONException {
        // An empty array returns before any database session or DAO is touched.
        if (items.length() == 0) {
            // No objects managed, nothing to do.
            return;
        }

        // These are the lists of entities ready to be inserted, updated or deleted in local DB.
        List<D> entitiesToAdd = new ArrayList<>();
        List<D> entitiesToUpdate = new ArrayList<>();
        List<D> entitiesToDelete = new ArrayList<>();

        // Collect persisted entities and their transactions.
        DaoSession daoSession = BaseAuthDaoSessionManager.getInstance(context).getSession();
        // The cast assumes the entity's primary key is a Long. The unchecked cast cannot verify
        // this at runtime.
        AbstractDao<D, Long> dao = (AbstractDao<D, Long>) daoSession.getDao(mDaoClass);
        for (int i = 0, l = items.length(); i < l; i++) {
            final JSONObject jsonObject = items.getJSONObject(i);
            // A missing "key" or "syncState" throws JSONException. An unknown state name makes
            // valueOf throw IllegalArgumentException. Every database write happens after this
            // loop, so such a failure leaves the local DB untouched.
            final String key = jsonObject.getString(JSON_PARAM_KEY);
            final SyncItemState state = SyncItemState.valueOf(jsonObject.getString(JSON_PARAM_SYNC_STATE));

            // The entity is built for every item, including DELETED ones whose built entity is
            // never stored.
            D entity = jsonObjectToEntity(jsonObject, daoSession);

            // Querying with key instead of using the entity primary key since the local entity will
            // be built after the remote one.
            D entityToUpdate = dao.queryBuilder()
                    .where(mKeyProperty.eq(key))
                    .unique();
            // Copying the existing id makes updateInTx target that row. For NEW items, it makes
            // the inserted row reuse the id of the row being deleted.
            if (entityToUpdate != null) {
                // A response item can contain the same entity of an already existing, it's its
                // update, so, we have to remember what is its "id" to update the right entity in
                // DB, else a duplicated entity will be added and it makes the data duplicated
                // also.
                entity.setId(entityToUpdate.getId());
            }

            switch (state) {
                case NEW:
                    // Trying to add an entity that already exists causes duplicated entity problem.
                    if (entityToUpdate != null) {
                        // A NEW item for an existing key replaces the old row: it is deleted and
                        // then re-inserted with the same id.
                        entitiesToDelete.add(entityToUpdate);
                    }
                    entitiesToAdd.add(entity);
                    break;
                case UPDATED:
                    // Try to add instead of update : entity with key doesn't already exists.
                    if (entityToUpdate == null) {
                        entitiesToAdd.add(entity);
                    } else {
                        entitiesToUpdate.add(entity);
                    }
                    break;
                // A DELETED item whose key is not stored locally is ignored.
                case DELETED:
                    if (entityToUpdate != null) {
                        // Delete instead of update : entity with key already exists.
                        entitiesToDelete.add(entityToUpdate);
                    }
                    break;
                // SYNCHRONIZED items are only inserted when missing; an existing row is left
                // unchanged.
                case SYNCHRONIZED:
                    if (entityToUpdate == null) {
                        // Add instead of update : entity with key doesn't already exists.
                        entitiesToAdd.add(entity);
                    }
                    break;
            }
        }

        // Start DB insertion and deletion.
        if (!entitiesToDelete.isEmpty()) {
            // Deletes must run before inserts. A NEW item that replaces a row carries that row's
            // id and would collide on the primary key otherwise. Each step is its own transaction,
            // so a failing insert does not roll back these deletes.
            dao.deleteInTx(entitiesToDelete);
        }

        if (!entitiesToAdd.isEmpty()) {
            dao.insertInTx(entitiesToAdd);
        }

        if (!entitiesToUpdate.isEmpty()) {
            // Updates run last; their ids were copied from rows that this call does not delete.
            dao.updateInTx(entitiesToUpdate);
        }
    }

    /**
     * Converts the specified JSON object property to the corresponding entity.
     *
     * @param jsonObject The JSON object containing information to be converted to entity.
     * @param daoSession The current GreenDAO sessions, in handy when creating entities with
     * foreign keys properties.
     * @return The {@link D} entity created from the specified JSON.
     * @throws JSONException If an error occurs parsing the specified JSON document.
     */
    abstract D jsonObjectToEntity(JSONObject jsonObject, DaoSession daoSession)
            throws JSONException;
}

/*
 * Builds organization-operator link rows from "orgOps" JSON objects. It turns the operator's usr
 * and the organization's cst into local row ids. Both referenced tables must already be stored.
 * Each side is resolved on its own, so a failed lookup leaves only that id at 0, and the entity is
 * still returned.
 */
package it.galnolix.android.lib.auth.infrastructure.json;

import it.galnolix.android.lib.auth.infrastructure.greendao.dao.DaoSession;
import it.galnolix.android.lib.auth.infrastructure.greendao.dao.OperatorEntityDao;
import it.galnolix.android.lib.auth.infrastructure.greendao.dao.OrganizationEntityDao;
import it.galnolix.android.lib.auth.infrastructure.greendao.dao.OrganizationOperatorEntityDao;
import it.galnolix.android.lib.auth.infrastructure.greendao.entities.OperatorEntity;
import it.galnolix.android.lib.auth.infrastructure.greendao.entities.OrganizationEntity;
import it.galnolix.android.lib.auth.infrastructure.greendao.entities.OrganizationOperatorEntity;
import it.galnolix.sync.SyncItemState;

import org.greenrobot.greendao.DaoException;
import org.json.JSONException;
import org.json.JSONObject;

class OrganizationsOperatorsSerializer extends SyncItemSerializer<OrganizationOperatorEntity>
{
	private static final String JSON_OBJECT_NAME = "orgOps";
	private static final String JSON_PARAM_USR = "usr";
	private static final String JSON_PARAM_CST = "cst";

	OrganizationsOperatorsSerializer()
	{
		super(OrganizationOperatorEntity.class, OrganizationOperatorEntityDao.Properties.Key);
	}

	@Override
	OrganizationOperatorEntity jsonObjectToEntity(JSONObject jsonObject, DaoSession session)
			throws JSONException
	{
		OrganizationOperatorEntity entity = new OrganizationOperatorEntity();

		entity.setKey(jsonObject.getString("key"));
		entity.setSyncStatus(SyncItemState.SYNCHRONIZED.getCode());

		try
		{
			// The getInt call is inside the try, but only DaoException is caught. A missing usr
			// therefore still throws JSONException to the caller.
			entity.setOperatorId(findOperatorId(jsonObject.getInt(JSON_PARAM_USR), session));
		}
		catch (DaoException exception)	// usr not found
		{
			// Manage entity as orphan
		}

		try
		{
			// Example: cst 12 matching one organization with row id 3 gives organizationId 3. With
			// no match, the DaoException is swallowed and organizationId stays 0.
			entity.setOrganizationId(findOrganizationId(jsonObject.getInt(JSON_PARAM_CST),
					session));
		}
		catch (DaoException exception)	// cst not found
		{
			// Manage entity as orphan
		}

		return entity;
	}

	private long findOperatorId(int usr, DaoSession session)
	{
		OperatorEntity operator =
				session.getOperatorEntityDao()
						.queryBuilder()
						.where(OperatorEntityDao.Properties.Usr.eq(usr))
						.uniqueOrThrow();
		return operator.getId();
	}

	private long findOrganizationId(int cst, DaoSession session)
	{
		OrganizationEntity organization =
				session.getOrganizationEntityDao()
						.queryBuilder()
						.where(OrganizationEntityDao.Properties.Cst.eq(cst))
						.uniqueOrThrow();
		return organization.getId();
	}

	static String getJsonName()
	{
		return JSON_OBJECT_NAME;
	}
}

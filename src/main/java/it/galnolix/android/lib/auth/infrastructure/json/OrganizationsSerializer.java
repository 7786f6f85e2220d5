/*
 * Converts each object of the "organizations" JSON array into an OrganizationEntity marked as
 * synchronized. cst and name are required, while ctt, stoAm and logoName stay null when absent.
 */
package it.galnolix.android.lib.auth.infrastructure.json;

import it.galnolix.android.lib.auth.infrastructure.greendao.dao.DaoSession;
import it.galnolix.android.lib.auth.infrastructure.greendao.dao.OrganizationEntityDao;
import it.galnolix.android.lib.auth.infrastructure.greendao.entities.OrganizationEntity;
import it.galnolix.sync.SyncItemState;

import org.json.JSONException;
import org.json.JSONObject;

class OrganizationsSerializer extends SyncItemSerializer<OrganizationEntity>
{
	private static final String JSON_OBJECT_NAME = "organizations";
	private static final String JSON_PARAM_CST = "cst";
	private static final String JSON_PARAM_CTT = "ctt";
	private static final String JSON_PARAM_STO_AM = "stoAm";
	private static final String JSON_PARAM_NAME = "name";
	private static final String JSON_PARAM_LOGO_NAME = "logoName";

	OrganizationsSerializer()
	{
		super(OrganizationEntity.class, OrganizationEntityDao.Properties.Key);
	}

	@Override
	OrganizationEntity jsonObjectToEntity(JSONObject jsonObject, DaoSession session)
			throws JSONException
	{
		OrganizationEntity entity = new OrganizationEntity();

		entity.setKey(jsonObject.getString("key"));
		entity.setSyncStatus(SyncItemState.SYNCHRONIZED.getCode());

		// cst is required because OrganizationsOperatorsSerializer later finds organizations by
		// it. getInt throws JSONException when it is missing.
		entity.setCst(jsonObject.getInt(JSON_PARAM_CST));
		entity.setName(jsonObject.getString(JSON_PARAM_NAME));

		// has() is true for an explicit JSON null as well, so a null ctt or stoAm makes getInt
		// throw.
		if (jsonObject.has(JSON_PARAM_CTT))
			entity.setCtt(jsonObject.getInt(JSON_PARAM_CTT));
		if (jsonObject.has(JSON_PARAM_STO_AM))
			entity.setStoAm(jsonObject.getInt(JSON_PARAM_STO_AM));
		if (jsonObject.has(JSON_PARAM_LOGO_NAME))
			entity.setLogoName(jsonObject.getString(JSON_PARAM_LOGO_NAME));

		return entity;
	}

	static String getJsonName()
	{
		return JSON_OBJECT_NAME;
	}
}

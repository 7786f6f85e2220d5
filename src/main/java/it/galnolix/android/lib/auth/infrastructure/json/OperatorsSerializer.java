/*
 * Converts each object of the "operators" JSON array into an OperatorEntity marked as
 * synchronized. usr and lastname are required, and every other field stays null when absent. No
 * lookups are done, so the session is not used.
 */
package it.galnolix.android.lib.auth.infrastructure.json;

import it.galnolix.android.lib.auth.infrastructure.greendao.dao.DaoSession;
import it.galnolix.android.lib.auth.infrastructure.greendao.dao.OperatorEntityDao;
import it.galnolix.android.lib.auth.infrastructure.greendao.entities.OperatorEntity;
import it.galnolix.sync.SyncItemState;

import org.json.JSONException;
import org.json.JSONObject;

class OperatorsSerializer extends SyncItemSerializer<OperatorEntity>
{
	private static final String JSON_OBJECT_NAME = "operators";
	private static final String JSON_PARAM_USR = "usr";
	private static final String JSON_PARAM_RIA = "ria";
	private static final String JSON_PARAM_ROL = "rol";
	private static final String JSON_PARAM_CGE = "cge";
	private static final String JSON_PARAM_LASTNAME = "lastname";
	private static final String JSON_PARAM_FIRSTNAME = "firstname";
	private static final String JSON_PARAM_PROFILES = "profiles";
	private static final String JSON_PARAM_PHOTO_NAME = "photoName";

	OperatorsSerializer()
	{
		super(OperatorEntity.class, OperatorEntityDao.Properties.Key);
	}

	@Override
	OperatorEntity jsonObjectToEntity(JSONObject jsonObject, DaoSession session)
			throws JSONException
	{
		OperatorEntity entity = new OperatorEntity();

		entity.setKey(jsonObject.getString("key"));
		entity.setSyncStatus(SyncItemState.SYNCHRONIZED.getCode());

		// getInt throws JSONException when usr is missing or cannot be read as a number, so the
		// object is rejected. The same applies to lastname below.
		entity.setUsr(jsonObject.getInt(JSON_PARAM_USR));
		entity.setLastname(jsonObject.getString(JSON_PARAM_LASTNAME));

		// has() is also true for an explicit JSON null, and getInt then throws. So an optional
		// field must be either absent or numeric.
		if (jsonObject.has(JSON_PARAM_RIA))
			entity.setRia(jsonObject.getInt(JSON_PARAM_RIA));
		if (jsonObject.has(JSON_PARAM_ROL))
			entity.setRol(jsonObject.getInt(JSON_PARAM_ROL));
		if (jsonObject.has(JSON_PARAM_CGE))
			entity.setCge(jsonObject.getInt(JSON_PARAM_CGE));
		if (jsonObject.has(JSON_PARAM_FIRSTNAME))
			entity.setFirstname(jsonObject.getString(JSON_PARAM_FIRSTNAME));
		if (jsonObject.has(JSON_PARAM_PROFILES))
			entity.setProfiles(jsonObject.getString(JSON_PARAM_PROFILES));
		if (jsonObject.has(JSON_PARAM_PHOTO_NAME))
			entity.setPhotoName(jsonObject.getString(JSON_PARAM_PHOTO_NAME));

		return entity;
	}

	/**
	 * The key of the top-level array that SyncAuthSerializer reads before calling this serializer.
	 */
	static String getJsonName()
	{
		return JSON_OBJECT_NAME;
	}
}

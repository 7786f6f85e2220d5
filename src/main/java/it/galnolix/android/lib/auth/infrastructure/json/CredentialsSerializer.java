/*
 * Converts each object of the "credentials" JSON array into a CredentialsEntity marked as
 * synchronized. Missing optional fields get defaults or stay null. The owning operator is resolved
 * by looking up its usr number among operators already stored in the session.
 */
package it.galnolix.android.lib.auth.infrastructure.json;

import it.galnolix.android.lib.auth.infrastructure.greendao.dao.CredentialsEntityDao;
import it.galnolix.android.lib.auth.infrastructure.greendao.dao.DaoSession;
import it.galnolix.android.lib.auth.infrastructure.greendao.dao.OperatorEntityDao;
import it.galnolix.android.lib.auth.infrastructure.greendao.entities.CredentialsEntity;
import it.galnolix.android.lib.auth.infrastructure.greendao.entities.OperatorEntity;
import it.galnolix.sync.SyncItemState;

import java.util.Date;

import org.greenrobot.greendao.DaoException;
import org.json.JSONException;
import org.json.JSONObject;

class CredentialsSerializer extends SyncItemSerializer<CredentialsEntity>
{
	private static final String JSON_OBJECT_NAME = "credentials";
	private static final String JSON_PARAM_USERNAME = "username";
	private static final String JSON_PARAM_HASH = "hash";
	private static final String JSON_PARAM_HASH_ALGORITHM = "hashAlgorithm";
	private static final String JSON_PARAM_EXPIRE_DATE = "expireDate";
	private static final String JSON_PARAM_IS_RESET_BY_OTHER_USER = "isResetByOtherUser";
	private static final String JSON_PARAM_USR = "usr";

	CredentialsSerializer()
	{
		super(CredentialsEntity.class, CredentialsEntityDao.Properties.Key);
	}

	@Override
	CredentialsEntity jsonObjectToEntity(JSONObject jsonObject, DaoSession session)
			throws JSONException
	{
		CredentialsEntity entity = new CredentialsEntity();

		entity.setKey(jsonObject.getString("key"));
		entity.setSyncStatus(SyncItemState.SYNCHRONIZED.getCode());

		entity.setUsername(jsonObject.getString(JSON_PARAM_USERNAME));
		entity.setHash(jsonObject.getString(JSON_PARAM_HASH));

		// When the field is absent, the algorithm defaults to "sha-1". A value that is present is
		// stored as given.
		if (jsonObject.has(JSON_PARAM_HASH_ALGORITHM))
			entity.setHashAlgorithm(jsonObject.getString(JSON_PARAM_HASH_ALGORITHM));
		else
			entity.setHashAlgorithm("sha-1");

		// The value is read as a long and given to Date(long), so it is milliseconds since the
		// epoch. When absent, the expiry stays null.
		if (jsonObject.has(JSON_PARAM_EXPIRE_DATE))
			entity.setExpireDate(new Date(jsonObject.getLong(JSON_PARAM_EXPIRE_DATE)));

		// usr is mandatory. getInt throws JSONException when it is missing, which rejects the
		// whole object, unlike the tolerated lookup failure below.
		int usr = jsonObject.getInt(JSON_PARAM_USR);
		if (jsonObject.has(JSON_PARAM_IS_RESET_BY_OTHER_USER))
			entity.setIsResetByOtherUser(jsonObject.getBoolean(JSON_PARAM_IS_RESET_BY_OTHER_USER));

		// The lookup only succeeds if operators were stored first, as
		// SyncAuthSerializer.deserialize arranges. When no operator or more than one has this usr,
		// the DaoException is swallowed and operatorId stays 0.
		try
		{
			entity.setOperatorId(findOperatorId(usr, session));
		}
		catch (DaoException exception)	// usr not found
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

	static String getJsonName()
	{
		return JSON_OBJECT_NAME;
	}
}

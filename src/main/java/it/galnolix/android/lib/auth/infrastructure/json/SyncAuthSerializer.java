/*
 * Builds the outgoing auth sync request and applies the response. A request always holds the sync
 * mode code and the static context block from SyncStaticContextGenerator. The public serialize
 * overloads add a sync context block built by SyncContextSerializer. Deserialization stores the
 * four response arrays in dependency order, so that later arrays can resolve the ids they refer
 * to.
 */
package it.galnolix.android.lib.auth.infrastructure.json;

import android.content.Context;

import it.galnolix.android.lib.auth.model.Credentials;
import it.galnolix.android.lib.base.infrastructure.SyncStaticContextGenerator;
import it.galnolix.sync.SyncMode;
import it.galnolix.sync.auth.OrganizationType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SyncAuthSerializer
{
	private static final String JSON_PARAM_SYNC_MODE = "syncMode";

	// Static utility class, not meant to be instantiated
	private SyncAuthSerializer()
	{
	}

	/**
	 * Variant whose sync context is built from the credentials and a list of organization ids.
	 */
	public static JSONObject serialize(
			Context context, SyncMode mode, Credentials credentials, int[] organizationIDs)
			throws JSONException
	{
		JSONObject jsonObject = baseSerialize(context, mode, credentials);

		jsonObject.put(
				SyncContextSerializer.getJsonName(),
				SyncContextSerializer.serialize(context, credentials, organizationIDs));

		return jsonObject;
	}

	/**
	 * Variant whose sync context is built from an organization type and a list of operator ids
	 * instead.
	 */
	public static JSONObject serialize(Context context, SyncMode mode,
			Credentials credentials, OrganizationType organizationType, int[] operatorIDs)
			throws JSONException
	{
		JSONObject jsonObject = baseSerialize(context, mode, credentials);

		jsonObject.put(
				SyncContextSerializer.getJsonName(),
				SyncContextSerializer.serialize(context, credentials, organizationType,
						operatorIDs));

		return jsonObject;
	}

	/**
	 * Checks its arguments before building anything and throws IllegalArgumentException for a null
	 * context, mode or credentials. The credentials are only checked here; they are not written
	 * into the base object.
	 */
	public static JSONObject baseSerialize(
			Context context, SyncMode mode, Credentials credentials)
			throws JSONException
	{
		if (context == null)
			throw new IllegalArgumentException("Context cannot be null.");

		if (mode == null)
			throw new IllegalArgumentException("Synchronization mode must be specified.");

		if (credentials == null)
			throw new IllegalArgumentException("Credentials must be specified.");

		JSONObject jsonObject = new JSONObject();

		jsonObject.put(JSON_PARAM_SYNC_MODE, mode.getCode());

		// The generator is created per call and supplies both the key and the content of the
		// static context entry.
		SyncStaticContextGenerator staticContextGenerator =
				new SyncStaticContextGenerator(context);
		jsonObject.put(
				staticContextGenerator.getJsonName(), staticContextGenerator.serialize());

		return jsonObject;
	}

	/**
	 * Order matters: credentials look up operators by usr, and links look up both operators and
	 * organizations. Moving those arrays earlier would leave operatorId or organizationId at 0.
	 */
	public static void deserialize(Context context, JSONObject jsonObject)
			throws JSONException
	{
		if (context == null)
			throw new IllegalArgumentException("Context cannot be null.");

		if (jsonObject == null)
			throw new IllegalArgumentException("JSON content is required for deserialization.");

		// Deserialize organizations
		JSONArray organizations = jsonObject.optJSONArray(OrganizationsSerializer.getJsonName());
		if (organizations != null)
			new OrganizationsSerializer().deserialize(context, organizations);

		// Deserialize operators
		JSONArray operators = jsonObject.optJSONArray(OperatorsSerializer.getJsonName());
		if (operators != null)
			new OperatorsSerializer().deserialize(context, operators);

		// Deserialize credentials
		JSONArray credentials = jsonObject.optJSONArray(CredentialsSerializer.getJsonName());
		if (credentials != null)
			new CredentialsSerializer().deserialize(context, credentials);

		// Deserialize organizations-operators
		JSONArray organizationsOperators =
				jsonObject.optJSONArray(OrganizationsOperatorsSerializer.getJsonName());
		if (organizationsOperators != null)
			new OrganizationsOperatorsSerializer().deserialize(context, organizationsOperators);
	}
}

/*
 * Models one Auth sync request or response as JSON: three context objects, a sync mode and four
 * typed item lists. getSyncItems flattens the lists into one collection for generic sync code, and
 * setSyncItems routes a mixed collection back by each item's type string. The constructor creates
 * the lists and the setters never store null, so the has* checks, getSize and getSyncItems read
 * them without null tests.
 */
package it.galnolix.sync.auth;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import it.galnolix.sync.SyncContext;
import it.galnolix.sync.SyncMessage;
import it.galnolix.sync.SyncParameters;
import it.galnolix.sync.SyncRemoteContext;
import it.galnolix.sync.SyncStaticContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * This class holds an entire Auth sync request or response
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SyncMessageAuth implements SyncMessage<SyncItemAuth> {

	/**
	 * Held as the Auth classes, so each interface-typed context setter below casts and throws
	 * ClassCastException for any other implementation.
	 */
	private SyncContextAuth context;
	private SyncRemoteContextAuth remoteContext;
	private SyncStaticContextAuth staticContext;
	private Integer syncMode;
	private List<AuthCredentials> credentials;
	private List<AuthOperator> operators;
	private List<AuthOrganization> organizations;
	private List<AuthOrgOp> orgOps;

	/**
	 * Empty ctor, inits lists too
	 */
	public SyncMessageAuth() {
		this.credentials = new ArrayList<>();
		this.operators = new ArrayList<>();
		this.organizations = new ArrayList<>();
		this.orgOps = new ArrayList<>();
	}

	public List<AuthCredentials> getCredentials() {
		return credentials;
	}

	/**
	 * A null argument, as from a JSON null, empties the held list rather than storing null; a
	 * non-null list is kept by reference, not copied.
	 */
	public void setCredentials(List<AuthCredentials> credentials) {
		if (credentials != null)
			this.credentials = credentials;
		else
			this.credentials.clear();
	}

	/**
	 * Check if the message contains any credentials item
	 */
	@JsonIgnore
	public boolean hasCredentials() {
		return !credentials.isEmpty();
	}

	public List<AuthOperator> getOperators() {
		return operators;
	}

	/**
	 * Sets the message operator items.
	 */
	public void setOperators(List<AuthOperator> operators) {
		if (operators != null)
			this.operators = operators;
		else
			this.operators.clear();
	}

	/**
	 * Check if the message contains any operator item
	 */
	@JsonIgnore
	public boolean hasOperators() {
		return !operators.isEmpty();
	}

	public List<AuthOrganization> getOrganizations() {
		return organizations;
	}

	/**
	 * Sets the message organization items.
	 */
	public void setOrganizations(List<AuthOrganization> organizations) {
		if (organizations != null)
			this.organizations = organizations;
		else
			this.organizations.clear();
	}

	/**
	 * Check if the message contains any organization item
	 */
	@JsonIgnore
	public boolean hasOrganizations() {
		return !organizations.isEmpty();
	}

	public List<AuthOrgOp> getOrgOps() {
		return orgOps;
	}

	/**
	 * Sets the message orgOp items.
	 */
	public void setOrgOps(List<AuthOrgOp> orgOps) {
		if (orgOps != null)
			this.orgOps = orgOps;
		else
			this.orgOps.clear();
	}

	/**
	 * Check if the message contains any orgOp item
	 */
	@JsonIgnore
	public boolean hasOrgOps() {
		return !orgOps.isEmpty();
	}

	/**
	 * Sync parameters are not supported: the getter always returns null and the setter ignores its
	 * argument.
	 */
	@Override
	public SyncParameters getSyncParameters() {
		return null;
	}

	@Override
	public void setSyncParameters(SyncParameters params) {
	}

	@Override
	public Integer getSyncMode() {
		return syncMode;
	}

	@Override
	public void setSyncMode(Integer mode) {
		this.syncMode = mode;
	}

	@Override
	public SyncContext getSyncContext() {
		return context;
	}

	/**
	 * The annotation makes Jackson build a SyncContextAuth for this interface-typed parameter, so
	 * the cast holds when reading JSON; the two context setters below do the same.
	 */
	@Override
	@JsonDeserialize(as = SyncContextAuth.class)
	public void setSyncContext(SyncContext context) {
		this.context = (SyncContextAuth) context;
	}

	@Override
	public SyncStaticContext getSyncStaticContext() {
		return staticContext;
	}

	@Override
	@JsonDeserialize(as = SyncStaticContextAuth.class)
	public void setSyncStaticContext(SyncStaticContext staticContext) {
		this.staticContext = (SyncStaticContextAuth) staticContext;
	}

	@Override
	public SyncRemoteContext getSyncRemoteContext() {
		return remoteContext;
	}

	@Override
	@JsonDeserialize(as = SyncRemoteContextAuth.class)
	public void setSyncRemoteContext(SyncRemoteContext remoteContext) {
		this.remoteContext = (SyncRemoteContextAuth) remoteContext;
	}

	/**
	 * Returns a new list on each call, ordered credentials, operators, organizations, orgOps; it
	 * holds the same item objects, so editing an item changes the message but adding to the list
	 * does not.
	 */
	@JsonIgnore
	@Override
	public Collection<SyncItemAuth> getSyncItems() {
		List<SyncItemAuth> itemList = new ArrayList<>(getSize());
		itemList.addAll(credentials);
		itemList.addAll(operators);
		itemList.addAll(organizations);
		itemList.addAll(orgOps);
		return itemList;
	}

	/**
	 * Appends rather than replaces, so calling it twice doubles the items, and an item whose type
	 * matches no TYPE is dropped silently. Example: [AuthOperator, AuthCredentials] adds one item
	 * each to operators and credentials, and getSize grows by 2.
	 */
	@JsonIgnore
	@Override
	public void setSyncItems(Collection<SyncItemAuth> items) {
		for (SyncItemAuth item : items) {
			String type = item.getType();

			if (AuthCredentials.TYPE.equals(type))
				credentials.add((AuthCredentials) item);

			else if (AuthOperator.TYPE.equals(type))
				operators.add((AuthOperator) item);

			else if (AuthOrganization.TYPE.equals(type))
				organizations.add((AuthOrganization) item);

			else if (AuthOrgOp.TYPE.equals(type))
				orgOps.add((AuthOrgOp) item);
		}
	}

	/**
	 * Excluded from JSON; getSyncItems uses it to presize its list.
	 */
	@JsonIgnore
	public int getSize() {
		int size = 0;
		size += credentials.size();
		size += operators.size();
		size += organizations.size();
		size += orgOps.size();
		return size;
	}
}

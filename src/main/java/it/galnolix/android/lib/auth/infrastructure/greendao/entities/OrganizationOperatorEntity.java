/*
 * Link row that pairs one organization id with one operator id, alongside the key and sync status
 * shared by the other BaseEntity types. It stores raw ids only: no resolved objects and no
 * session.
 */
package it.galnolix.android.lib.auth.infrastructure.greendao.entities;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;

/**
 * Entity for linking organizations to operators.
 */
public class OrganizationOperatorEntity implements BaseEntity
{
	private Long id;
	private String key;
	private String syncStatus;
	/**
	 * Primitive long. It stays 0 when OrganizationsOperatorsSerializer finds no single
	 * organization for the incoming cst. operatorId behaves the same way for usr.
	 */
	private long organizationId;
	private long operatorId;

	public OrganizationOperatorEntity(Long id, String key, String syncStatus,
			long organizationId, long operatorId) {
		this.id = id;
		this.key = key;
		this.syncStatus = syncStatus;
		this.organizationId = organizationId;
		this.operatorId = operatorId;
	}

	public OrganizationOperatorEntity() {
	}

	public OrganizationOperatorEntity(Long id) {
		this.id = id;
	}

	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public String getKey() {
		return this.key;
	}

	@Override
	public void setKey(String key) {
		this.key = key;
	}

	@Override
	public String getSyncStatus() {
		return this.syncStatus;
	}

	@Override
	public void setSyncStatus(String syncStatus) {
		this.syncStatus = syncStatus;
	}

	public long getOrganizationId() {
		return this.organizationId;
	}

	public void setOrganizationId(long organizationId) {
		this.organizationId = organizationId;
	}

	public long getOperatorId() {
		return this.operatorId;
	}

	public void setOperatorId(long operatorId) {
		this.operatorId = operatorId;
	}
}

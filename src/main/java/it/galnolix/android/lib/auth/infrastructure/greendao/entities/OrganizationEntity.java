/*
 * Plain record for one organization: sync key and status, the numeric cst, optional ctt and stoAm,
 * a name and a logo file name. It keeps no session, so unlike CredentialsEntity it has no lazy
 * relations and no delete, update or refresh of its own.
 */
package it.galnolix.android.lib.auth.infrastructure.greendao.entities;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;

/**
 * Organization entity based on GreenDAO
 */
public class OrganizationEntity implements BaseEntity
{
	private Long id;
	private String key;
	private String syncStatus;
	/**
	 * Primitive int, so it is 0 when never set. OrganizationsOperatorsSerializer finds
	 * organizations by this value and expects exactly one match.
	 */
	private int cst;
	/**
	 * Boxed so it can stay null when the incoming JSON omits the field. The same applies to stoAm
	 * and logoName.
	 */
	private Integer ctt;
	private Integer stoAm;
	private String name;
	private String logoName;

	public OrganizationEntity(Long id, String key, String syncStatus, int cst,
			Integer ctt, Integer stoAm, String name, String logoName) {
		this.id = id;
		this.key = key;
		this.syncStatus = syncStatus;
		this.cst = cst;
		this.ctt = ctt;
		this.stoAm = stoAm;
		this.name = name;
		this.logoName = logoName;
	}

	public OrganizationEntity() {
	}

	public OrganizationEntity(Long id) {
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

	public int getCst() {
		return this.cst;
	}

	public void setCst(int cst) {
		this.cst = cst;
	}

	public Integer getCtt() {
		return this.ctt;
	}

	public void setCtt(Integer ctt) {
		this.ctt = ctt;
	}

	public Integer getStoAm() {
		return this.stoAm;
	}

	public void setStoAm(Integer stoAm) {
		this.stoAm = stoAm;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogoName() {
		return this.logoName;
	}

	public void setLogoName(String logoName) {
		this.logoName = logoName;
	}
}

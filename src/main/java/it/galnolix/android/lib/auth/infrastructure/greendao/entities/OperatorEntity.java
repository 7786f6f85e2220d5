package it.galnolix.android.lib.auth.infrastructure.greendao.entities;

import it.galnolix.android.lib.auth.infrastructure.greendao.dao.DaoSession;
import it.galnolix.android.lib.auth.infrastructure.greendao.dao.OperatorEntityDao;
import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Operator entity based on GreenDAO
 */
public class OperatorEntity implements BaseEntity
{
	private Long id;
	private String key;
	private String syncStatus;
	private Integer usr;
	private Integer ria;
	private Integer rol;
	private Integer cge;
	private String profiles;
	private String lastname;
	private String firstname;
	private String photoName;
	private List<OrganizationEntity> organizations;

	/** Used to resolve relations */
	private transient DaoSession daoSession;

	/** Used for active entity operations. */
	private transient OperatorEntityDao myDao;

	public OperatorEntity(Long id, String key, String syncStatus, Integer usr, Integer ria, Integer rol, Integer cge,
			String profiles, String lastname, String firstname, String photoName) {
		this.id = id;
		this.key = key;
		this.syncStatus = syncStatus;
		this.usr = usr;
		this.ria = ria;
		this.rol = rol;
		this.cge = cge;
		this.profiles = profiles;
		this.lastname = lastname;
		this.firstname = firstname;
		this.photoName = photoName;
	}

	public OperatorEntity() {
	}

	public OperatorEntity(Long id) {
		this.id = id;
	}

	/** called by internal mechanisms, do not call yourself. */
	public void __setDaoSession(DaoSession daoSession) {
		this.daoSession = daoSession;
		myDao = daoSession != null ? daoSession.getOperatorEntityDao() : null;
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

	public Integer getUsr() {
		return this.usr;
	}

	public void setUsr(Integer usr) {
		this.usr = usr;
	}

	public Integer getRia() {
		return this.ria;
	}

	public void setRia(Integer ria) {
		this.ria = ria;
	}

	public Integer getRol() {
		return this.rol;
	}

	public void setRol(Integer rol) {
		this.rol = rol;
	}

	public Integer getCge() {
		return this.cge;
	}

	public void setCge(Integer cge) {
		this.cge = cge;
	}

	public String getProfiles() {
		return this.profiles;
	}

	public void setProfiles(String profiles) {
		this.profiles = profiles;
	}

	public String getLastname() {
		return this.lastname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	public String getFirstname() {
		return this.firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public String getPhotoName() {
		return this.photoName;
	}

	public void setPhotoName(String photoName) {
		this.photoName = photoName;
	}

	/** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
	public List<OrganizationEntity> getOrganizations() {
		if (organizations == null) {
			__throwIfDetached();
			List<OrganizationEntity> organizationsNew =
					daoSession.getOrganizationEntityDao()._queryOperatorEntity_Organizations(id);
			synchronized (this) {
				if(organizations == null) {
					organizations = organizationsNew;
				}
			}
		}
		return organizations;
	}

	/** Resets a to-many relationship, making the next get call to query for a fresh result. */
	public synchronized void resetOrganizations() {
		organizations = null;
	}

	/**
	 * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
	 * Entity must attached to an entity context.
	 */
	public void delete() {
		__throwIfDetached();
		myDao.delete(this);
	}

	/**
	 * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
	 * Entity must attached to an entity context.
	 */
	public void update() {
		__throwIfDetached();
		myDao.update(this);
	}

	/**
	 * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
	 * Entity must attached to an entity context.
	 */
	public void refresh() {
		__throwIfDetached();
		myDao.refresh(this);
	}

	/**
	 * @throws org.greenrobot.greendao.DaoException if the entity is detached from DAO context
	 */
	private void __throwIfDetached() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
	}
}

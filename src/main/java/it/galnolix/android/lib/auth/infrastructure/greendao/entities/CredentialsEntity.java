/*
 * Holds one stored login record (username, hash with its algorithm, optional expiry and reset
 * flag) tied to one operator row through operatorId. Once __setDaoSession attaches a session,
 * getOperatorEntity loads the linked operator on demand and caches it together with the key it was
 * loaded for. The delete, update and refresh methods forward to the attached DAO. Without a
 * session, these calls throw DaoException, and so does any operator reload.
 */
package it.galnolix.android.lib.auth.infrastructure.greendao.entities;

import it.galnolix.android.lib.auth.infrastructure.greendao.dao.CredentialsEntityDao;
import it.galnolix.android.lib.auth.infrastructure.greendao.dao.DaoSession;
import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;

import java.util.Date;

import org.greenrobot.greendao.DaoException;

/**
 * Credential entity based on GreenDAO
 */
public class CredentialsEntity implements BaseEntity
{
	private Long id;
	private String key;
	private String syncStatus;
	private String username;
	private String hash;
	private String hashAlgorithm;
	private Date expireDate;
	private Boolean isResetByOtherUser;
	private OperatorEntity operatorEntity;
	/**
	 * Primitive, so it is 0 until set. getOperatorEntity reloads the operator whenever this
	 * differs from the cached key.
	 */
	private long operatorId;

	/** Used to resolve relations */
	private transient DaoSession daoSession;

	/** Used for active entity operations. */
	private transient CredentialsEntityDao myDao;

	/**
	 * The operatorId for which operatorEntity was last loaded or set. Null means nothing is cached
	 * yet, so the first getOperatorEntity call queries.
	 */
	private transient Long operatorEntity__resolvedKey;

	public CredentialsEntity(Long id, String key, String syncStatus, String username, String hash, String hashAlgorithm,
			Date expireDate, Boolean isResetByOtherUser, long operatorId) {
		this.id = id;
		this.key = key;
		this.syncStatus = syncStatus;
		this.username = username;
		this.hash = hash;
		this.hashAlgorithm = hashAlgorithm;
		this.expireDate = expireDate;
		this.isResetByOtherUser = isResetByOtherUser;
		this.operatorId = operatorId;
	}

	public CredentialsEntity() {
	}

	public CredentialsEntity(Long id) {
		this.id = id;
	}

	/** called by internal mechanisms, do not call yourself. */
	public void __setDaoSession(DaoSession daoSession) {
		this.daoSession = daoSession;
		// Passing null also clears myDao, so later active operations throw through
		// __throwIfDetached.
		myDao = daoSession != null ? daoSession.getCredentialsEntityDao() : null;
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

	public String getUsername() {
		return this.username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getHash() {
		return this.hash;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public String getHashAlgorithm() {
		return this.hashAlgorithm;
	}

	public void setHashAlgorithm(String hashAlgorithm) {
		this.hashAlgorithm = hashAlgorithm;
	}

	public Date getExpireDate() {
		return this.expireDate;
	}

	public void setExpireDate(Date expireDate) {
		this.expireDate = expireDate;
	}

	public Boolean getIsResetByOtherUser() {
		return this.isResetByOtherUser;
	}

	public void setIsResetByOtherUser(Boolean isResetByOtherUser) {
		this.isResetByOtherUser = isResetByOtherUser;
	}

	public long getOperatorId() {
		return this.operatorId;
	}

	public void setOperatorId(long operatorId) {
		this.operatorId = operatorId;
	}

	/** To-one relationship, resolved on first access. */
	public OperatorEntity getOperatorEntity() {
		long __key = this.operatorId;
		// Example: the cached key is 5 and setOperatorId(7) was called. The keys differ, so
		// operator 7 is loaded. If no row has that id, load returns null, and null is cached until
		// the key changes again.
		Long resolvedKey = this.operatorEntity__resolvedKey;
		if (resolvedKey == null
				|| !resolvedKey.equals(__key)) {
			// Only the reload path needs a session. An operator already cached for the current key
			// is returned even when the entity is detached.
			__throwIfDetached();
			OperatorEntity operatorEntityNew = daoSession.getOperatorEntityDao().load(__key);
			// Operator and key are written together under the lock, so threads that synchronize on
			// this entity never see a pair that does not match.
			synchronized (this) {
				operatorEntity = operatorEntityNew;
				operatorEntity__resolvedKey = __key;
			}
		}
		return operatorEntity;
	}

	/**
	 * Sets a new to-one relationship.
	 */
	public void setOperatorEntity(OperatorEntity operatorEntity) {
		if (operatorEntity == null) {
			// Null is rejected because operatorId is a primitive long and cannot record a missing
			// link.
			throw new DaoException(
					"To-one property 'operatorId' has not-null constraint; cannot set to-one to null");
		}
		synchronized (this) {
			this.operatorEntity = operatorEntity;
			// The operator must already have an id. A null Long id fails here when it is unboxed.
			operatorId = operatorEntity.getId();
			operatorEntity__resolvedKey = operatorId;
		}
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
		// myDao is non-null only after __setDaoSession received a non-null session.
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
	}
}

package it.galnolix.android.lib.auth.model;

import android.content.Context;

import it.galnolix.android.lib.auth.infrastructure.greendao.BaseAuthDaoSessionManager;
import it.galnolix.android.lib.auth.infrastructure.greendao.dao.CredentialsEntityDao;
import it.galnolix.android.lib.auth.infrastructure.greendao.dao.DaoSession;
import it.galnolix.android.lib.auth.infrastructure.greendao.dao.OperatorEntityDao;
import it.galnolix.android.lib.auth.infrastructure.greendao.entities.CredentialsEntity;
import it.galnolix.android.lib.auth.infrastructure.greendao.entities.OperatorEntity;
import it.galnolix.android.lib.base.infrastructure.DataNotFoundException;
import it.galnolix.android.lib.base.util.LogManager;

import java.util.Date;
import java.util.List;

/**
 * This class provides methods for building a {@link CredentialsEntity} from a relational
 * database by watching {@link OperatorEntity} and {@link CredentialsEntity} data tables.
 */
public class CredentialsEntityBuilder {

    /**
     * Lazily created on first use. The context passed on the first call is the one kept, and later
     * arguments are ignored.
     */
    private static CredentialsEntityBuilder sInstance;

    private final Context mContext;
    private final DaoSession mDaoSession;

    /**
     * Creates a new instance of credentials entity builder.
     */
    private CredentialsEntityBuilder(Context context) {
        mContext = context;
        // The DAO session is taken once and reused for every query of this instance.
        mDaoSession = BaseAuthDaoSessionManager.getInstance(context).getSession();
    }

    /**
     * @return The singleton instance of this entity builder.
     */
    public static CredentialsEntityBuilder getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CredentialsEntityBuilder(context);
        }
        return sInstance;
    }

    /**
     * Retrieves the credentials matching specified RIA code.
     *
     * @param ria The RIA code of the operator whose credentials needs to be retrieved.
     * @return An instance of its credentials.
     * @throws DataNotFoundException If the RIA matching an operator cannot be found or one of
     * that operator's credentials in local database.
     */
    public CredentialsEntity getCredentialsByRia(int ria) throws DataNotFoundException {
        // DataNotFoundException is unchecked, since the private lookups throw it without declaring
        // it. It propagates from either the operator or the credentials lookup.
        OperatorEntity operator = getOperatorEntity(ria);
        return getCredentialsEntity(operator.getId());
    }

    /**
     * Retrieves the credentials matching specified username.
     *
     * @param username The username of the operator whose credentials need to be retrieved.
     * @return An instance of its credentials.
     * @throws DataNotFoundException In case these credentials does not exist in local database.
     */
    public CredentialsEntity getCredentialsByUsername(String username)
            throws DataNotFoundException {
        // unique() throws if more than one credentials row has this username. No match becomes
        // DataNotFoundException.
        CredentialsEntity entity = mDaoSession.getCredentialsEntityDao().queryBuilder()
                .where(CredentialsEntityDao.Properties.Username.eq(username))
                .unique();
        if (entity == null) {
            throw new DataNotFoundException("Credentials non trovate con username: " + username);
        }
        return entity;
    }

    /**
     * Sets the credentials of the operator with the specified RIA as not valid locally.
     *
     * @param ria The RIA code of the operator whose credentials are to be expired.
     */
    public void setExpireCredentials(int ria) {
        try {
            final OperatorEntity operatorEntity = getOperatorEntity(ria);
            final CredentialsEntity credsEntity = getCredentialsEntity(operatorEntity.getId());
            // Epoch time is always in the past, so areExpired() turns true and
            // deleteExpiredCredentials() will remove this row.
            credsEntity.setExpireDate(new Date(0));
            // A missing operator or missing credentials is caught below and ends the call
            // silently, with nothing changed.
            credsEntity.update();
        } catch (DataNotFoundException ignore) {
            // No-op.
        }
    }

    /**
     * Retrieves the Operator related to the given RIA.
     *
     * @param ria The RIA code of the Operator to retrieve.
     * @return An Operator Entity.
     * @throws DataNotFoundException If no Operator matching given RIA is found in local database.
     */
    private OperatorEntity getOperatorEntity(int ria) {
        // RIA is expected to identify at most one operator; unique() throws on several matches.
        OperatorEntity operator = mDaoSession.getOperatorEntityDao().queryBuilder()
                .where(OperatorEntityDao.Properties.Ria.eq(ria))
                .unique();
        if (operator == null) {
            throw new DataNotFoundException("Nessun Operatore con RIA: " + ria);
        }
        return operator;
    }

    /**
     * Retrieves the credentials of an operator from its _id
     *
     * @param operatorId The id of operator whom credentials are to be retrieved.
     * @return An instance of CredentialsEntity.
     * @throws DataNotFoundException If no Credentials matching given Operator _id is found in local database.
     */
    private CredentialsEntity getCredentialsEntity(long operatorId) {
        // Each operator is expected to own at most one credentials row.
        CredentialsEntity credentials = mDaoSession.getCredentialsEntityDao().queryBuilder()
                .where(CredentialsEntityDao.Properties.OperatorId.eq(operatorId))
                .unique();
        if (credentials == null) {
            throw new DataNotFoundException("Nessuna credenziale per l'operatore con ID: "
                    + operatorId);
        }
        return credentials;
    }

    /**
     * Retrieves the credentials of an operator from its username
     *
     * @param username The username of operator whom credentials are to be retrieved.
     * @return An instance of CredentialsEntity.
     * @throws DataNotFoundException If no Credentials matching given username is found in local database.
     */
    private CredentialsEntity getCredentialsEntityByUsername(String username) {
        CredentialsEntity credentials = mDaoSession.getCredentialsEntityDao().queryBuilder()
                .where(CredentialsEntityDao.Properties.Username.eq(username))
                .unique();
        if (credentials == null) {
            throw new DataNotFoundException("Nessuna credenziale per l'operatore con username: "
                    + username);
        }
        return credentials;
    }

    /**
     * Removes a credentials from local DB when their expire date is in the past or expire.
     */
    public void deleteExpiredCredentials() {
        CredentialsEntityDao dao = mDaoSession.getCredentialsEntityDao();
        // ExpireDate is compared as epoch milliseconds. Rows with a null ExpireDate never match
        // the SQL comparison, so they are never deleted here.
        final long now = System.currentTimeMillis();
        // Fetches all expired credentials
        List<CredentialsEntity> toDelete = dao.queryBuilder()
                .where(CredentialsEntityDao.Properties.ExpireDate.le(now))
                .list();
        // Delete them from local DB.
        LogManager.getInstance().logEvent("Deleting " + toDelete.size() + " expired credentials",
                1);
        // Every expired row is removed in a single transaction.
        dao.deleteInTx(toDelete);
    }
}

/*
 * Looks up guest and operator records in the greenDAO session and updates their profile-photo
 * fields. The session comes from ApplicationCartContract when the single shared instance is first
 * built. setPhotoRedownload finds a guest by key and changes its sync status. The int overload of
 * setProfilePhotoChanged resolves a number to a guest or operator record and hands it to the
 * entity overload. That overload sets the changed flag and hash and writes the row through the DAO
 * that matches its concrete type.
 */
package it.galnolix.android.lib.cart.model.registrators;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseEntity;
import it.galnolix.android.lib.base.model.registrators.BaseRegistrator;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.GuestEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.OperatorEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.GuestEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.OperatorEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.interfaces.ProfilePhotoEntity;
import it.galnolix.android.lib.cart.utils.ApplicationCartContract;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.Query;

public class PhotoRegistrator extends BaseRegistrator {

    protected static PhotoRegistrator sInstance;

    protected PhotoRegistrator() {
        mDaoSession = ApplicationCartContract.getInstance().getDaoSession();
    }

    /**
     * Builds the instance on the first call and returns that same one afterwards, so the DAO
     * session is read from ApplicationCartContract only once.
     */
    public static PhotoRegistrator getInstance() {
        if (sInstance == null) {
            sInstance = new PhotoRegistrator();
        }
        return sInstance;
    }

    /**
     * Returns -1 when no guest has the key; otherwise sets the sync status to the literal code and
     * returns whatever saveEntity returns. greenDAO's unique() gives null when nothing matches and
     * throws when more than one row matches.
     */
    public long setPhotoRedownload(String key) {
        Class daoEntity = getDaoEntity(GuestEntity.class);
        AbstractDao guestEntityDao = mDaoSession.getDao(daoEntity);
        Query<ProfilePhotoEntity> query = guestEntityDao.queryBuilder()
                .where(getProperty(daoEntity, GuestEntityDao.Properties.Key).eq(key)).build();
        ProfilePhotoEntity profilePhoto = query.unique();
        if (profilePhoto == null) {
            return -1;
        }
        profilePhoto.setSyncStatus("S-RI");
        return saveEntity((BaseEntity) profilePhoto);
    }

    /**
     * Search order is guest by Ana, then operator by Ana, then operator whose Ria equals the same
     * number, and the first hit wins. If all three miss, null reaches the other overload, which
     * returns false without writing anything.
     */
    public boolean setProfilePhotoChanged(int ana, boolean photoChanged, String newPhotoHash) {
        Class daoEntity = getDaoEntity(GuestEntity.class);
        AbstractDao guestEntityDao = mDaoSession.getDao(daoEntity);
        Query<ProfilePhotoEntity> query = guestEntityDao.queryBuilder()
                .where(getProperty(daoEntity, GuestEntityDao.Properties.Ana).eq(ana)).build();
        ProfilePhotoEntity guest = query.unique();
        if (guest == null) {
            Class daoOperatorEntity = getDaoEntity(OperatorEntity.class);
            AbstractDao operatorEntityDao = mDaoSession.getDao(daoOperatorEntity);
            Query<ProfilePhotoEntity> query_op = operatorEntityDao.queryBuilder()
                    .where(getProperty(daoOperatorEntity, OperatorEntityDao.Properties.Ana).eq(ana)).build();
            guest = query_op.unique();
        }
        if (guest == null) {
            Class daoOperatorEntity = getDaoEntity(OperatorEntity.class);
            AbstractDao operatorEntityDao = mDaoSession.getDao(daoOperatorEntity);
            Query<ProfilePhotoEntity> query_op = operatorEntityDao.queryBuilder()
                    .where(getProperty(daoOperatorEntity, OperatorEntityDao.Properties.Ria).eq(ana)).build();
            guest = query_op.unique();
        }

        return setProfilePhotoChanged(guest, photoChanged, newPhotoHash);
    }

    /**
     * Returns true for any non-null entity, even one that is neither a GuestEntity nor an
     * OperatorEntity, for which no update is issued. A null newPhotoHash leaves the stored hash as
     * it was.
     */
    public boolean setProfilePhotoChanged(ProfilePhotoEntity profileEntity, boolean photoChanged, String newPhotoHash) {
        if (profileEntity != null) {
            profileEntity.setProfilePhotoChanged(photoChanged);
            if (newPhotoHash != null) {
                profileEntity.setProfilePhotoHash(newPhotoHash);
            }
            if (profileEntity instanceof GuestEntity) {
                Class daoEntity = getDaoEntity(GuestEntity.class);
                AbstractDao guestEntityDao = mDaoSession.getDao(daoEntity);
                guestEntityDao.update(profileEntity);
            } else if (profileEntity instanceof OperatorEntity) {
                Class daoEntity = getDaoEntity(OperatorEntity.class);
                AbstractDao guestEntityDao = mDaoSession.getDao(daoEntity);
                guestEntityDao.update(profileEntity);
            }
            return true;
        }
        return false;
    }
}

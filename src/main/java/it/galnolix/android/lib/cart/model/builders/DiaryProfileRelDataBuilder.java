/*
 * Maps a cge profile to its parent rel and lists all profiles for selection, reading
 * DiaryProfileRelEntity rows from the cart DAO session. findRelForProfileCge is the single lookup
 * behind hasRelForProfileCge and getRelForProfileCge. getAllAvailableProfiles puts a synthetic
 * all-profiles entry in front of the stored rows.
 */
package it.galnolix.android.lib.cart.model.builders;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.DiaryProfileRelEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.DiaryProfileRelEntity;
import it.galnolix.android.lib.cart.model.data.DiaryProfileRelData;
import it.galnolix.android.lib.cart.utils.ApplicationCartContract;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class DiaryProfileRelDataBuilder extends DiaryBaseDataBuilder {

    /**
     * The field is typed as the base class, so getInstance casts it back.
     */
    protected static DiaryBaseDataBuilder sInstance;

    public static DiaryProfileRelDataBuilder getInstance(){

        if (sInstance == null) {
            sInstance = new DiaryProfileRelDataBuilder();
        }

        return (DiaryProfileRelDataBuilder) sInstance;
    }

    protected DiaryProfileRelDataBuilder() {

        mDaoSession = ApplicationCartContract.getInstance().getDaoSession();

    }

    /**
     * Returns the parent rel of the single row with this cge profile, or null when no row exists;
     * unique() throws DaoException when several rows share the profile.
     */
    private Integer findRelForProfileCge(int cgeProfile) {

        Class clazz = getDaoEntity(DiaryProfileRelEntity.class);

        DiaryProfileRelEntity entity = (DiaryProfileRelEntity)
                mDaoSession
                        .getDao(clazz)
                        .queryBuilder()
                        .where(getProperty(clazz, DiaryProfileRelEntityDao.Properties.Cge_profile).eq(cgeProfile))
                        .unique()
                ;
        if (entity == null) return null;

        return entity.getRel_parent_profile();

    }

    public boolean hasRelForProfileCge(int cgeProfile) {

        if (findRelForProfileCge(cgeProfile) == null) return false;

        return true;
    }

    /**
     * Throws NullPointerException with the cge in its message instead of returning a sentinel
     * value, so call hasRelForProfileCge first when the profile may be missing.
     */
    public int getRelForProfileCge(int cgeProfile) {

        Integer result = findRelForProfileCge(cgeProfile);

        if (result == null) throw new NullPointerException("Profilo REL inesistente. cge: " + cgeProfile);

        return result;
    }


    public List<DiaryProfileRelData> getAllAvailableProfiles() {

        List<DiaryProfileRelData> listResult = new ArrayList<>();

        Class clazz = getDaoEntity(DiaryProfileRelEntity.class);

        // The default item always comes first, so index 0 stands for all profiles.
        listResult.add(addDefaultItem());

        AbstractDao<DiaryProfileRelEntity, Long> dao = (AbstractDao<DiaryProfileRelEntity, Long>) mDaoSession.getDao(clazz);

        List<DiaryProfileRelEntity> profiles = dao.loadAll();

        for (DiaryProfileRelEntity en : profiles) {
            listResult.add(fillData(en));
        }

        return listResult;
    }

    protected DiaryProfileRelData addDefaultItem() {

        DiaryProfileRelData data = new DiaryProfileRelData();

        data.setCgeProfile(0);
        data.setRelParentProfile(0);
        data.setRelChildProfile("");
        data.setProfileCode("TUTTI");
        data.setProfileDescr("Tutti i profili");

        return data;
    }

    protected DiaryProfileRelData fillData(DiaryProfileRelEntity entity) {

        DiaryProfileRelData data = new DiaryProfileRelData();

        data.setCgeProfile(entity.getCge_profile());
        // A parent rel of zero or below becomes -1, which leaves 0 for the default item alone.
        data.setRelParentProfile(entity.getRel_parent_profile() > 0 ? entity.getRel_parent_profile() : -1);
        data.setRelChildProfile(entity.getRel_child_profile());
        data.setProfileCode(entity.getProfile_code());
        data.setProfileDescr(entity.getProfile_descr());

        return data;
    }

}

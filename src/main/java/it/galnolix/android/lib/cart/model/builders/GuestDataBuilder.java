/*
 * Reads guest records from the cart DAO session and turns each GuestEntity into a GuestData value
 * object. One lazily created instance holds two things: the entity class that getDaoEntity
 * resolves, and the session taken from ApplicationCartContract. Every query calls getDao on that
 * class and passes the rows to the list overload of fillGuestData, which maps each row through the
 * per-entity overload. getGuestData is the entry point that picks between a lookup by ana and a
 * fallback default guest. The default-guest path also stores the chosen ana in
 * CartPreferencesManager.
 */
package it.galnolix.android.lib.cart.model.builders;

import it.galnolix.android.lib.base.infrastructure.DataNotFoundException;
import it.galnolix.android.lib.base.model.builders.BaseBuilder;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.GuestEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.GuestEntity;
import it.galnolix.android.lib.cart.model.data.GuestData;
import it.galnolix.android.lib.cart.utils.ApplicationCartContract;
import it.galnolix.android.lib.cart.utils.CartPreferencesManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Builder per il dominio dell'anagrafica
 *
 * Definisco l'interfaccia generica e specifico i metodi legati al dominio dell'anagrafica
 *
 */
public class GuestDataBuilder extends BaseBuilder {

    /**
     * Shared instance, created on the first getInstance call and reused afterwards; it is
     * protected and static, so subclasses can read or replace it.
     */
    protected static GuestDataBuilder sInstance;
    /**
     * Entity class obtained from getDaoEntity for GuestEntity; every getDao and getProperty call
     * uses it, so all queries target whichever class that mapping returns.
     */
    private Class mClassEntity;

    /**
     * Sets both fields before any query can run; the query methods depend on mClassEntity and
     * mDaoSession, and neither is null-checked later.
     */
    protected GuestDataBuilder(){
        super();
        mClassEntity = getDaoEntity(GuestEntity.class);
        mDaoSession = ApplicationCartContract.getInstance().getDaoSession();
    }

    /**
     * Builds the instance only when none exists; later calls return the same object and so reuse
     * the session captured at construction.
     */
    public static GuestDataBuilder getInstance() {
        if(sInstance == null){
            sInstance = new GuestDataBuilder();
        }
        return sInstance;
    }


    /**
     * Returns every guest ordered by surname ascending; an empty table gives an empty list.
     */
    public List<GuestData> getAllGuests(){
        List<GuestEntity> guestEntities = (List<GuestEntity>) mDaoSession.getDao(mClassEntity)
                .queryBuilder()
                .orderAsc(getProperty(mClassEntity, GuestEntityDao.Properties.Surname))
                .list();

        return fillGuestData(guestEntities);
    }

    /**
     * Keeps only rows whose Zone equals the argument exactly, then sorts by surname.
     */
    public List<GuestData> getGuestsByZone(int zone){
        List<GuestEntity> guestEntities = (List<GuestEntity>) mDaoSession.getDao(mClassEntity)
                .queryBuilder()
                .where(GuestEntityDao.Properties.Zone.eq(zone))
                .orderAsc(getProperty(mClassEntity, GuestEntityDao.Properties.Surname))
                .list();

        return fillGuestData(guestEntities);
    }

    /**
     * Uses an IN condition on the zone list, so a zone repeated in the list does not repeat rows
     * in the result.
     */
    public List<GuestData> getGuestsByZones(List<Integer> zones){
        List<GuestEntity> guestEntities = (List<GuestEntity>) mDaoSession.getDao(mClassEntity)
                .queryBuilder()
                .where(GuestEntityDao.Properties.Zone.in(zones))
                .orderAsc(getProperty(mClassEntity, GuestEntityDao.Properties.Surname))
                .list();

        return fillGuestData(guestEntities);
    }

    /**
     * Maps the entities one by one in query order into a new list; an empty input gives an empty
     * list.
     */
    public List<GuestData> fillGuestData(List<GuestEntity> guestEntityList){
        List<GuestData> guestDataList = new ArrayList<>();

        for (GuestEntity guestEntity:guestEntityList){
            guestDataList.add(fillGuestData(guestEntity));
        }

        return guestDataList;
    }

    /**
     * Selects guests whose SyncStatus equals the literal code shown, without ordering, and maps
     * them to GuestData.
     */
    public List<GuestData> getGuestPhotoToRedownload(){
        return fillGuestData(
                (List<GuestEntity>) mDaoSession.getDao(mClassEntity)
                        .queryBuilder()
                        .where(getProperty(mClassEntity, GuestEntityDao.Properties.SyncStatus).eq("S-RI"))
                        .list());
    }

    @Deprecated
    public <T>GuestEntity getGuestEntityById(int id){
        // greenDAO's unique() returns null when no row matches, so callers get null rather than an
        // exception.
        return (GuestEntity)mDaoSession.getDao(mClassEntity).queryBuilder().where(getProperty(mClassEntity, GuestEntityDao.Properties.Id).eq(id)).unique();
    }

    @Deprecated
    public <T>GuestEntity getGuestEntityByKey(String key){
        return (GuestEntity)mDaoSession.getDao(mClassEntity).queryBuilder().where(getProperty(mClassEntity, GuestEntityDao.Properties.Key).eq(key)).unique();
    }

    public <T>GuestData getGuestData(int ana){
        GuestData guestData;
        // Any ana of zero or more goes to getGuestEntity, which throws DataNotFoundException when
        // no row matches; a negative value such as -1 takes the default-guest path.
        if(ana > -1) {
            GuestEntity guestEntity = getGuestEntity(ana);
            guestData = fillGuestData(guestEntity);
        }else{
            guestData = getDefaultGuest();
        }

        return guestData;
    }
    /**
     * Expects at most one row per ana and turns a missing row into DataNotFoundException carrying
     * the requested ana.
     */
    public GuestEntity getGuestEntity(int ana)throws DataNotFoundException{
        GuestEntity guestEntity = (GuestEntity)mDaoSession.getDao(mClassEntity).queryBuilder().where(getProperty(mClassEntity, GuestEntityDao.Properties.Ana).eq(ana)).unique();
        if (guestEntity == null) {
            throw new DataNotFoundException("Nessun ospite con ANA: " + ana);
        }

        return guestEntity;
    }

    private <T> GuestData getDefaultGuest(){
        // On success the selected ana is saved before mapping; on an empty table the empty
        // GuestData is returned and the preferences are left unchanged.
        try {
            GuestEntity guestEntity = getDefaultGuestEntity();
            CartPreferencesManager.getInstance().saveGuestSelectedAna(guestEntity.getAna());
            return fillGuestData(guestEntity);
        } catch (DataNotFoundException e) {
            return createNewEmptyGuestData();
        }
    }

    /**
     * Loads all guests by surname and returns the first one, so with surnames starting with B and
     * R the B guest is returned; an empty table raises DataNotFoundException.
     */
    private GuestEntity getDefaultGuestEntity() throws DataNotFoundException {
        List<GuestEntity> guestEntities = (List<GuestEntity>) mDaoSession.getDao(mClassEntity)
                .queryBuilder().orderAsc(getProperty(mClassEntity, GuestEntityDao.Properties.Surname)).list();

        if(guestEntities.isEmpty()){
            throw new DataNotFoundException("Nessuna entity presente sul DB");
        }

        return guestEntities.get(0);
    }

    /**
     * Protected hook that lets a subclass supply its own empty GuestData for the case where no
     * guest exists.
     */
    protected GuestData createNewEmptyGuestData(){
        return new GuestData();
    }

    @Deprecated
    public <T> GuestData getGuestDataById(long id){
        // Takes a long id and throws DataNotFoundException instead of returning null as
        // getGuestEntityById does.
        GuestEntity guestEntity = (GuestEntity)mDaoSession.getDao(mClassEntity).queryBuilder().where(getProperty(mClassEntity, GuestEntityDao.Properties.Id).eq(id)).unique();
        if (guestEntity == null) {
            throw new DataNotFoundException("Nessun ospite con ID: " + id);
        }
        return fillGuestData(guestEntity);
    }

    /**
     * Copies the fields one to one; name and surname become first and last name, birthday is
     * narrowed to int, and only the first character of sex is kept, so "M" gives 'M'.
     */
    protected  <T>GuestData fillGuestData(GuestEntity guestEntity){
        GuestData guestData = new GuestData();
        guestData.setId(guestEntity.getId());
        guestData.setAna(guestEntity.getAna());
        guestData.setRic(guestEntity.getRic());

        guestData.setFirstName(guestEntity.getName());
        guestData.setLastName(guestEntity.getSurname());

        guestData.setCf(guestEntity.getCf());
        guestData.setBirthday(guestEntity.getBirthday().intValue());
        guestData.setSex(guestEntity.getSex().charAt(0));
        guestData.setDoctorName(guestEntity.getDoctor());
        guestData.setTown(guestEntity.getTown());
        guestData.setKey(guestEntity.getKey());
        guestData.setBedDescr(guestEntity.getBed_descr());
        guestData.setZone(guestEntity.getZone());

        return guestData;
    }
}

/*
 * Reads and changes diary entries in the cart database through greenDAO, and returns most results
 * as DiaryEntryData. Each method takes the DiaryEntryEntity DAO from the inherited session and
 * builds conditions through getDaoEntity and getProperty. Methods that return DiaryEntryData pass
 * each row through fillDiaryEntryData, which also looks up the guest by ana. An entry is visible
 * to a user in two ways: its rel is among getDiaryAvailableProfileRelsForUser, or the active
 * operator's ria appears as *ria* in the read or unread recipient strings. Rows marked DELETED
 * stay in the table, but the day, ana, unread and recipient queries filter them out.
 */
package it.galnolix.android.lib.cart.model.builders;

import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.base.util.TimestampManager;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.DiaryEntryEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.GuestEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.DiaryEntryEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.GuestEntity;
import it.galnolix.android.lib.cart.model.data.DiaryEntryData;
import it.galnolix.android.lib.cart.utils.ApplicationCartContract;
import it.galnolix.android.lib.cart.utils.CartUtils;
import it.galnolix.sync.SyncItemState;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.QueryBuilder;

public class DiaryEntryDataBuilder extends DiaryBaseDataBuilder {

    /**
     * Length of the look-back window, in days, that getAllDiaryEntriesUread and getUnreadDiariesBy
     * use as the lower date bound for unread entries.
     */
    protected static final int NUMB_OF_PAST_DAYS = 14;

    protected static DiaryEntryDataBuilder sInstance;

    /**
     * Creates the builder on the first call and returns that same instance afterwards, so all
     * callers share one session reference.
     */
    public static DiaryEntryDataBuilder getInstance(){

        if (sInstance == null) {
            sInstance = new DiaryEntryDataBuilder();
        }

        return sInstance;
    }

    /**
     * Takes the cart DAO session from ApplicationCartContract once; every method below gets its
     * DAO from this inherited mDaoSession.
     */
    protected DiaryEntryDataBuilder() {

        mDaoSession = ApplicationCartContract.getInstance().getDaoSession();

    }

    /**
     * Looks up the entry by SQLite row id without filtering on sync status, so an entry marked
     * DELETED is still returned; loadByRowId gives null when no row matches.
     */
    public DiaryEntryEntity getDiaryEntryById(long id) {

        Class clazz = getDaoEntity(DiaryEntryEntity.class);

        AbstractDao<DiaryEntryEntity, Long> diaryDao = (AbstractDao<DiaryEntryEntity, Long>) mDaoSession.getDao(clazz);

        return diaryDao.loadByRowId(id);
    }

    /**
     * Returns the entries dated on the local calendar day that contains dateInMillis, oldest
     * first. When rel is zero or below, any available rel or any entry naming the operator as
     * recipient qualifies; a positive rel limits the result to that rel.
     */
    public List<DiaryEntryData> getDiaryEntriesByDay(long dateInMillis, int rel)
    {
        Calendar minCalendar = getMinTimeInMillis(dateInMillis);

        long minTime = minCalendar.getTimeInMillis();
        // getMaxTimeInMillis moves minCalendar itself forward one day, so minTime must be read
        // first. Example: for 15:30 on a given day, minTime is that day's 00:00 and maxTime is the
        // next day's 00:00.
        long maxTime = getMaxTimeInMillis(minCalendar).getTimeInMillis();

        List<DiaryEntryData> result = new ArrayList<>();

        List<Integer> listAvailableRels = getDiaryAvailableProfileRelsForUser();

        // Ria of the logged operator, used in the recipient patterns. For ria 42 the pattern
        // "%*42*%" matches "*7*42*" but not "*142*", because an asterisk must sit right before the
        // number.
        int ria = CartUtils.getInstance().getActiveLoggedOperatorRia();

        Class clazz = getDaoEntity(DiaryEntryEntity.class);

        AbstractDao<DiaryEntryEntity, Long> dao = (AbstractDao<DiaryEntryEntity, Long>) mDaoSession.getDao(clazz);

        // The upper bound is exclusive, so an entry dated exactly at the next midnight belongs
        // only to the next day. In greenDAO, each later whereOr group is ANDed with these conditions.
        QueryBuilder<DiaryEntryEntity> queryBuilder = dao.queryBuilder()
                .where(getProperty(clazz, DiaryEntryEntityDao.Properties.Date).ge(minTime),
                        getProperty(clazz, DiaryEntryEntityDao.Properties.Date).lt(maxTime),
                        getProperty(clazz, DiaryEntryEntityDao.Properties.SyncStatus).notEq(SyncItemState.DELETED.getCode()));

        if (rel <= 0) {
            // An entry qualifies through any of three conditions: its rel is available to the
            // user, or the ria appears in the unread recipients, or in the read recipients.
            queryBuilder.whereOr(getProperty(getDaoEntity(DiaryEntryEntity.class), DiaryEntryEntityDao.Properties.Rel).in(listAvailableRels),
                                 getProperty(clazz, DiaryEntryEntityDao.Properties.Recipients_unread).like("%*" + ria + "*%"),
                                 getProperty(clazz, DiaryEntryEntityDao.Properties.Recipients_read).like("%*" + ria + "*%") );
        } else {

            // Rel non disponibile per l'utente: filtra su un rel inesistente
            int availableRel = listAvailableRels.contains(rel) ? rel : -1;

            // When rel is unavailable, the first condition cannot select it. The two and() groups
            // pair a recipient match with rel equal to the requested rel, so entries of that rel
            // addressed to the operator still come back.
            queryBuilder.whereOr(getProperty(clazz, DiaryEntryEntityDao.Properties.Rel).in(availableRel),
                                 queryBuilder.and(getProperty(clazz, DiaryEntryEntityDao.Properties.Recipients_unread).like("%*" + ria + "*%"), getProperty(clazz, DiaryEntryEntityDao.Properties.Rel).eq(rel)),
                    queryBuilder.and(getProperty(clazz, DiaryEntryEntityDao.Properties.Recipients_read).like("%*" + ria + "*%"), getProperty(clazz, DiaryEntryEntityDao.Properties.Rel).eq(rel)));

        }

        queryBuilder.orderAsc(getProperty(clazz, DiaryEntryEntityDao.Properties.Date));

        List<DiaryEntryEntity> tempList = queryBuilder.list();

        // Each conversion runs one guest query inside fillDiaryEntryData, so a day with n entries
        // costs n extra lookups.
        for (DiaryEntryEntity entity : tempList){
            result.add(fillDiaryEntryData(entity));
        }

        return result;

    }

    /**
     * Returns the entries of one ana, oldest first, limited to the user's available rels. Unlike
     * the day query, being a recipient adds no entries here, and a null ria is not excluded.
     */
    public List<DiaryEntryData> getDiaryEntriesByAna(int ana) {

        List<DiaryEntryData> result = new ArrayList<>();

        List<Integer> listAvailableRels = getDiaryAvailableProfileRelsForUser();

        Class clazz = getDaoEntity(DiaryEntryEntity.class);

        AbstractDao<DiaryEntryEntity, Long> dao = (AbstractDao<DiaryEntryEntity, Long>) mDaoSession.getDao(clazz);

        QueryBuilder<DiaryEntryEntity> queryBuilder = dao.queryBuilder()
                .where(getProperty(clazz, DiaryEntryEntityDao.Properties.Rel).in(listAvailableRels),
                        getProperty(clazz, DiaryEntryEntityDao.Properties.SyncStatus).notEq(SyncItemState.DELETED.getCode()),
                        getProperty(clazz, DiaryEntryEntityDao.Properties.Ana).eq(ana))
                .orderAsc(getProperty(clazz, DiaryEntryEntityDao.Properties.Date));

        for (DiaryEntryEntity entity : queryBuilder.list()) {
            result.add(fillDiaryEntryData(entity));
        }

        return result;
    }

    /**
     * Returns the entries of one ana that have a non-null ria. A rel of zero or below keeps all
     * available rels; a positive rel narrows the list to that rel, or to an empty list when the
     * user may not see it.
     */
    public List<DiaryEntryData> getDiaryEntriesByAnaAndRel(int ana, int rel)
    {
        List<DiaryEntryData> result = new ArrayList<>();

        List<Integer> listAvailableRels = getDiaryAvailableProfileRelsForUser();

        Class clazz = getDaoEntity(DiaryEntryEntity.class);

        AbstractDao<DiaryEntryEntity, Long> dao = (AbstractDao<DiaryEntryEntity, Long>) mDaoSession.getDao(clazz);

        QueryBuilder<DiaryEntryEntity> queryBuilder = dao.queryBuilder()
                .where(getProperty(clazz, DiaryEntryEntityDao.Properties.Ana).eq(ana),
                        getProperty(clazz, DiaryEntryEntityDao.Properties.SyncStatus).notEq(SyncItemState.DELETED.getCode()),
                        getProperty(clazz, DiaryEntryEntityDao.Properties.Ria).isNotNull()
                        );


        if (rel > 0) {
            if (!listAvailableRels.contains(rel)) {
                listAvailableRels = new ArrayList<Integer>();
            } else {
                listAvailableRels = new ArrayList<Integer>();
                listAvailableRels.add(rel);
            }
        }


        int ria = CartUtils.getInstance().getActiveLoggedOperatorRia();


        // The recipient conditions are not tied to rel here. Even with a positive rel, any entry
        // of this ana that names the operator as recipient is returned, whatever its rel.
        queryBuilder.whereOr(getProperty(getDaoEntity(DiaryEntryEntity.class), DiaryEntryEntityDao.Properties.Rel).in(listAvailableRels),
                getProperty(clazz, DiaryEntryEntityDao.Properties.Recipients_unread).like("%*" + ria + "*%"),
                getProperty(clazz, DiaryEntryEntityDao.Properties.Recipients_read).like("%*" + ria + "*%") );

        queryBuilder.orderAsc(
                getProperty(clazz, DiaryEntryEntityDao.Properties.Date)
        );

        for (DiaryEntryEntity diary : queryBuilder.list()) {
            result.add(fillDiaryEntryData(diary));
        }

        return result;
    }

    /**
     * Returns every non-deleted entry of the ana with a non-null ria, oldest first, with no rel or
     * recipient checks.
     */
    public List<DiaryEntryData> getDiaryEntriesByAnaWithoutRels(int ana)
    {
        List<DiaryEntryData> result = new ArrayList<>();

        Class clazz = getDaoEntity(DiaryEntryEntity.class);

        AbstractDao<DiaryEntryEntity, Long> dao = (AbstractDao<DiaryEntryEntity, Long>) mDaoSession.getDao(clazz);

        QueryBuilder<DiaryEntryEntity> queryBuilder = dao.queryBuilder()
                .where(getProperty(clazz, DiaryEntryEntityDao.Properties.SyncStatus).notEq(SyncItemState.DELETED.getCode()),
                       getProperty(clazz, DiaryEntryEntityDao.Properties.Ria).isNotNull(),
                       getProperty(clazz, DiaryEntryEntityDao.Properties.Ana).eq(ana))
                .orderAsc(getProperty(clazz, DiaryEntryEntityDao.Properties.Date));

        for (DiaryEntryEntity diary : queryBuilder.list()) {
            result.add(fillDiaryEntryData(diary));
        }

        return result;
    }

    /*
     * Elimina fisicamente la diario entry. La cancellazione logica viene gestita con:
     * setDeleteDiaryEntryById(long id)
     */
    public void deleteDiaryEntryById(long id) {

        Class clazz = getDaoEntity(DiaryEntryEntity.class);

        AbstractDao<DiaryEntryEntity, Long> diaryDao = (AbstractDao<DiaryEntryEntity, Long>) mDaoSession.getDao(clazz);

        // Removes the row itself, so unlike setDeleteDiaryEntryById no DELETED row is left behind.
        diaryDao.deleteByKey(id);
    }

    /**
     * Soft delete: the row stays, but its status becomes DELETED, which hides it from every
     * status-filtered query here; getDiaryEntryById and getDiaryEntryByServiceId do not filter on
     * status.
     */
    public void setDeleteDiaryEntryById(long id) {

        Class clazz = getDaoEntity(DiaryEntryEntity.class);

        AbstractDao<DiaryEntryEntity, Long> diaryDao = (AbstractDao<DiaryEntryEntity, Long>) mDaoSession.getDao(clazz);

        // greenDAO's load returns null for an unknown id, so the id must exist or the next line
        // throws NullPointerException.
        DiaryEntryEntity entity = diaryDao.load(id);

        entity.setSyncStatus(SyncItemState.DELETED.getCode());

        diaryDao.update(entity);
    }

    /**
     * Counts the non-deleted entries of the local day whose unread recipients include the active
     * operator. It returns 0 without querying when no operator is active.
     */
    public int getDiaryEntriesUnread(long dateInMillis)
    {
        if (!CartUtils.getInstance().isActiveOperatorAvailable()) {
            return 0;
        }

        Calendar minCalendar = getMinTimeInMillis(dateInMillis);

        long minTime = minCalendar.getTimeInMillis();
        long maxTime = getMaxTimeInMillis(minCalendar).getTimeInMillis();

        int ria = CartUtils.getInstance().getActiveLoggedOperatorRia();

        Class clazz = getDaoEntity(DiaryEntryEntity.class);

        AbstractDao<DiaryEntryEntity, Long> dao = (AbstractDao<DiaryEntryEntity, Long>) mDaoSession.getDao(clazz);

        // count() returns a long, which is narrowed to int here.
        return (int)dao.queryBuilder()
                .where(getProperty(clazz, DiaryEntryEntityDao.Properties.Date).ge(minTime),
                        getProperty(clazz, DiaryEntryEntityDao.Properties.Date).lt(maxTime),
                        getProperty(clazz, DiaryEntryEntityDao.Properties.Recipients_unread).like("%*" + ria + "*%"),
                        getProperty(clazz, DiaryEntryEntityDao.Properties.SyncStatus).notEq(SyncItemState.DELETED.getCode()))
                .count();
    }

    /**
     * Gives the same unread count over a window that starts NUMB_OF_PAST_DAYS before the current
     * day. There is no upper date bound, so entries dated after today are counted too.
     */
    public int getAllDiaryEntriesUread()
    {
        if (!CartUtils.getInstance().isActiveOperatorAvailable()) {
            return 0;
        }

        int ria = CartUtils.getInstance().getActiveLoggedOperatorRia();

        Class clazz = getDaoEntity(DiaryEntryEntity.class);

        AbstractDao<DiaryEntryEntity, Long> dao = (AbstractDao<DiaryEntryEntity, Long>) mDaoSession.getDao(clazz);

        long minDate = TimestampManager.getPastDay(TimestampManager.getCurrentDayInMillis(), NUMB_OF_PAST_DAYS);

        return (int)dao.queryBuilder()
                .where(getProperty(clazz, DiaryEntryEntityDao.Properties.Recipients_unread).like("%*" + ria + "*%"),
                        getProperty(clazz, DiaryEntryEntityDao.Properties.Date).ge(minDate),
                        getProperty(clazz, DiaryEntryEntityDao.Properties.SyncStatus).notEq(SyncItemState.DELETED.getCode()))
                .count();

    }

    /**
     * Works like getAllDiaryEntriesUread but for a ria chosen by the caller, with no
     * active-operator check, and returns the entities themselves instead of a count.
     */
    public List<DiaryEntryEntity> getUnreadDiariesBy(long ria)
    {

        Class clazz = getDaoEntity(DiaryEntryEntity.class);

        AbstractDao<DiaryEntryEntity, Long> dao = (AbstractDao<DiaryEntryEntity, Long>) mDaoSession.getDao(clazz);

        long minDate = TimestampManager.getPastDay(TimestampManager.getCurrentDayInMillis(), NUMB_OF_PAST_DAYS);

        return dao.queryBuilder()
                .where(getProperty(clazz, DiaryEntryEntityDao.Properties.Recipients_unread).like("%*" + ria + "*%"),
                        getProperty(clazz, DiaryEntryEntityDao.Properties.Date).ge(minDate),
                        getProperty(clazz, DiaryEntryEntityDao.Properties.SyncStatus).notEq(SyncItemState.DELETED.getCode()))
                .list();

    }

    /**
     * Finds the entry with this service id whose read and unread recipient columns are both null.
     * unique() returns null when none matches and throws DaoException when several do.
     */
    public DiaryEntryEntity getDiaryEntryByServiceId(long serviceId)
    {

        Class clazz = getDaoEntity(DiaryEntryEntity.class);

        AbstractDao<DiaryEntryEntity, Long> dao = (AbstractDao<DiaryEntryEntity, Long>) mDaoSession.getDao(clazz);

        return dao.queryBuilder()
                .where(getProperty(clazz, DiaryEntryEntityDao.Properties.Service_id).eq(serviceId),
                        getProperty(clazz, DiaryEntryEntityDao.Properties.Recipients_read).isNull(),
                        getProperty(clazz, DiaryEntryEntityDao.Properties.Recipients_unread).isNull())
                .unique();

    }


    protected DiaryEntryData fillDiaryEntryData(DiaryEntryEntity entity) {

        DiaryEntryData data = new DiaryEntryData();

        data.set_id(entity.getId());

        data.setKey(entity.getKey());

        data.setSyncStatus(entity.getSyncStatus());

        // Only a positive txt is copied; otherwise data keeps whatever value DiaryEntryData starts
        // with, as it also does for a null ana, rel or service id.
        if (entity.getTxt() > 0) data.setTxt(entity.getTxt());

        if (entity.getAna() != null)
            data.setAna(entity.getAna());

        // A null ria becomes -1.
        data.setRia(entity.getRia() == null ? -1 : entity.getRia());

        if (entity.getRel() != null )
            data.setRel(entity.getRel());

        data.setRiaName(entity.getRia_name());

        data.setTextContent(entity.getText_content());

        data.setDate(entity.getDate());

        data.setRecipientsUnread(entity.getRecipients_unread());

        data.setRecipientsRead(entity.getRecipients_read());

        if (entity.getService_id() != null) data.setServiceId(entity.getService_id());

        try {

            // uniqueOrThrow raises DaoException when no single guest matches the ana; the
            // exception is logged as a warning and the data is returned without guest names.
            GuestEntity guestEntity = getGuestEntity(entity);

            data.setGuestFirstname(guestEntity.getName());
            data.setGuestLastname(guestEntity.getSurname());

        } catch (DaoException e) {
            LogManager.getInstance().logSQLiteEvent("Ospite con ana: " + entity.getAna() + " non trovato!", e, LogManager.LOG_LEVEL_WARN);
        }

        return data;

    }

    /**
     * Returns a Calendar set to 00:00:00.000 in the default time zone on the day of dateInMillis;
     * getMaxTimeInMillis later changes this same object.
     */
    private Calendar getMinTimeInMillis(long dateInMillis) {

        Calendar calendar = Calendar.getInstance(Locale.getDefault());

        calendar.setTimeInMillis(dateInMillis);

        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);

        return calendar;
    }

    /**
     * Adds one calendar day to the Calendar passed in and returns the same object. Because add
     * keeps the wall-clock time, the span is 23 or 25 hours across a daylight-saving change.
     */
    private Calendar getMaxTimeInMillis(Calendar cal) {

        cal.add(Calendar.DATE, 1);

        return cal;

    }

    /**
     * Gives every stored entry, deleted ones included, a new date from
     * TimestampManager.getRandomDate within the last 14 days, then writes all of them in one
     * transaction with updateInTx.
     */
    public void correctBundleDiaryEntriesDates(){

        Class clazz = getDaoEntity(DiaryEntryEntity.class);

        AbstractDao<DiaryEntryEntity, Long> diaryDao = (AbstractDao<DiaryEntryEntity, Long>) mDaoSession.getDao(clazz);

        List<DiaryEntryEntity> listEntities = diaryDao.loadAll();

        // end is fixed once before the loop, so all entries share the same bounds.
        Calendar end = Calendar.getInstance(Locale.getDefault());
        Calendar start;

        for (DiaryEntryEntity entity : listEntities) {

            start = Calendar.getInstance(Locale.getDefault());
            // 14*24*60*60*1000 is 1,209,600,000 ms, which still fits in an int (maximum
            // 2,147,483,647); the literal 14 equals NUMB_OF_PAST_DAYS.
            start.setTimeInMillis(end.getTimeInMillis() - 14*24*60*60*1000);

            entity.setDate(TimestampManager.getRandomDate(end, start));

        }

        diaryDao.updateInTx(listEntities);

    }


    /**
     * Finds the guest whose ana matches the entry's ana. Callers must handle the DaoException
     * thrown when no guest or several guests match, as fillDiaryEntryData does.
     */
    protected GuestEntity getGuestEntity(DiaryEntryEntity entity)
    {
        Class guestClass = getDaoEntity(GuestEntity.class);

        AbstractDao<GuestEntity, Long> guestDao = (AbstractDao<GuestEntity, Long>) mDaoSession.getDao(guestClass);

        QueryBuilder<GuestEntity> queryBuilder = guestDao.queryBuilder()
                .where(GuestEntityDao.Properties.Ana.eq(entity.getAna())
                );

        return queryBuilder.uniqueOrThrow();
    }


}

/*
 * Reads and updates maintenance communications in the communications DAO session and tracks
 * per-operator read state. Each MaintenanceEntity is wrapped, not copied, in a MaintenancesData,
 * so read and unread changes act on that same entity before MaintenancesRegistrator persists it.
 * Recipient lists are strings that CommunicationsUtils edits. The unread count matches the active
 * operator's ria inside RecipientsUnread. New items are stamped with the active operator and the
 * current time before they go to the registrator.
 */
package it.galnolix.android.lib.cart.model.builders;

import android.text.TextUtils;

import it.galnolix.android.lib.auth.model.RiaOperator;
import it.galnolix.android.lib.auth.service.MultipleRiaOperatorSessionManager;
import it.galnolix.android.lib.base.infrastructure.DataNotFoundException;
import it.galnolix.android.lib.base.util.TimestampManager;
import it.galnolix.android.lib.cart.infrastructure.greendao.CommunicationsDaoSessionManager;
import it.galnolix.android.lib.cart.infrastructure.greendao.communications.dao.DaoSession;
import it.galnolix.android.lib.cart.infrastructure.greendao.communications.dao.MaintenanceEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.communications.entities.MaintenanceEntity;
import it.galnolix.android.lib.cart.model.data.MaintenancesData;
import it.galnolix.android.lib.cart.model.registrators.MaintenancesRegistrator;
import it.galnolix.android.lib.cart.utils.CartUtils;
import it.galnolix.android.lib.cart.utils.comm_diary.CommunicationsUtils;
import it.galnolix.sync.SyncItemState;

import java.util.ArrayList;
import java.util.List;

public class MaintenancesDataBuilder {

    private static MaintenancesDataBuilder sInstance;
    /**
     * Session fetched once, when the instance is built; every query and clear in this class acts
     * on it.
     */
    private final DaoSession mDaoSession = CommunicationsDaoSessionManager.getInstance().getSession();

    protected MaintenancesDataBuilder() {

    }

    public static MaintenancesDataBuilder getInstance() {
        if (sInstance == null) {
            sInstance = new MaintenancesDataBuilder();
        }
        return sInstance;
    }

    /**
     * Clears the session's cached entities first so rows changed elsewhere are reloaded; rows
     * whose SyncStatus is the DELETED code are excluded.
     */
    public List<MaintenancesData> getAllMaintenances() throws DataNotFoundException {
        mDaoSession.clear();
        List<MaintenanceEntity> items = mDaoSession.getMaintenanceEntityDao().queryBuilder()
                .where(MaintenanceEntityDao.Properties.SyncStatus.notEq(SyncItemState.DELETED.getCode())).list();
        List<MaintenancesData> dataItems = new ArrayList<>();
        for (MaintenanceEntity item : items) {
            dataItems.add(fillData(item));
        }
        return dataItems;
    }

    /**
     * Counts non-deleted rows whose RecipientsUnread contains the ria framed by asterisks; for ria
     * 12 the pattern %*12*% matches "*12*" but not "*123*"; the long count is narrowed to int.
     */
    public int getAllMaintenancesUread() {
        int ria = CartUtils.getInstance().getActiveLoggedOperatorRia();
        return (int) mDaoSession.getMaintenanceEntityDao().queryBuilder()
                .where(MaintenanceEntityDao.Properties.RecipientsUnread.like("%*" + ria + "*%"),
                        MaintenanceEntityDao.Properties.SyncStatus.notEq(SyncItemState.DELETED.getCode())).count();
    }

    /**
     * Moves the recipient from the unread list to the read list of the wrapped entity, and writes
     * only if either string changed, so marking an already-read item causes no update.
     */
    public void setMaintenanceRead(int itemRia, MaintenancesData maintenansData) {
        MaintenanceEntity maintenanceEntity = maintenansData.getEntity();
        String recipient = CommunicationsUtils.formatRecipient(itemRia);

        String read = CommunicationsUtils.addRecipient(recipient, maintenanceEntity.getRecipientsRead());
        String unread = CommunicationsUtils.removeRecipient(recipient, maintenanceEntity.getRecipientsUnread());

        if (!TextUtils.equals(read, maintenanceEntity.getRecipientsRead()) || !TextUtils.equals(unread, maintenanceEntity.getRecipientsUnread())) {
            maintenanceEntity.setRecipientsUnread(unread);
            maintenanceEntity.setRecipientsRead(read);
            MaintenancesRegistrator.getInstance().updateEntity(maintenanceEntity);
        }
    }

    /**
     * Inverse of setMaintenanceRead: the recipient leaves the read list and joins the unread list,
     * again persisted only on an actual change.
     */
    public void setMaintenanceUnread(int itemRia, MaintenancesData maintenansData) {
        MaintenanceEntity maintenanceEntity = maintenansData.getEntity();
        String recipient = CommunicationsUtils.formatRecipient(itemRia);

        String read = CommunicationsUtils.removeRecipient(recipient, maintenanceEntity.getRecipientsRead());
        String unread = CommunicationsUtils.addRecipient(recipient, maintenanceEntity.getRecipientsUnread());

        if (!TextUtils.equals(read, maintenanceEntity.getRecipientsRead()) || !TextUtils.equals(unread, maintenanceEntity.getRecipientsUnread())) {

            maintenanceEntity.setRecipientsUnread(unread);
            maintenanceEntity.setRecipientsRead(read);
            MaintenancesRegistrator.getInstance().updateEntity(maintenanceEntity);
        }
    }

    /**
     * Wraps instead of copying, so the data object and the session share one entity instance.
     */
    private MaintenancesData fillData(MaintenanceEntity maintenanceEntity) {
        MaintenancesData maintenancesData = new MaintenancesData();
        maintenancesData.setEntity(maintenanceEntity);
        return maintenancesData;
    }

    /**
     * Overwrites key, sync status, text, author and date on the wrapped entity, marking it NEW for
     * sync, and uses the active operator's ria and toString as the author.
     */
    public void insertMaintenance(MaintenancesData maintenancesData) {
        RiaOperator riaOperator = MultipleRiaOperatorSessionManager.getInstance().getActiveLoggedOperator();
        MaintenanceEntity entity = maintenancesData.getEntity();
        entity.setKey("NK");
        entity.setSyncStatus(SyncItemState.NEW.getCode());
        entity.setTxt(null);
        entity.setRia(riaOperator.getRia());
        entity.setRiaName(riaOperator.toString());
        entity.setDate(TimestampManager.getCurrentTimeInMillis());

        MaintenancesRegistrator.getInstance().updateEntity(entity);
    }
}

/*
 * Reads and updates news communications in the communications DAO session, keeping read state per
 * operator ria. Each NewsEntity is wrapped as-is in a NewsData, so insertNews, setNewsRead and
 * setNewsUnread modify that same entity and then hand it to NewsRegistrator. Listing clears the
 * session first and skips rows marked deleted. Unread counting relies on the active operator's ria
 * appearing, framed by asterisks, in the RecipientsUnread string.
 */
package it.galnolix.android.lib.cart.model.builders;

import android.text.TextUtils;

import it.galnolix.android.lib.auth.model.RiaOperator;
import it.galnolix.android.lib.auth.service.MultipleRiaOperatorSessionManager;
import it.galnolix.android.lib.base.infrastructure.DataNotFoundException;
import it.galnolix.android.lib.base.util.TimestampManager;
import it.galnolix.android.lib.cart.infrastructure.greendao.CommunicationsDaoSessionManager;
import it.galnolix.android.lib.cart.infrastructure.greendao.communications.dao.DaoSession;
import it.galnolix.android.lib.cart.infrastructure.greendao.communications.dao.NewsEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.communications.entities.NewsEntity;
import it.galnolix.android.lib.cart.model.data.NewsData;
import it.galnolix.android.lib.cart.model.registrators.NewsRegistrator;
import it.galnolix.android.lib.cart.utils.CartUtils;
import it.galnolix.android.lib.cart.utils.comm_diary.CommunicationsUtils;
import it.galnolix.sync.SyncItemState;

import java.util.ArrayList;
import java.util.List;

public class NewsDataBuilder {
    private static NewsDataBuilder sInstance;
    /**
     * Communications session captured when the single instance is constructed and used by every
     * method.
     */
    private final DaoSession mDaoSession = CommunicationsDaoSessionManager.getInstance().getSession();

    protected NewsDataBuilder() {

    }

    public static NewsDataBuilder getInstance() {
        if (sInstance == null) {
            sInstance = new NewsDataBuilder();
        }
        return sInstance;
    }

    /**
     * Clearing the session before the query forces fresh entities instead of cached ones; only
     * rows whose SyncStatus differs from the DELETED code are returned.
     */
    public List<NewsData> getAllNews() throws DataNotFoundException {
        mDaoSession.clear();
        List<NewsEntity> items = mDaoSession.getNewsEntityDao().queryBuilder()
                .where(NewsEntityDao.Properties.SyncStatus.notEq(SyncItemState.DELETED.getCode())).list();
        List<NewsData> dataItems = new ArrayList<>();
        for (NewsEntity item : items) {
            dataItems.add(fillData(item));
        }
        return dataItems;
    }

    /**
     * Uses a LIKE pattern such as %*7*% for ria 7, which does not match "*17*" or "*70*", and
     * counts only non-deleted news; the result is cast to int.
     */
    public int getAllNewsUread() {
        int ria = CartUtils.getInstance().getActiveLoggedOperatorRia();
        return (int) mDaoSession.getNewsEntityDao().queryBuilder()
                .where(NewsEntityDao.Properties.RecipientsUnread.like("%*" + ria + "*%"),
                        NewsEntityDao.Properties.SyncStatus.notEq(SyncItemState.DELETED.getCode())).count();
    }

    /**
     * Marks the wrapped entity as NEW with the fixed key shown, clears its text, and stamps the
     * active operator and current time before handing it to NewsRegistrator.
     */
    public void insertNews(NewsData newsData) {
        RiaOperator riaOperator = MultipleRiaOperatorSessionManager.getInstance().getActiveLoggedOperator();
        NewsEntity entity = newsData.getEntity();
        entity.setKey("NK");
        entity.setSyncStatus(SyncItemState.NEW.getCode());
        entity.setTxt(null);
        entity.setRia(riaOperator.getRia());
        entity.setRiaName(riaOperator.toString());
        entity.setDate(TimestampManager.getCurrentTimeInMillis());

        NewsRegistrator.getInstance().updateEntity(entity);
    }

    /**
     * Removes the recipient from the read list and adds it to the unread list; the registrator is
     * called only if one of the two strings actually changed.
     */
    public void setNewsUnread(int itemRia, NewsData newsEntityData) {
        NewsEntity entity = newsEntityData.getEntity();
        String recipient = CommunicationsUtils.formatRecipient(itemRia);
        String unreadRecivers;
        String readReceivers;
        readReceivers = CommunicationsUtils.removeRecipient(recipient, entity.getRecipientsRead());
        unreadRecivers = CommunicationsUtils.addRecipient(recipient, entity.getRecipientsUnread());

        if (!TextUtils.equals(readReceivers, entity.getRecipientsRead()) || !TextUtils.equals(unreadRecivers, entity.getRecipientsUnread())) {
            entity.setRecipientsUnread(unreadRecivers);
            entity.setRecipientsRead(readReceivers);
            NewsRegistrator.getInstance().updateEntity(entity);
        }
    }

    /**
     * Reverse of setNewsUnread; repeating it for a recipient already marked read leaves both
     * strings equal, so nothing is written.
     */
    public void setNewsRead(int itemRia, NewsData newsData) {
        NewsEntity entity = newsData.getEntity();
        String recipient = CommunicationsUtils.formatRecipient(itemRia);
        String unreadRecivers;
        String readReceivers;
        readReceivers = CommunicationsUtils.addRecipient(recipient, entity.getRecipientsRead());
        unreadRecivers = CommunicationsUtils.removeRecipient(recipient, entity.getRecipientsUnread());

        if (!TextUtils.equals(readReceivers, entity.getRecipientsRead()) || !TextUtils.equals(unreadRecivers, entity.getRecipientsUnread())) {
            entity.setRecipientsUnread(unreadRecivers);
            entity.setRecipientsRead(readReceivers);
            NewsRegistrator.getInstance().updateEntity(entity);
        }
    }

    /**
     * The data object holds the live entity rather than a copy of its fields.
     */
    private NewsData fillData(NewsEntity newsEntity) {
        NewsData newsData = new NewsData();

        newsData.setEntity(newsEntity);
        return newsData;
    }
}

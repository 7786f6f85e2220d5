/*
 * Lists the communication documents that are not marked DELETED and wraps each entity in a
 * DocumentData. It reads them through its own session from CommunicationsDaoSessionManager,
 * separate from the cart session.
 */
package it.galnolix.android.lib.cart.model.builders;

import it.galnolix.android.lib.base.infrastructure.DataNotFoundException;
import it.galnolix.android.lib.cart.infrastructure.greendao.CommunicationsDaoSessionManager;
import it.galnolix.android.lib.cart.infrastructure.greendao.communications.dao.DaoSession;
import it.galnolix.android.lib.cart.infrastructure.greendao.communications.dao.DocumentEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.communications.entities.DocumentEntity;
import it.galnolix.android.lib.cart.model.data.DocumentData;
import it.galnolix.sync.SyncItemState;

import java.util.ArrayList;
import java.util.List;

public class DocumentDataBuilder {

    private static DocumentDataBuilder sInstance;
    private final DaoSession mDaoSession;

    public static DocumentDataBuilder getInstance(){

        if (sInstance == null) {
            sInstance = new DocumentDataBuilder();
        }

        return sInstance;
    }

    protected DocumentDataBuilder() {

        mDaoSession = CommunicationsDaoSessionManager.getInstance().getSession();

    }

    /**
     * Ritorna la lista con tutti i documenti non eliminati
     */
    public List<DocumentData> getAllDocuments() throws DataNotFoundException{

        // Clears the session's identity scope, so the query returns entities read fresh from the
        // database rather than cached instances.
        mDaoSession.clear();

        List<DocumentEntity> listdata = mDaoSession.getDocumentEntityDao().queryBuilder().
                where(DocumentEntityDao.Properties.SyncStatus.notEq(SyncItemState.DELETED.getCode())).list();

        List<DocumentData> listFinal = new ArrayList<>();

        for (DocumentEntity entity : listdata) {
            listFinal.add(fillData(entity));
        }

        return listFinal;

    }

    /**
     * Hands the entity to setEntity; no fields are copied one by one here.
     */
    private DocumentData fillData(DocumentEntity entity){

        DocumentData data = new DocumentData();

        data.setEntity(entity);

        return data;
    }


}

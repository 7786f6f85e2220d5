/*
 * Keeps its own singleton session manager whose DaoMaster is built on
 * TestCommunicationsOpenHelper, reusing the parent's database name.
 */
package it.galnolix.android.lib.cart.utils.comm_diary;

import android.content.Context;

import it.galnolix.android.lib.cart.infrastructure.greendao.CommunicationsDaoSessionManager;
import it.galnolix.android.lib.cart.infrastructure.greendao.communications.dao.DaoMaster;

public class TestCommunicationsDaoSessionManager extends CommunicationsDaoSessionManager {
    /**
     * Separate from any instance the superclass holds; it is created on the first getInstance
     * call.
     */
    private static TestCommunicationsDaoSessionManager instance;

    protected TestCommunicationsDaoSessionManager() {
        super();
    }


    static public TestCommunicationsDaoSessionManager getInstance(){
        if(instance == null)
            instance = new TestCommunicationsDaoSessionManager();
        return instance;
    }

    @Override
    protected DaoMaster createDaoMaster(Context context, boolean mustUpdate) {
        TestCommunicationsOpenHelper helper = new TestCommunicationsOpenHelper(context, getDatabaseName(), null);
        return new DaoMaster(helper.getWritableDatabase());
    }
}

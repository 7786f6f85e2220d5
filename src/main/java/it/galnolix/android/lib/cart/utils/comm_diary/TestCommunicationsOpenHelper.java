/*
 * Forwards context, database name and cursor factory to CommunicationsOpenHelper unchanged;
 * TestCommunicationsDaoSessionManager passes a null factory.
 */
package it.galnolix.android.lib.cart.utils.comm_diary;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import it.galnolix.android.lib.cart.infrastructure.greendao.CommunicationsOpenHelper;

public class TestCommunicationsOpenHelper extends CommunicationsOpenHelper {
    public TestCommunicationsOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }
}

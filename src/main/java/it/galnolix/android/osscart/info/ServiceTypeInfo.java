/*
 * Holds a service type record built from a cursor row at a column offset, from a ServiceTypeData
 * through from(), or with defaults. A null result count becomes 0 and a null user count becomes 1,
 * both here and in from(). The result-count checks follow the same rule as ServiceInfo, with the
 * codified marker exposed as a public constant.
 */
package it.galnolix.android.osscart.info;

import android.database.Cursor;

import it.galnolix.android.lib.cart.model.data.ServiceTypeData;

public class ServiceTypeInfo extends RecordInfo {

    public static final int RESULTS_NUMB_IF_CODIFIED_RESULT = 9;

    private static final long serialVersionUID = -9046729428451911345L;

    public int mAts;

    public int mResultsNumb;

    public int mUsersNumb;

    public String mDescr;

    public String mColor;

    public ServiceTypeInfo(Cursor cursor, int offset) {
        super(cursor, offset);
        // These assignments are overwritten by the reads at offset + 4 and offset + 5 below.
        mDescr = null;
        mColor = null;
        mAts = cursor.isNull(offset + 1) ? 0 : cursor.getInt(offset + 1);
        mResultsNumb = cursor.isNull(offset + 2) ? 0 : cursor.getInt(offset + 2);
        mUsersNumb = cursor.isNull(offset + 3) ? 1 : cursor.getInt(offset + 3);
        mDescr = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        mColor = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
    }

    public ServiceTypeInfo() {
        mAts = 0;
        mResultsNumb = 0;
        mUsersNumb = 1;
        mDescr = null;
        mColor = null;
    }

    /**
     * Builds the record through the no-argument constructor and then overwrites its id and every
     * field from the data object.
     */
    public static ServiceTypeInfo from(ServiceTypeData d) {
        ServiceTypeInfo newEntity = new ServiceTypeInfo();
        newEntity.mId = d.getId();
        newEntity.mAts = d.getAts();
        newEntity.mResultsNumb = d.getResultsNumb() == null ? 0 : d.getResultsNumb();
        newEntity.mColor = d.getColor();
        newEntity.mDescr = d.getDescr();
        newEntity.mUsersNumb = d.getUsersNumb() == null ? 1 : d.getUsersNumb();
        return newEntity;
    }

    public boolean hasResults() {
        return mResultsNumb > 0;
    }

    public boolean hasCodifiedResult() {
        return mResultsNumb == RESULTS_NUMB_IF_CODIFIED_RESULT;
    }
}

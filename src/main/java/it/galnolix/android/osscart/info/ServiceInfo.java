/*
 * Holds one service record built in one of three ways: from a database cursor row read at a column
 * offset, from an OssService sync item, or with defaults. Each source maps a null value to the
 * same default: 0, null, or 1 for the user count. getUpdatedEndpointSyncItem copies the fields
 * back into the sync item the object was built from. The boolean helpers derive state from the
 * result count, category, user count, status and the two assignment slots, and canUserEdit
 * combines the slot helpers.
 */
package it.galnolix.android.osscart.info;

import android.database.Cursor;

import it.galnolix.sync.oss2.OssService;

public class ServiceInfo extends RecordInfo {

    /**
     * A result count equal to this marks a codified result; such a count is also positive, so
     * hasResults is true as well.
     */
    private static final int RESULTS_NUMB_IF_CODIFIED_RESULT = 9;

    private static final long serialVersionUID = 6698743006620714237L;

    public int mAna;

    public String mAnaName;

    public int mAts;

    public int mCat;

    public int mAtr;

    public String mDescr;

    public int mRia;

    public int mRia1;

    public int mResultsNumb;

    public int mStatus;

    public String mNotes;

    public String mUndoneNotes;

    public long mTime;

    /**
     * Boxed so that null can mean there is no codified result, which the cursor and sync-item
     * constructors both preserve.
     */
    public Integer mCodifiedResult;

    public double mResult1;

    public double mResult2;

    public int mUsersNumb;

    /**
     * True for the cursor and no-argument constructors, false for the sync-item constructor.
     */
    public boolean mIsPersistedInDb;

    /**
     * Set only by the OssService constructor; the other constructors leave it null.
     */
    public OssService mEndpointSyncItem;

    public ServiceInfo(Cursor cursor, int offset) {
        // The superclass receives the same cursor and offset, and the columns read here start at
        // offset + 1.
        super(cursor, offset);
        mIsPersistedInDb = true;
        mAts = cursor.isNull(offset + 1) ? 0 : cursor.getInt(offset + 1);
        mCat = cursor.isNull(offset + 2) ? 0 : cursor.getInt(offset + 2);
        mRia = cursor.isNull(offset + 3) ? 0 : cursor.getInt(offset + 3);
        mRia1 = cursor.isNull(offset + 4) ? 0 : cursor.getInt(offset + 4);
        mStatus = cursor.isNull(offset + 5) ? 0 : cursor.getInt(offset + 5);
        mResultsNumb = cursor.isNull(offset + 6) ? 0 : cursor.getInt(offset + 6);
        // A null user count becomes 1, which isMultiUser treats as single-user, so no second slot
        // can be registered.
        mUsersNumb = cursor.isNull(offset + 7) ? 1 : cursor.getInt(offset + 7);
        mResult1 = cursor.isNull(offset + 8) ? 0 : cursor.getDouble(offset + 8);
        mResult2 = cursor.isNull(offset + 9) ? 0 : cursor.getDouble(offset + 9);
        // A non-null column is autoboxed into the Integer field; a null column stays null instead
        // of becoming 0.
        mCodifiedResult = cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10);
        mNotes = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        mUndoneNotes = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        mTime = cursor.isNull(offset + 13) ? 0 : cursor.getLong(offset + 13);
        mDescr = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        mAtr = cursor.isNull(offset + 23) ? 0 : cursor.getInt(offset + 23);
    }

    public ServiceInfo(OssService service) {
        mEndpointSyncItem = service;
        mIsPersistedInDb = false;
        // mAna and mAnaName are set only here; the other constructors leave them at 0 and null.
        mAna = service.getAna() != null ? service.getAna() : 0;
        mAnaName = service.getAnaName() != null ? service.getAnaName() : null;
        mAtr = service.getAtr() != null ? service.getAtr().intValue() : 0;
        mAts = service.getAts() != null ? service.getAts().intValue() : 0;
        mTime = service.getTimeDone() != null ? service.getTimeDone().longValue() : 0;
        mCat = service.getCat() != null ? service.getCat().intValue() : 0;
        mRia = service.getRia() != null ? service.getRia().intValue() : 0;
        mRia1 = service.getRia1() != null ? service.getRia1().intValue() : 0;
        mStatus = service.getStatus() != null ? service.getStatus().intValue() : 0;
        mResultsNumb = service.getResultsNumb() != null ? service.getResultsNumb().intValue() : 0;
        mUsersNumb = service.getUsersNumb() != null ? service.getUsersNumb().intValue() : 1;
        mResult1 = service.getResult1() != null ? service.getResult1().doubleValue() : 0.0;
        mResult2 = service.getResult2() != null ? service.getResult2().doubleValue() : 0.0;
        mCodifiedResult = service.getCodifiedResult() != null ? service.getCodifiedResult() : null;
        mNotes = service.getNotes() != null ? service.getNotes() : null;
        mUndoneNotes = service.getUndoneNotes() != null ? service.getUndoneNotes() : null;
        mDescr = service.getDescr() != null ? service.getDescr() : null;
    }

    public ServiceInfo() {
        mIsPersistedInDb = true;
        mTime = 0;
        mAts = 0;
        mCat = 0;
        mRia = 0;
        mRia1 = 0;
        mStatus = 0;
        mResultsNumb = 0;
        mUsersNumb = 1;
        mResult1 = 0.0;
        mResult2 = 0.0;
        mCodifiedResult = null;
        mNotes = null;
        mUndoneNotes = null;
        mDescr = null;
        mAtr = 0;
    }

    /**
     * Requires an instance built from an OssService, since only that constructor sets the target.
     * It mutates and returns that same object, writing every field it copied in except mAna and
     * mAnaName.
     */
    public OssService getUpdatedEndpointSyncItem() {
        mEndpointSyncItem.setAtr(mAtr);
        mEndpointSyncItem.setAts(mAts);
        mEndpointSyncItem.setTimeDone(mTime);
        mEndpointSyncItem.setCat(mCat);
        mEndpointSyncItem.setRia(mRia);
        mEndpointSyncItem.setRia1(mRia1);
        mEndpointSyncItem.setStatus(mStatus);
        mEndpointSyncItem.setResultsNumb(mResultsNumb);
        mEndpointSyncItem.setUsersNumb(mUsersNumb);
        mEndpointSyncItem.setResultsNumb(mResultsNumb);
        mEndpointSyncItem.setResult1(mResult1);
        mEndpointSyncItem.setResult2(mResult2);
        mEndpointSyncItem.setCodifiedResult(mCodifiedResult);
        mEndpointSyncItem.setNotes(mNotes);
        mEndpointSyncItem.setUndoneNotes(mUndoneNotes);
        mEndpointSyncItem.setDescr(mDescr);
        return mEndpointSyncItem;
    }

    public boolean hasResults() {
        return mResultsNumb > 0;
    }

    public boolean hasCodifiedResult() {
        return mResultsNumb == RESULTS_NUMB_IF_CODIFIED_RESULT;
    }

    /**
     * Any positive category counts as planned; zero, the default, does not.
     */
    public boolean isPlanned() {
        return mCat > 0;
    }

    public boolean isMultiUser() {
        return mUsersNumb > 1;
    }

    /**
     * The user may hold either of the two assignment slots.
     */
    public boolean belongsToUser(int ria) {
        // A ria of 0 matches whenever either slot is still empty.
        return mRia == ria || mRia1 == ria;
    }

    /**
     * Example: status 0, mRia 5, mRia1 0, mUsersNumb 2, ria 7 gives true through the free second
     * slot. With mUsersNumb 1 it gives false, and with status 0x1041 it also gives false.
     */
    public boolean canUserEdit(int ria) {
        boolean can = false;
        // In status 0x1041 only the users already assigned may edit the service
        if (mStatus != 0x1041) {
            // Outside that status, a free slot lets any user edit, not only the users already
            // assigned.
            can = belongsToUser(ria) || canFirstUserRegister() || canSecondUserRegister();
        } else {
            can = belongsToUser(ria);
        }
        return can;
    }

    public boolean canFirstUserRegister() {
        return mRia == 0;
    }

    public boolean canSecondUserRegister() {
        // The second slot counts as free only when more than one user is allowed, so with the
        // default count of 1 it is never free.
        return mRia1 == 0 && isMultiUser();
    }
}

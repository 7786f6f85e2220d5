/*
 * Holds one scale row read from a cursor, with a result value, an expiry time and a guest name,
 * plus two checks on the row.
 */
package it.galnolix.android.osscart.info;

import android.database.Cursor;

public class ScaleInfo extends RecordInfo {

    private static final long serialVersionUID = -7429209111985690443L;

    public int mAtr;
    public int mAts;
    public int mAna;
    public double mResult;
    public long mUntil;
    public String mGuestName;

    public ScaleInfo() {
        super();
        this.mAtr = 0;
        this.mAts = 0;
        this.mAna = 0;
        this.mResult = 0d;
        this.mUntil = 0;
        this.mGuestName = null;
    }

    public ScaleInfo(Cursor values, int startIndex) {
        super(values, startIndex);
        int index = startIndex;
        this.mAtr = values.isNull(++index)?0:values.getInt(index);
        this.mAts = values.isNull(++index)?0:values.getInt(index);
        this.mAna = values.isNull(++index)?0:values.getInt(index);
        this.mResult = values.isNull(++index)?0:values.getDouble(index);
        this.mUntil = values.isNull(++index)?0:values.getLong(index);
        this.mGuestName = values.isNull(++index)?null:values.getString(index);
    }

    /**
     * mAtr is 0 when its column is null, so such a row is not known.
     */
    public boolean isKnown() {
        return this.mAtr > 0;
    }

    /**
     * mUntil is compared with System.currentTimeMillis, so it is treated as epoch milliseconds; a
     * null column gives 0, which is always expired.
     */
    public boolean isExpired() {
        return this.mUntil < System.currentTimeMillis();
    }
}

/*
 * Holds one scale type row: after the id at startIndex, the cursor supplies ats, cge, code and
 * description in that order, with null numbers read as 0 and null text kept as null.
 */
package it.galnolix.android.osscart.info;

import android.database.Cursor;

public class ScaleTypeInfo extends RecordInfo {

    private static final long serialVersionUID = 89873649680473955L;

    public int mAts;
    public int mCge;
    public String mCode;
    public String mDescr;

    public ScaleTypeInfo() {
        super();
        this.mAts = 0;
        this.mCge = 0;
        this.mCode = null;
        this.mDescr = null;
    }

    public ScaleTypeInfo(Cursor values, int startIndex) {
        super(values, startIndex);
        int index = startIndex;
        this.mAts = values.isNull(++index)?0:values.getInt(index);
        this.mCge = values.isNull(++index)?0:values.getInt(index);
        this.mCode = values.isNull(++index)?null:values.getString(index);
        this.mDescr = values.isNull(++index)?null:values.getString(index);
    }
}

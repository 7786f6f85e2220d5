/*
 * Holds one recorded observation of a scale, read from a cursor. Each kind of content has its own
 * nullable field, and mHasChanged starts false.
 */
package it.galnolix.android.osscart.info;

import android.database.Cursor;

public class ScaleObservationInfo extends RecordInfo {

    private static final long serialVersionUID = 1753981263722834432L;

    public boolean mHasChanged = false;
    public String mTextContent = null;
    public Double mNumbContent = null;
    public Long mDateContent = null;
    public Boolean mBoolContent = null;
    public Boolean mCheckContent = null;
    public Double mPoints = null;

    public ScaleObservationInfo() {
        super();
    }

    public ScaleObservationInfo(Cursor values, int startIndex) {
        super(values, startIndex);
        this.mHasChanged = false;
        int index = startIndex;
        this.mTextContent = values.isNull(++index)?null:values.getString(index);
        this.mNumbContent = values.isNull(++index)?null:values.getDouble(index);
        this.mDateContent = values.isNull(++index)?null:values.getLong(index);
        // Only "S" and "N", in either case, map to true and false; any other stored string leaves
        // mBoolContent null, the same as a null column.
        if (values.isNull(++index))
            this.mBoolContent = null;
        else {
            String bool = values.getString(index);
            this.mBoolContent = "S".equalsIgnoreCase(bool)?Boolean.TRUE:"N".equalsIgnoreCase(bool)?Boolean.FALSE:null;
        }
        // Uses "1" and "0" instead, with the same rule that any other value gives null.
        if (values.isNull(++index))
            this.mCheckContent = null;
        else {
            String check = values.getString(index);
            this.mCheckContent = "1".equalsIgnoreCase(check)?Boolean.TRUE:"0".equalsIgnoreCase(check)?Boolean.FALSE:null;
        }
        // Boxed to Double so that a null column can keep mPoints null.
        this.mPoints = values.isNull(++index)?null:(Double)values.getDouble(index);
    }
}

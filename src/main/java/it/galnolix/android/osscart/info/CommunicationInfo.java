/*
 * Holds one communication row read from a database cursor, with an id from RecordInfo followed by
 * six columns. It answers three yes/no questions about the row: whether it matches a given ria,
 * whether it is still blank, and whether it lists any recipients.
 */
package it.galnolix.android.osscart.info;

import android.database.Cursor;
import android.text.TextUtils;

public class CommunicationInfo extends RecordInfo {

    private static final long serialVersionUID = -3697491709814077177L;

    public int mRia;
    public long mDate;
    public String mKey;
    public String mText;
    public String mUnread;
    public String mRead;

    public CommunicationInfo() {
        super();
        this.mRia = 0;
        this.mDate = 0;
        this.mKey = null;
        this.mText = null;
        this.mUnread = null;
        this.mRead = null;
    }

    /**
     * Reads the id at startIndex, then the six fields from the following columns, so with
     * startIndex 0 mRia is column 1 and mRead is column 6; null numeric columns become 0 and null
     * text columns stay null.
     */
    public CommunicationInfo(Cursor values, int startIndex) {
        super(values, startIndex);
        int index = startIndex;
        this.mRia = values.isNull(++index)?0:values.getInt(index);
        this.mDate = values.isNull(++index)?0:values.getLong(index);
        this.mKey = values.isNull(++index)?null:values.getString(index);
        this.mText = values.isNull(++index)?null:values.getString(index);
        this.mUnread = values.isNull(++index)?null:values.getString(index);
        this.mRead = values.isNull(++index)?null:values.getString(index);
    }

    /**
     * A stored mRia of 0 matches every ria passed in.
     */
    public boolean belongsToUser(int ria) {
        return (this.mRia == 0 || this.mRia == ria);
    }

    public boolean isNew() {
        return ((this.mKey == null || "NK".equals(this.mKey)) && TextUtils.isEmpty(this.mText));
    }

    public boolean wasSent() {
        return ((!TextUtils.isEmpty(this.mUnread)) || (!TextUtils.isEmpty(this.mRead)));
    }
}

/*
 * Holds a guest row, either read from a cursor or copied from a GuestData model, with null text
 * columns turned into empty strings instead of null.
 */
package it.galnolix.android.osscart.info;

import android.database.Cursor;

import it.galnolix.android.lib.cart.model.data.GuestData;

public class GuestInfo extends RecordInfo {

    private static final long serialVersionUID = -4632842959229676024L;
    public int mAna;
    public int mRic;
    public String mKey;
    public String mName;

    public GuestInfo() {
        super();
        this.mAna = 0;
        this.mRic = 0;
        this.mKey = "";
        this.mName = "";
    }

    public GuestInfo(Cursor values, int startIndex) {
        super(values, startIndex);
        int index = startIndex;
        this.mAna = values.isNull(++index)?0:values.getInt(index);
        this.mRic = values.isNull(++index)?0:values.getInt(index);
        this.mKey = values.isNull(++index)?"":values.getString(index);
        // The name comes from the two adjacent columns after the key and is set only when both are
        // non-null, joined by one space, so "A" and "B" give "A B"; if either column is null the
        // whole name is empty.
        if (values.isNull(++index) || values.isNull(index+1))
            this.mName = "";
        else
            this.mName = String.format("%1$s %2$s", values.getString(index), values.getString(index+1));
    }

    public static GuestInfo from(GuestData guestData) {
        GuestInfo guestInfo = new GuestInfo();
        guestInfo.mId = guestData.getId();
        guestInfo.mAna = guestData.getAna();
        guestInfo.mKey = guestData.getKey();
        guestInfo.mRic = guestData.getRic();
        guestInfo.mName = guestData.getCompleteName();
        return guestInfo;
    }
}

/*
 * Holds one diary entry, filled from a sync-layer OssDiaryEntry, a DiaryEntryData model or a
 * database cursor, and can write its fields back into the sync object. mIsPersistedInDb records
 * the source and is false only when the entry is built from an OssDiaryEntry. The belongsToUser,
 * isNew and wasSent checks match those of CommunicationInfo. The recipient checks look for a
 * formatted ria inside the read and unread strings.
 */
package it.galnolix.android.osscart.info;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import it.galnolix.android.lib.cart.model.data.DiaryEntryData;
import it.galnolix.android.osscart.utils.OssFormatter;
import it.galnolix.sync.oss2.OssDiaryEntry;

public class DiaryEntryInfo extends RecordInfo {

    private static final long serialVersionUID = -8114872081438164522L;

    public int mAna;
    public int mRia;
    public long mDate;
    public String mKey;
    public String mGuestName;
    public String mText;
    public String mUnread;
    public String mRead;
    public String mAuthorName;

    public String mProfile;

    /**
     * True for the no-argument, DiaryEntryData and cursor constructors; false only when the entry
     * comes from an OssDiaryEntry.
     */
    public boolean mIsPersistedInDb;

    /**
     * Set only by the OssDiaryEntry constructor and null in every other case.
     */
    public OssDiaryEntry mEndpointSyncItem;

    public DiaryEntryInfo() {
        super();
        this.mIsPersistedInDb = true;
    }

    /**
     * Keeps a reference to vItem so getUpdatedEndpointSyncItem can later write edits back into
     * that same object.
     */
    public DiaryEntryInfo(OssDiaryEntry vItem) {
        super();
        this.mEndpointSyncItem = vItem;
        this.mIsPersistedInDb = false;
        this.mAna = vItem.getAna();
        this.mRia = vItem.getRia();
        this.mAuthorName = vItem.getRiaName();
        this.mDate = vItem.getDate();
        this.mKey = vItem.getKey();
        this.mGuestName = vItem.getAnaName();
        this.mText = vItem.getTextContent();
        this.mUnread = vItem.getRecipientsUnread();
        this.mRead = vItem.getRecipientsRead();
        this.mProfile = vItem.getRelCod();
    }

    public DiaryEntryInfo(DiaryEntryData vItem) {
        super();
        this.mIsPersistedInDb = true;
        this.mAna = vItem.getAna();
        this.mRia = vItem.getRia();
        this.mAuthorName = vItem.getRiaName();
        this.mDate = vItem.getDate();
        this.mKey = vItem.getKey();
        this.mGuestName = vItem.getGuestFirstname();
        this.mText = vItem.getTextContent();
        this.mUnread = vItem.getRecipientsUnread();
        this.mRead = vItem.getRecipientsRead();
        // No profile is read from DiaryEntryData, so it is set to an empty string rather than left
        // null.
        this.mProfile = "";
    }

    /**
     * After the id at startIndex the columns run ana, ria, date, key, guest name, text, unread,
     * read, author name, profile, which differs from the field declaration order; with startIndex
     * 0 the profile is column 10.
     */
    public DiaryEntryInfo(Cursor values, int startIndex) {
        super(values, startIndex);
        this.mIsPersistedInDb = true;
        int index = startIndex;
        this.mAna = values.isNull(++index)?0:values.getInt(index);
        this.mRia = values.isNull(++index)?0:values.getInt(index);
        this.mDate = values.isNull(++index)?0:values.getLong(index);
        this.mKey = values.isNull(++index)?null:values.getString(index);
        this.mGuestName = values.isNull(++index)?null:values.getString(index);
        this.mText = values.isNull(++index)?null:values.getString(index);
        this.mUnread = values.isNull(++index)?null:values.getString(index);
        this.mRead = values.isNull(++index)?null:values.getString(index);
        this.mAuthorName = values.isNull(++index)?null:values.getString(index);
        this.mProfile = values.isNull(++index)?null:values.getString(index);
    }

    /**
     * Copies every field onto the held OssDiaryEntry and returns that same object, so edits made
     * here reach the sync item. It needs mEndpointSyncItem to be set, which only the OssDiaryEntry
     * constructor does; otherwise the first setter call throws NullPointerException.
     */
    public OssDiaryEntry getUpdatedEndpointSyncItem() {
        this.mEndpointSyncItem.setAna(this.mAna);
        this.mEndpointSyncItem.setRia(this.mRia);
        this.mEndpointSyncItem.setRiaName(this.mAuthorName);
        this.mEndpointSyncItem.setDate(this.mDate);
        this.mEndpointSyncItem.setKey(this.mKey);
        this.mEndpointSyncItem.setAnaName(this.mGuestName);
        this.mEndpointSyncItem.setTextContent(this.mText);
        this.mEndpointSyncItem.setRecipientsUnread(this.mUnread);
        this.mEndpointSyncItem.setRecipientsRead(this.mRead);
        this.mEndpointSyncItem.setRelCod(this.mProfile);
        return this.mEndpointSyncItem;
    }

    public boolean belongsToUser(int ria) {
        return (this.mRia == 0 || this.mRia == ria);
    }

    public boolean isNew() {
        return ((this.mKey == null || "NK".equals(this.mKey)) && TextUtils.isEmpty(this.mText));
    }

    public boolean wasSent() {
        return ((!TextUtils.isEmpty(this.mUnread)) || (!TextUtils.isEmpty(this.mRead)));
    }

    /**
     * Substring test: the recipient string formatted from ria must occur somewhere in mRead, and a
     * null or empty mRead returns false before contains is reached.
     */
    public boolean userInReadRecipients(int ria, Context context) {
        String read = OssFormatter.getInstance(context).formatRecipient(ria);
        return ((!TextUtils.isEmpty(this.mRead)) && this.mRead.contains(read));
    }

    public boolean userInUnreadRecipients(int ria, Context context) {
        String unread = OssFormatter.getInstance(context).formatRecipient(ria);
        return ((!TextUtils.isEmpty(this.mUnread)) && this.mUnread.contains(unread));
    }
}

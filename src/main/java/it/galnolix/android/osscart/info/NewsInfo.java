/*
 * Reads the same cursor columns as CommunicationInfo and adds two checks that look for a ria,
 * formatted by OssFormatter, as a substring of the read or unread recipient strings.
 */
package it.galnolix.android.osscart.info;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import it.galnolix.android.osscart.utils.OssFormatter;

public class NewsInfo extends CommunicationInfo {

    private static final long serialVersionUID = -8613564534637210862L;

    public NewsInfo() {
        super();
    }

    public NewsInfo(Cursor values, int startIndex) {
        super(values, startIndex);
    }

    /**
     * Returns false when mRead is null or empty, so contains is never called on null.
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

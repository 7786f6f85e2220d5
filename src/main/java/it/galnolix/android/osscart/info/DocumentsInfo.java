/*
 * Holds a document row read from a cursor: a key and a file name reduced to its last path segment.
 */
package it.galnolix.android.osscart.info;

import android.database.Cursor;
import android.text.TextUtils;

import java.io.File;

public class DocumentsInfo extends RecordInfo {

    private static final long serialVersionUID = 3900062221158178951L;

    public String mKey;
    public String mFilename;

    public DocumentsInfo() {
        super();
        this.mKey = null;
        this.mFilename = null;
    }

    public DocumentsInfo(Cursor values, int startIndex) {
        super(values, startIndex);
        int index = startIndex;
        this.mKey = values.isNull(++index)?null:values.getString(index);
        this.mFilename = values.isNull(++index)?null:simpleFilename(values.getString(index));
    }

    /**
     * File.getName drops the directory part, so "/data/docs/report.pdf" becomes "report.pdf"; an
     * empty string gives null, the same as a null column.
     */
    private String simpleFilename(String pdfName) {
        if (!TextUtils.isEmpty( pdfName )) {
            File file = new File( pdfName );
            return file.getName();
        }
        return null;
    }

}

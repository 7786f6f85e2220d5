/*
 * Base for every row holder in this package: it keeps the row id, with -1 meaning no id, and makes
 * equality and hashing depend on that id alone.
 */
package it.galnolix.android.osscart.info;

import android.database.Cursor;

import java.io.Serializable;

public abstract class RecordInfo implements Serializable {

    private static final long serialVersionUID = -3387150511320823787L;

    public long mId;

    protected RecordInfo() {
        super();
        this.mId = -1;
    }

    protected RecordInfo(Cursor values, int startIndex) {
        super();
        this.mId = values.isNull(startIndex)?-1:values.getLong(startIndex);
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) return true;
        // Any two RecordInfo objects with the same id compare equal, even across subclasses and
        // even when both hold -1.
        if (!(that instanceof RecordInfo)) return false;
        return this.mId == ((RecordInfo)that).mId;
    }

    @Override
    public int hashCode() {
        int result = (int)(mId ^ (mId >>> 32));
        return 31 * 91 + result;
    }
}

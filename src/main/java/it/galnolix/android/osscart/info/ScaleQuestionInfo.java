/*
 * Holds one scale question read from a cursor: a code, a description and a one-letter type that
 * five checks compare exactly.
 */
package it.galnolix.android.osscart.info;

import android.database.Cursor;

public class ScaleQuestionInfo extends RecordInfo {

    private static final long serialVersionUID = -4070201268877655349L;

    public int mCgt;
    public String mDescr;
    public String mType;

    public ScaleQuestionInfo() {
        super();
        this.mCgt = 0;
        this.mDescr = null;
        this.mType = null;
    }

    /**
     * Reads cgt, description and type from the three columns that follow the id.
     */
    public ScaleQuestionInfo(Cursor values, int startIndex) {
        super(values, startIndex);
        int index = startIndex;
        this.mCgt = values.isNull(++index)?0:values.getInt(index);
        this.mDescr = values.isNull(++index)?null:values.getString(index);
        this.mType = values.isNull(++index)?null:values.getString(index);
    }

    /**
     * Each check is case-sensitive and returns false for a null mType, so a lowercase or unknown
     * code matches none of them.
     */
    public boolean hasAlternatives() {
        return "A".equals(this.mType);
    }

    public boolean hasJustOneAnswer() {
        return "U".equals(this.mType);
    }

    public boolean hasManyAnswers() {
        return "M".equals(this.mType);
    }

    public boolean hasCheckedAnswers() {
        return "K".equals(this.mType);
    }

    public boolean isTitle() {
        return "T".equals(this.mType);
    }

}

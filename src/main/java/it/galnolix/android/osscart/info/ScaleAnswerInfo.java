/*
 * Holds one possible answer of a scale, read from a cursor, and classifies it by the one-letter
 * code in mType.
 */
package it.galnolix.android.osscart.info;

import android.database.Cursor;
import android.text.TextUtils;

public class ScaleAnswerInfo extends RecordInfo {

    private static final long serialVersionUID = -5557744463139986046L;

    public int mCge = 0;
    public Double mPoints = null;
    public String mDescr = null;
    public String mType = null;
    public String mAlternatives = null;

    /**
     * After the id at startIndex come cge, points, description, type and alternatives; mPoints is
     * a Double so that a null column stays null rather than becoming 0.
     */
    public ScaleAnswerInfo(Cursor values, int startIndex) {
        super(values, startIndex);
        int index = startIndex;
        this.mCge = values.isNull(++index)?0:values.getInt(index);
        this.mPoints = values.isNull(++index)?null:values.getDouble(index);
        this.mDescr = values.isNull(++index)?null:values.getString(index);
        this.mType = values.isNull(++index)?null:values.getString(index);
        this.mAlternatives = values.isNull(++index)?null:values.getString(index);
    }

    public ScaleAnswerInfo() {
        super();
        this.mCge = 0;
        this.mPoints = null;
        this.mDescr = null;
        this.mType = null;
        this.mAlternatives = null;
    }

    /**
     * The tests from isTextType to isRadioType ignore case, so "t" and "T" both count as text.
     */
    public boolean isTextType() {
        return (!TextUtils.isEmpty(this.mType)) && "T".equalsIgnoreCase(this.mType);
    }

    public boolean isNumericType() {
        return (!TextUtils.isEmpty(this.mType)) && "C".equalsIgnoreCase(this.mType);
    }

    public boolean isDateType() {
        return (!TextUtils.isEmpty(this.mType)) && "D".equalsIgnoreCase(this.mType);
    }

    public boolean isRadioType() {
        return (!TextUtils.isEmpty(this.mType)) && "B".equalsIgnoreCase(this.mType);
    }

    /**
     * Null-safe without an isEmpty check, because equalsIgnoreCase(null) returns false.
     */
    public boolean isYesNoType() {
        return "S".equalsIgnoreCase(this.mType) || "N".equalsIgnoreCase(this.mType);
    }

    /**
     * Unlike isYesNoType this compares case-sensitively, so only an uppercase "S" matches.
     */
    public boolean isYesMandatoryType() {
        return (!TextUtils.isEmpty(this.mType)) && "S".equals(this.mType);
    }

    public boolean isNoMandatoryType() {
        return (!TextUtils.isEmpty(this.mType)) && "N".equals(this.mType);
    }

    /**
     * Mandatory means the first character of mType is uppercase: "S" is mandatory and "s" is not,
     * while a null or empty type is never mandatory.
     */
    public boolean isMandatory() {
        return (!TextUtils.isEmpty(this.mType)) && (Character.isUpperCase(this.mType.charAt(0)));
    }
}

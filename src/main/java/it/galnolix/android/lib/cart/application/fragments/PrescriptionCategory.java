package it.galnolix.android.lib.cart.application.fragments;

/**
 * Maps each of the three prescription categories to the one-letter code returned by getCode.
 */
@Deprecated
public enum PrescriptionCategory {
    DOSE("D"),
    MEDICATION("M"),
    SERVICE("S");

    private String mCode;

    PrescriptionCategory(String code){
        mCode = code;
    }

    public String getCode() {
        return mCode;
    }
}

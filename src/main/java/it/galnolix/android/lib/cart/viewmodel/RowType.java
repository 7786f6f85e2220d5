/*
 * Each implementation returns one of these constants from getRowType. The constants are
 * consecutive, 0 through 6, one per kind of list row.
 */
package it.galnolix.android.lib.cart.viewmodel;

public interface RowType {
    public static final int VIEW_SEPARATOR = 0;
    public static final int VIEW_ITEM = 1;
    public static final int AID_ITEM = 2;
    public static final int VIEW_TITLE = 3;
    public static final int PHONE_ITEM = 4;
    public static final int MTP_ITEM = 5;
    public static final int INCONTINENCE_ITEM = 6;

    int getRowType();
}

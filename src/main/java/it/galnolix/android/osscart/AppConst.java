/*
 * Holds one app-wide constant, the local diaries day count.
 */
package it.galnolix.android.osscart;

public class AppConst {

    public static final int LocalDiariesDayCount = 4;

}

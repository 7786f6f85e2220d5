/*
 * Converts whole dp and sp values to pixels with the context's display metrics, rounding to the
 * nearest pixel; for example, 10 dp at density 1.5 gives 15.
 */
package it.galnolix.android.lib.base.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Conversions from density-independent units to pixels.
 */
public class ViewUtil {

    public static int dpToPixels(int dp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int spToPixels(int sp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()));
    }
}

package it.galnolix.android.lib.base.util;

import android.os.Build;
import android.view.View;

import it.galnolix.android.lib.base.R;
import it.galnolix.android.lib.base.application.BaseApplication;

import org.apache.commons.lang3.RandomStringUtils;

/**
 * General util class for application purposes.
 */
public class BaseUtils {

    // ###########################
    // ###########################
    // CONSTANTS
    // ###########################
    // ###########################

    public static final int EMPTY = 0;
    public static final int NOT_SET = -1;


    // ###########################
    // ###########################
    // CLASS METHODS
    // ###########################
    // ###########################

    /**
     * Based on screen dimension, tells if the application is running
     * on a large screen such as those of tablets, i.e. if the smallest
     * screen width is at least 720dp.
     *
     * @return {@code true} if the application layout is running
     * on a large screen,
     * {@code false} otherwise
     */
    public static boolean isLargeScreen() {
        // smallestScreenWidthDp does not change with rotation, so the answer is the same in
        // portrait and landscape.
        return BaseApplication.getInstance().getResources()
                .getConfiguration()
                .smallestScreenWidthDp >= 720;
    }

    /**
     * This is a simple method to generate a randomly-generated string.
     *
     * @param length the length of the random string
     * @param letters {@code true} if you wanna append letters, {@code false} otherwise
     * @param numbers {@code true} if you wanna append numbers, {@code false} otherwise
     *
     * @return a string with the given length and the ranges of symbols to be considered
     * if both boolean values are {@code true}
     */
    public static String generateRandomString(int length, boolean letters, boolean numbers) throws IllegalArgumentException {
        // With both flags false, any character may be drawn. A negative length throws
        // IllegalArgumentException.
        return RandomStringUtils.random(length, letters, numbers);
    }

    public static void addRippleEffect(View view){
        // View.setForeground exists only from API 23 (M); on older devices the view gets no
        // ripple.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setForeground(BaseApplication.getInstance()
                    .getDrawable(R.drawable.base_ripple));
        }
    }
}

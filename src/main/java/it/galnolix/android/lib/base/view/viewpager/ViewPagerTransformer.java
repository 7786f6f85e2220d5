/*
 * Fades and shrinks pages as they slide: a page more than one width away gets alpha 0, others
 * scale down to no less than 0.95 and fade to no less than 0.4.
 */
package it.galnolix.android.lib.base.view.viewpager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerTransformer implements ViewPager.PageTransformer {

    private static float MIN_ALPHA = 0.4f;
    //Alpha varia da 0.0 a 1.0

    private static float MIN_SCALE = 0.95f;

    @Override
    public void transformPage(View view, float position) {
        if (!(position >= -1 && position <= 1)) {
            view.setAlpha(0f);
        } else {
            // E.g. position 0.02 gives scale 0.98 and alpha 0.4 + 0.03 / 0.05 × 0.6 = 0.76; from
            // 0.05 on, both stay at their minimums.
            float scaleRatio = Math.max(MIN_SCALE, 1 - Math.abs(position));

            float dx = (view.getWidth() * (1 - scaleRatio) / 2f);
            float dy = (view.getHeight() * (1 - scaleRatio) / 2f);

            if (position < 0) {
                view.setTranslationX(dx - (dy / 2));
            } else {
                view.setTranslationX(-dx + (dy / 2));
            }

            view.setScaleX(scaleRatio);
            view.setScaleY(scaleRatio);
            view.setAlpha(MIN_ALPHA +
                    (scaleRatio - MIN_SCALE) /
                            (1 - MIN_SCALE) * (1 - MIN_ALPHA));
        }
    }
}

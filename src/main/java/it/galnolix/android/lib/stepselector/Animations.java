package it.galnolix.android.lib.stepselector;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Opens and closes the detail view of an item by animating its height. A null view is ignored,
 * because holders may have no expandable view.
 */
class Animations {

    private static final long DURATION = 200;

    static void expand(final View view) {
        if (view == null) return;

        View parent = (View) view.getParent();
        int widthSpec = parent != null && parent.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        animateHeight(view, 0, view.getMeasuredHeight(), View.VISIBLE);
    }

    static void collapse(final View view) {
        if (view == null) return;

        animateHeight(view, view.getHeight(), 0, View.GONE);
    }

    /**
     * At the end the height goes back to wrap_content and the final visibility is applied.
     */
    private static void animateHeight(final View view, int from, int to, final int endVisibility) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            view.getLayoutParams().height = (int) animation.getAnimatedValue();
            view.requestLayout();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setVisibility(endVisibility);
                view.requestLayout();
            }
        });
        animator.start();
    }
}

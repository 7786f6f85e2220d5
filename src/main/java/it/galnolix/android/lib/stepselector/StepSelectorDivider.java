/*
 * Draws a horizontal divider below every visible RecyclerView child, using either the theme's
 * android:listDivider drawable or a drawable resource given by id.
 */
package it.galnolix.android.lib.stepselector;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class StepSelectorDivider extends RecyclerView.ItemDecoration {

    private Drawable divider;

    public StepSelectorDivider(Context context) {
        // Reads the theme's listDivider attribute and recycles the TypedArray at once, since only
        // the drawable is kept.
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    public StepSelectorDivider(Context context, int resId) {
        divider = ContextCompat.getDrawable(context, resId);
    }

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The divider spans the list's width between its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        // Includes the last visible child, so a divider is drawn after the final item too.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();

            // Each divider starts just below the child's bottom margin and is as tall as the
            // drawable's intrinsic height; for a child ending at 100 px with a 4 px margin and a 2
            // px drawable, it covers 104 to 106.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}

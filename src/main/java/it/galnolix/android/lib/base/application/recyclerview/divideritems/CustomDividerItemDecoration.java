/*
 * A DividerItemDecoration that falls back to the platform's bright horizontal divider when the
 * theme defines no listDivider drawable.
 */
package it.galnolix.android.lib.base.application.recyclerview.divideritems;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

public class CustomDividerItemDecoration extends DividerItemDecoration {
    public CustomDividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
        // This reads the same theme attribute that the superclass reads, so a null drawable here
        // means the superclass found no divider either.
        TypedArray array = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        Drawable drawable = array.getDrawable(0);
        if (drawable == null) {
            this.setDrawable(ContextCompat.getDrawable(context, android.R.drawable.divider_horizontal_bright));
        }
        // The TypedArray must be recycled after it has been read.
        array.recycle();
    }
}

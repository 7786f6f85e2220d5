/*
 * Lays out a bold title TextView and a value TextView side by side; the title is read once from
 * the layout, and afterwards only the value can change.
 */
package it.galnolix.android.lib.base.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows a title (android:title in the layout, with its colon) followed by its value on one line.
 */
public class TitleValueView extends LinearLayout {

    private final TextView mTitle;
    private final TextView mValue;

    public TitleValueView(Context context) {
        this(context, null);
    }

    public TitleValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mTitle = new TextView(context);
        mTitle.setTypeface(null, Typeface.BOLD);
        mValue = new TextView(context);
        addView(mTitle);
        addView(mValue);
        // Only android.R.attr.title is requested, so it is at index 0; the array is recycled right
        // after the read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.title});
        CharSequence title = a.getText(0);
        a.recycle();
        // A missing title shows as empty text; otherwise a trailing space keeps it apart from the
        // value.
        mTitle.setText(title == null ? "" : title + " ");
    }

    public void setValue(CharSequence value) {
        mValue.setText(value);
    }
}

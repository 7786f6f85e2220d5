/*
 * Grid cell for one bubble. Id and value are kept as plain fields that BubblesManager uses for
 * lookup and for getBubbleValue, while the label and icon are written directly into child views of
 * the inflated layout.
 */
package it.galnolix.android.lib.beacons.bubbles;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.galnolix.android.lib.beacons.R;

public class BubbleView extends LinearLayout {

    private String bubbleId;
    private String value;

    public BubbleView(Context context) {
        super(context);
    }

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setBubbleId(String bubbleId) {
        this.bubbleId = bubbleId;
    }

    public String getBubbleId() {
        return bubbleId;
    }

    /**
     * The TextView is looked up by R.id.beacon_name on every call, so this must run after a layout
     * containing that id has been inflated into this view.
     */
    public void setLabel(String label) {
        TextView textView = findViewById(R.id.beacon_name);
        textView.setText(label);
    }

    /**
     * Looks up the ImageView by R.id.icon on every call. A null drawable is passed through to
     * setImageDrawable as is.
     */
    public void setIcon(Drawable drawable) {
        ImageView iconView = findViewById(R.id.icon);
        iconView.setImageDrawable(drawable);
    }
}

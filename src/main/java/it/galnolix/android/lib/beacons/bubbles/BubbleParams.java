/*
 * Immutable carrier for one bubble's id, value, label and icon. Its constructor is private, so
 * instances come only from Builder, which copies whatever was set, including nulls, because
 * nothing is checked. BubblesManager.addBubble reads all four fields to fill a BubbleView.
 */
package it.galnolix.android.lib.beacons.bubbles;

import android.graphics.drawable.Drawable;

public class BubbleParams {

    private String bubbleId;
    private String value;
    private String label;
    private Drawable icon;

    private BubbleParams(String bubbleId, String value, String label, Drawable icon){
        this.bubbleId = bubbleId;
        this.value = value;
        this.label = label;
        this.icon = icon;
    }

    public String getBubbleId() {
        return bubbleId;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public Drawable getIcon() {
        return icon;
    }

    /**
     * Fluent builder: each setter returns this, so calls can be chained and finished with build().
     * A field that is never set reaches the BubbleParams as null.
     */
    public static class Builder {
        private String bubbleId;
        private String value;
        private String label;
        private Drawable icon;

        public Builder() {
        }

        public String getValue() {
            return value;
        }

        public Builder setValue(String value) {
            this.value = value;
            return this;
        }

        public Builder setBubbleId(String bubbleId) {
            this.bubbleId = bubbleId;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        /**
         * Each call creates a new instance from the current builder fields, so one builder can
         * produce several params that differ only in what was changed between calls.
         */
        public BubbleParams build() {
            return new BubbleParams(bubbleId, value, label, icon);
        }
    }
}

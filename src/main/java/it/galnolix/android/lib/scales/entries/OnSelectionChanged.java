/*
 * Callback receiving an entry's new selected state; TitledGroupEntry calls it on select and on
 * deselect.
 */
package it.galnolix.android.lib.scales.entries;

public interface OnSelectionChanged {
    void onSelectionChanged(boolean selected);
}

/*
 * Holds the root view of one list row for the selector adapters.
 */
package it.galnolix.android.lib.stepselector.adapters;

import android.view.View;

public class StepSelectorViewHolder {
    private View root;

    public StepSelectorViewHolder(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}

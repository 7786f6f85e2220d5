/*
 * Base view holder whose subclasses name the view that the expandable adapter shows, hides and
 * animates along with the item's selection.
 */
package it.galnolix.android.lib.stepselector;

import android.view.View;

import it.galnolix.android.lib.stepselector.adapters.StepSelectorViewHolder;

public abstract class StepSelectorExpandableViewHolder extends StepSelectorViewHolder {

    public StepSelectorExpandableViewHolder(View itemView) {
        super(itemView);
    }

    public abstract View getExpandableView();

}

/*
 * Adds an expandable area to each list item: it is shown only while the item is selected, and
 * selecting or deselecting animates it open or closed.
 */
package it.galnolix.android.lib.stepselector;

import android.view.View;

public abstract class StepSelectorExpandableListAdapter<TData, VH extends StepSelectorExpandableViewHolder>
        extends StepSelectorListAdapter<TData, VH> {

    @Override
    void onSelected(VH viewHolder) {
        Animations.expand(viewHolder.getExpandableView());
    }

    @Override
    void onDeselected(VH viewHolder) {
        Animations.collapse(viewHolder.getExpandableView());
    }

    @Override
    void beforeCustomViewHolderBind(TData data, VH viewHolder) {
        View expandableView = viewHolder.getExpandableView();

        // Sets visibility without animation on bind, so recycled views match the current
        // selection.
        if (isSelected(data)) {
            expandableView.setVisibility(View.VISIBLE);
        } else {
            expandableView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onItemClicked(StepSelectorViewHolderWrapper<VH> viewHolder, View view, TData data) {
        boolean wasSelected = isSelected(data);
        super.onItemClicked(viewHolder, view, data);

        // Items without an expandable view stop here.
        if (viewHolder.wrapped.getExpandableView() == null) return;
        // changeSelection in the base class already animated the change when the state flipped, so
        // this only replays the animation when the click left the state unchanged, such as a new
        // selection refused at the maximum, which collapses that item's area.
        if (isSelected(data) != wasSelected) return;

        if (isSelected(data)) {
            onSelected(viewHolder.wrapped);
        } else {
            onDeselected(viewHolder.wrapped);
        }
    }
}

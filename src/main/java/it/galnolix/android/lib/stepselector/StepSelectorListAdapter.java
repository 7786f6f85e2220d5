/*
 * Base RecyclerView adapter that keeps the item list and the selected items, and wraps each
 * subclass-made view holder in a layout that carries the selection state. Subclasses supply
 * createStepSelectorViewHolder and bindViewHolder. onBindViewHolder sets a click listener on each
 * item, and each click toggles that item's selection, refusing a new one once the maximum is
 * reached. After a toggle the internal listener is told first, then the client listener. Selection
 * is tracked by getSelectionKey, and package-private hooks let the expandable subclass react to
 * selection changes and binding.
 */
package it.galnolix.android.lib.stepselector;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import it.galnolix.android.lib.stepselector.adapters.StepSelectorViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class StepSelectorListAdapter<TData, VH extends StepSelectorViewHolder>
        extends RecyclerView.Adapter<StepSelectorListAdapter.StepSelectorViewHolderWrapper<VH>> {

    private List<TData> items;
    /**
     * Keyed by getSelectionKey, so items with equal keys count as one selection; the stored value
     * is the item from the latest select or forceSelect for that key.
     */
    private Map<Object, TData> selectedItems;
    private InternalItemSelectionChangedListener<TData> selectionListener;
    private ItemSelectionListener<TData, VH> clientSelectionListener;
    /**
     * Zero until setMaxSelectableItems is called, and with zero every new selection is refused.
     */
    private int maxSelectableItems;
    private ValidSelectionChangedListener validSelectionChangedListener;

    interface ValidSelectionChangedListener {
        void onValidSelectionChanged();
    }

    public interface ItemSelectionListener<TData, VH extends StepSelectorViewHolder> {
        public void onItemSelectionChanged(VH viewHolder, TData item, boolean isNowSelected);
    }

    interface InternalItemSelectionChangedListener<TData> {
        void onItemSelectionChanged(TData item, boolean isNowSelected);
    }

    static class StepSelectorViewHolderWrapper<VH extends StepSelectorViewHolder>
            extends RecyclerView.ViewHolder {
        VH wrapped;
        /**
         * Set by changeSelection; selection checks read selectedItems instead.
         */
        boolean selected;

        public StepSelectorViewHolderWrapper(View itemView, VH holder) {
            super(itemView);
            wrapped = holder;
        }
    }

    public StepSelectorListAdapter() {
        items = new ArrayList<>();
        selectedItems = new HashMap<>();
    }

    public Set<TData> getSelectedItems() {
        // Builds a new set from the selected values, so callers can change it without touching the
        // adapter; items equal by equals collapse into one entry.
        return new HashSet<>(selectedItems.values());
    }

    void setValidSelectionChangedListener(ValidSelectionChangedListener validSelectionChangedListener) {
        this.validSelectionChangedListener = validSelectionChangedListener;
    }

    /**
     * If the listener was already set, it is replaced with the new one
     */
    public void setSelectionListener(ItemSelectionListener<TData, VH> selectionListener) {
        clientSelectionListener = selectionListener;
    }

    void setItemSelectionListener(InternalItemSelectionChangedListener<TData> selectionListener) {
        this.selectionListener = selectionListener;
    }

    void setItems(List<TData> items) {
        // Replaces the contents and redraws everything; selections are kept, including items no
        // longer in the list.
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    void setMaxSelectableItems(int max) {
        maxSelectableItems = max;
    }

    public TData getItemAt(int position) {
        return items.get(position);
    }

    @NonNull
    @Override
    public final StepSelectorViewHolderWrapper<VH> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, so RecyclerView can add it itself; the subclass's root view
        // is then placed inside this wrapper.
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.default_step_selector_item_wrapper, parent, false);

        // The wrapper is passed as the parent, so the subclass can inflate its layout against it.
        VH holder = createStepSelectorViewHolder(v, viewType);

        View child = holder.getRoot();
        v.addView(child);

        return new StepSelectorViewHolderWrapper<VH>(v, holder);
    }

    /**
     * Public so subclasses can signal that the step's validity may have changed; it does nothing
     * while no listener is set.
     */
    public final void validityChanged() {
        if (validSelectionChangedListener != null) {
            validSelectionChangedListener.onValidSelectionChanged();
        }
    }

    public abstract VH createStepSelectorViewHolder(@NonNull ViewGroup parent, int viewType);

    @Override
    public final void onBindViewHolder(@NonNull StepSelectorViewHolderWrapper<VH> viewHolder, int index) {
        TData item = items.get(index);

        // The lambda captures the item at bind time; each rebind replaces the listener, so it
        // stays matched to the item currently shown.
        viewHolder.itemView.setOnClickListener((v) -> {
            onItemClicked(viewHolder, v, item);
        });

        boolean isSelected = isSelected(item);
        // Restores selection on recycled views, since selection lives in selectedItems and not in
        // the view.
        viewHolder.itemView.setSelected(isSelected);

        // Runs before the subclass bind, so subclass code can override what this hook sets.
        beforeCustomViewHolderBind(item, viewHolder.wrapped);

        bindViewHolder(index, item, viewHolder.wrapped);
    }

    public boolean isSelected(TData item) {
        Object k = getSelectionKey(item);
        return selectedItems.containsKey(k);
    }

    protected void onItemClicked(StepSelectorViewHolderWrapper<VH> viewHolder, View view, TData data) {
        if (isSelected(data)) {
            deselect(data, view, viewHolder);
        } else {
            // With a maximum of 1 and one item already selected, a click on another item returns
            // here and no listener is called; the first item must be deselected first. Deselecting
            // is never refused.
            if(selectedItems.size() >= maxSelectableItems) return;

            select(data, view, viewHolder);
        }

        // Read again after the toggle, so listeners get the actual resulting state.
        boolean isNowSelected = isSelected(data);
        if (selectionListener != null) {
            selectionListener.onItemSelectionChanged(data, isNowSelected);
        }
        if (clientSelectionListener != null) {
            clientSelectionListener.onItemSelectionChanged(viewHolder.wrapped, data, isNowSelected);
        }
    }

    private void select(TData data, View view, StepSelectorViewHolderWrapper<VH> viewHolder) {
        changeSelection(data, view, viewHolder, true);
    }

    private void deselect(TData data, View view, StepSelectorViewHolderWrapper<VH> viewHolder) {
        changeSelection(data, view, viewHolder, false);
    }

    private void changeSelection(TData data, View view, StepSelectorViewHolderWrapper<VH> viewHolder, boolean select) {
        // Updates the clicked view directly instead of rebinding it.
        view.setSelected(select);
        viewHolder.selected = select;

        Object k = getSelectionKey(data);

        if (select) {
            selectedItems.put(k, data);
            onSelected(viewHolder.wrapped);
        } else {
            selectedItems.remove(k);
            onDeselected(viewHolder.wrapped);
        }
    }

    /**
     * Adds to the selection without touching views, hooks or listeners and without the maximum
     * check; it only shows once the item is next bound.
     */
    public void forceSelect(TData item) {
        Object k = getSelectionKey(item);
        selectedItems.put(k, item);
    }

    /**
     * Defaults to the item itself, so selection relies on the item's equals and hashCode.
     */
    protected Object getSelectionKey(TData item) {
        return item;
    }

    public abstract void bindViewHolder(int index, TData item, VH viewHolder);

    void onSelected(VH viewHolder) {
    }

    void onDeselected(VH viewHolder) {
    }

    void beforeCustomViewHolderBind(TData item, VH viewHolder) {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

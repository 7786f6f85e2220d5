/*
 * Lists EntryViewModel entries in a RecyclerView. Each position's view type comes from its entry's
 * getViewType, holders are built by the injected IViewHolderBuilder, and binding hands each holder
 * its entry.
 */
package it.galnolix.android.lib.scales.ui;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import it.galnolix.android.lib.scales.ui.viewholders.EntryViewHolder;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.EntryViewModel;

import java.util.ArrayList;
import java.util.List;

public class ScaleAdapter extends RecyclerView.Adapter<EntryViewHolder> {
    private List<EntryViewModel> entries;
    private final IViewHolderBuilder builder;

    public ScaleAdapter(IViewHolderBuilder builder){
        // Starts empty so getItemCount is 0 until setEntries is called.
        entries = new ArrayList<>();
        this.builder=builder;
    }

    @NonNull
    @Override
    public EntryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return builder.createViewHolder(parent, viewType);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) { return entries.get(position).getViewType(); }

    @Override
    public void onBindViewHolder(@NonNull EntryViewHolder holder, int position) {
        holder.bind(entries.get(position));
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    public void setEntries(List<EntryViewModel> entries){
        // Keeps the caller's list by reference and redraws all rows. A null list would make
        // getItemCount throw NullPointerException.
        this.entries = entries;
        notifyDataSetChanged();
    }
}

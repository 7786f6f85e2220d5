/*
 * Common RecyclerView holder type for scale entries; callers bind any kind of entry through the
 * single abstract bind that takes an EntryViewModel.
 */
package it.galnolix.android.lib.scales.ui.viewholders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import it.galnolix.android.lib.scales.ui.viewmodels.entries.EntryViewModel;

public abstract class EntryViewHolder extends RecyclerView.ViewHolder {

    public EntryViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bind(EntryViewModel vm);

}

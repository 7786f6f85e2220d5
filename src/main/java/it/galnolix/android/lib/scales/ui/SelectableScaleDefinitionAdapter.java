/*
 * Shows a list of selectable scale definition view models, one inflated row each with name and
 * description. The adapter keeps no selection of its own: each row paints its selected state from
 * its view model, and a click only calls select on that model. The row changes only once the
 * caller passes data again through setData, which redraws every row.
 */
package it.galnolix.android.lib.scales.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import it.galnolix.android.lib.scales.R;
import it.galnolix.android.lib.scales.ui.viewmodels.ScaleDefinitionSelectorViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per scale definition; a click selects it. The selected row is shown through the
 * view's selected state.
 */
public class SelectableScaleDefinitionAdapter extends RecyclerView.Adapter<SelectableScaleDefinitionAdapter.ViewHolder> {

    /**
     * Starts empty so getItemCount is 0 before the first setData; setData must not receive null,
     * or getItemCount fails.
     */
    private List<ScaleDefinitionSelectorViewModel.SelectableScaleDefinitionViewModel> items = new ArrayList<>();

    public void setData(List<ScaleDefinitionSelectorViewModel.SelectableScaleDefinitionViewModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.scale_definition_selector_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final TextView description;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.scale_definition_selector_item_name);
            description = itemView.findViewById(R.id.scale_definition_selector_item_description);
        }

        public void bind(ScaleDefinitionSelectorViewModel.SelectableScaleDefinitionViewModel vm) {
            name.setText(vm.getName());
            description.setText(vm.getDescription());
            itemView.setSelected(vm.isSelected());
            // Set again on every bind because holders are recycled; without it a reused row would
            // select the model it showed before.
            itemView.setOnClickListener(view -> vm.select());
        }
    }
}

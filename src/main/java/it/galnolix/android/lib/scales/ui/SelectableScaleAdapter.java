/*
 * Binds ScaleViewModel items to rows of the scale selection list. setItems swaps the whole list
 * and redraws all rows. getItemId turns each item's string id into a numeric stable id through
 * idMap, so RecyclerView can keep rows matched across such swaps. Each ViewHolder fills its row
 * from one item, sends clicks to select, and opens a popup menu on long clicks whose delete entry
 * calls delete on the item.
 */
package it.galnolix.android.lib.scales.ui;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import it.galnolix.android.lib.scales.R;
import it.galnolix.android.lib.scales.ui.viewmodels.ScaleSelectionViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class SelectableScaleAdapter extends RecyclerView.Adapter<SelectableScaleAdapter.ViewHolder> {

    private List<ScaleSelectionViewModel.ScaleViewModel> items = new ArrayList<>();
    /**
     * Next numeric id to hand out; it starts at 0 and only grows.
     */
    private long currentId = 0;
    /**
     * Entries are never removed, so a string id keeps the same numeric id across every setItems
     * call for the life of the adapter.
     */
    private Map<String, Long> idMap = new HashMap<>();

    public SelectableScaleAdapter() {
        // Stable ids need getItemId to return the same value for the same item on every call,
        // which toAdapterId provides.
        setHasStableIds(true);
    }

    public void setItems(List<ScaleSelectionViewModel.ScaleViewModel> items) {
        this.items = items;
        // With no diff information every row is rebound, but the stable ids let RecyclerView reuse
        // the views of items that remain.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return toAdapterId(items.get(position).getId());
    }

    // Maps each string id to a stable numeric id, assigned on first sight.
    private long toAdapterId(String id) {
        // For example, ids a and b get 0 and 1; a later list of b and c keeps b at 1 and gives c
        // the new id 2. Two items with equal string ids share one numeric id.
        if (!idMap.containsKey(id)) {
            idMap.put(id, currentId++);
        }

        return idMap.get(id);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.scale_selection_item, parent, false);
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

    /**
     * Holds one row's views; bind runs again each time the holder is reused for another item.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView owner;
        private final TextView since;
        private final View closed;
        private final View completed;
        private final TextView spotDescription;
        private final TextView spot;
        private TextView indexes;
        /**
         * The item bound last; the popup menu checks and deletes this one, not the item the holder
         * was created for.
         */
        private ScaleSelectionViewModel.ScaleViewModel vm;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            owner = itemView.findViewById(R.id.scale_selection_item_owner);
            since = itemView.findViewById(R.id.scale_selection_item_since);
            closed = itemView.findViewById(R.id.scale_selection_item_closed);
            completed = itemView.findViewById(R.id.scale_selection_item_completed);
            indexes = itemView.findViewById(R.id.scale_selection_item_indexes);
            spotDescription = itemView.findViewById(R.id.scale_selection_item_spot_description);
            spot = itemView.findViewById(R.id.scale_selection_item_spot);
        }

        public void bind(ScaleSelectionViewModel.ScaleViewModel vm) {
            this.vm = vm;

            closed.setVisibility(boolToVisibility(vm.isClosed()));
            owner.setText(vm.getOwner());
            since.setText(vm.getSince());

            completed.setVisibility(boolToVisibility(vm.isCompleted()));

            // An empty index list hides the view; otherwise each index goes on its own line.
            indexes.setVisibility(boolToVisibility(vm.getIndexes().size() > 0));
            indexes.setText(vm.getIndexes()
                    .stream()
                    .collect(Collectors.joining("\n")));

            // Listeners are set on every bind, so a reused holder acts on its new item.
            itemView.setOnLongClickListener(this::openMenu);
            itemView.setOnClickListener(view -> vm.select());

            // The spot label and its description share one visibility flag.
            spot.setVisibility(boolToVisibility(vm.shouldShowSpot()));
            spotDescription.setVisibility(boolToVisibility(vm.shouldShowSpot()));
            spotDescription.setText(vm.getSpot());
        }

        private boolean openMenu(View view) {
            PopupMenu menu = new PopupMenu(view.getContext(), view);
            menu.inflate(R.menu.scale_selection_item_menu);
            // Only the first item of the inflated menu is enabled or disabled, by canBeDeleted.
            menu.getMenu().getItem(0).setEnabled(vm.canBeDeleted());
            menu.setOnMenuItemClickListener(onMenuClicked);
            menu.show();
            // Returning true consumes the long click.
            return true;
        }

        private PopupMenu.OnMenuItemClickListener onMenuClicked = new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.scale_selection_item_menu_delete) {
                    vm.delete();
                    return true;
                }
                // Any other menu item is left unhandled.
                return false;
            }
        };

        private int boolToVisibility(boolean shouldBeVisible) {
            return shouldBeVisible ? View.VISIBLE : View.GONE;
        }

    }
}

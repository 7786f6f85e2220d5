/*
 * Renders the list items of one SelectedMenuViewModel.PresentableState in a RecyclerView. Each
 * item's getType number picks one of three row layouts: 0 for a dish row, 1 for a meal row, 2 for
 * an empty placeholder row. Rows do not change the state themselves. They pass user actions
 * (spinner choice, note edit click, blend toggle, fast click) to callbacks on the item view
 * models, and the resulting state comes back through setState, which redraws every row.
 */
package it.galnolix.android.lib.meal.android.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import it.galnolix.android.lib.meal.R;
import it.galnolix.android.lib.meal.android.viewmodels.SelectedMenuViewModel;

import java.util.ArrayList;
import java.util.List;

public class SelectedDishAdapter extends RecyclerView.Adapter<SelectedDishAdapter.ViewHolder> {

    /**
     * A default-constructed state, so the adapter has a state to read before the first setState
     * call.
     */
    private SelectedMenuViewModel.PresentableState state = new SelectedMenuViewModel.PresentableState();

    public void setState(SelectedMenuViewModel.PresentableState state) {

        this.state = state;
        // The whole list is redrawn with no diffing, so each new state rebinds every visible row.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type number decides the layout. onCreateViewHolder maps 0, 1 and 2 to the
        // dish, meal and placeholder rows.
        return state.getListItems().get(position).getType();
    }

    @Override
    public SelectedDishAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == 0) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.selected_menu_dish_item, parent, false);

            return new DishViewHolder(view);
        } else if (viewType == 1) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.selected_menu_meal_item, parent, false);

            return new MealViewHolder(view);
        } else if (viewType == 2) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.selected_menu_no_dish_item, parent, false);

            return new NoDishViewHolder(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedDishAdapter.ViewHolder holder, int position) {

        // Each holder casts the item to the subtype it expects, so an item's type number and its
        // class must agree. For example, type 0 must be a DishListItemVm.
        holder.bind(state.getListItems().get(position));
    }

    @Override
    public int getItemCount() {
        return state.getListItems().size();
    }

    abstract public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bind(SelectedMenuViewModel.ListItemVm listItemVm);
    }

    public static class DishViewHolder extends ViewHolder {

        private TextView title;
        private Spinner spinner;
        private TextView notes;
        private View editNote;
        private CheckBox blend;

        public DishViewHolder(View view) {
            super(view);

            title = view.findViewById(R.id.selected_dish_dish_item_title);
            spinner = view.findViewById(R.id.selected_dish_dish_item_spinner);
            notes = view.findViewById(R.id.selected_dish_dish_item_notes);
            editNote = view.findViewById(R.id.selected_dish_dish_item_edit);
            blend = view.findViewById(R.id.selected_dish_dish_item_blend);
        }

        @Override
        public void bind(SelectedMenuViewModel.ListItemVm listItemVm) {

            // This holder is only created for type 0, which is assumed to be a dish item.
            SelectedMenuViewModel.DishListItemVm dishVm = (SelectedMenuViewModel.DishListItemVm)listItemVm;

            notes.setVisibility(dishVm.areNotesVisible() ? View.VISIBLE : View.GONE);
            notes.setText(dishVm.getNotes());
            title.setText(dishVm.getTitle());

            // The list is copied once so the spinner adapter and the selection listener index the
            // same list.
            List<SelectedMenuViewModel.AvailableDishVm> items = new ArrayList<>(dishVm.getAvailableDishes());
            ArrayAdapter<SelectedMenuViewModel.AvailableDishVm> adapter = new ArrayAdapter<>(itemView.getContext(), R.layout.selected_menu_dish_item_spinner_item, items);
            spinner.setAdapter(adapter);
            // The old listener is detached before the selection is set from the model. Otherwise,
            // binding a recycled row could fire select() on an item the user never touched. The
            // false argument skips the selection animation.
            spinner.setOnItemSelectedListener(null);
            spinner.setSelection(dishVm.getSelected(), false);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Spinner positions match the indexes of items because the adapter was built
                    // from that list.
                    items.get(position).select();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            editNote.setOnClickListener(v -> dishVm.editNotes());
            blend.setVisibility(dishVm.isBlendable() ? View.VISIBLE : View.GONE);
            // As with the spinner, the listener is cleared so that setChecked from the model does
            // not call toggleBlend.
            blend.setOnCheckedChangeListener(null);
            blend.setChecked(dishVm.getBlend());
            blend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The value is toggled instead of isChecked being passed on; the checked state
                    // shown comes from getBlend on the next bind.
                    dishVm.toggleBlend();
                }
            });
        }
    }

    public static class MealViewHolder extends ViewHolder {

        private TextView text;
        private View fast;

        public MealViewHolder(View view) {
            super(view);

            text = view.findViewById(R.id.selected_dish_meal_item_text);
            fast = view.findViewById(R.id.selected_dish_meal_item_fast);
        }

        @Override
        public void bind(SelectedMenuViewModel.ListItemVm listItemVm) {

            // This holder is only created for type 1, which is assumed to be a meal item.
            SelectedMenuViewModel.MealListItemVm mealVm = (SelectedMenuViewModel.MealListItemVm)listItemVm;

            text.setText(mealVm.getText());
            fast.setOnClickListener(v -> mealVm.fast());
        }
    }

    public static class NoDishViewHolder extends ViewHolder {

        public NoDishViewHolder(View view) {
            super(view);
        }

        /**
         * The placeholder row shows fixed layout content only, so there is nothing to bind.
         */
        @Override
        public void bind(SelectedMenuViewModel.ListItemVm listItemVm) {

        }
    }
}

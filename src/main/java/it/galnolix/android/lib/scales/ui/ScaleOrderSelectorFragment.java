/*
 * Lets the user pick a sort order from a spinner filled from the scale_order_selector_sort array
 * and flip direction with a switch. Both are bound two ways to a fragment-scoped
 * ScaleOrderSelectorViewModel. User input goes to changeOrder and setAsc, and the view model's
 * order index and direction LiveData are written back into the widgets. The switch shows the
 * inverse of isAsc, so checked means descending.
 */
package it.galnolix.android.lib.scales.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import it.galnolix.android.lib.scales.R;
import it.galnolix.android.lib.scales.ui.viewmodels.ScaleOrderSelectorViewModel;

public class ScaleOrderSelectorFragment extends Fragment {
    private ScaleOrderSelectorViewModel vm;
    private Spinner sort;
    private Switch ascDesc;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.scale_order_selector_fragment, container, false);
        sort = view.findViewById(R.id.scale_order_selector_sort);
        sort.setAdapter(ArrayAdapter.createFromResource(
                getContext(),
                R.array.scale_order_selector_sort,
                android.R.layout.simple_spinner_dropdown_item));
        sort.setOnItemSelectedListener(onItemSelected);
        ascDesc = view.findViewById(R.id.scale_order_selector_asc_desc);
        // A click listener rather than a checked-change listener, so the setChecked call in
        // onAscChanged does not call setAsc back.
        ascDesc.setOnClickListener(onAscDescClicked);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vm = new ViewModelProvider(this).get(ScaleOrderSelectorViewModel.class);
        vm.getSelectedOrder().observe(getViewLifecycleOwner(), onOrderChanged);
        vm.isAsc().observe(getViewLifecycleOwner(), onAscChanged);
    }

    private AdapterView.OnItemSelectedListener onItemSelected = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // Passes the spinner position as the order index, so the item order of the array
            // resource fixes the meaning of each index.
            vm.changeOrder(i);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    private View.OnClickListener onAscDescClicked = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The switch has already toggled when onClick runs, so its new state is read. With asc
            // true the switch is unchecked, a tap checks it, and setAsc(false) follows.
            vm.setAsc(!ascDesc.isChecked());
        }
    };

    private Observer<Integer> onOrderChanged = new Observer<Integer>() {
        @Override
        public void onChanged(Integer integer) {
            sort.setSelection(integer);
        }
    };

    private Observer<Boolean> onAscChanged = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            ascDesc.setChecked(!aBoolean);
        }
    };
}

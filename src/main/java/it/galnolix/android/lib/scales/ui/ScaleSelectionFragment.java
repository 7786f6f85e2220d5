/*
 * Shows the list of scales in a RecyclerView plus a loading view, both driven by
 * ScaleSelectionViewModel. onCreateView inflates the layout and creates the adapter and the
 * loading view. onViewCreated then gets the view model and observes its scales and its loading
 * flag, so the observers, which touch adapter and loading, only run once those exist. Each
 * onResume asks the view model to reload, so the list refreshes whenever the screen comes back to
 * the foreground.
 */
package it.galnolix.android.lib.scales.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import it.galnolix.android.lib.scales.R;
import it.galnolix.android.lib.scales.ui.viewmodels.ScaleSelectionViewModel;

import java.util.List;

public class ScaleSelectionFragment extends Fragment {

    private ScaleSelectionViewModel vm;
    private SelectableScaleAdapter adapter;
    private View loading;

    private final Observer<List<ScaleSelectionViewModel.ScaleViewModel>> onScaleChanged = new
            Observer<List<ScaleSelectionViewModel.ScaleViewModel>>() {
                @Override
                public void onChanged(List<ScaleSelectionViewModel.ScaleViewModel> value) {
                    // Each emitted list replaces the adapter's whole list, and the adapter redraws
                    // every row.
                    adapter.setItems(value);
                }
            };

    private Observer<Boolean> onShowLoad = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean show) {
            // GONE rather than INVISIBLE, so the hidden loading view takes no space in the layout.
            loading.setVisibility(
                    show ? View.VISIBLE : View.GONE
            );
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.scale_selection_fragment, container, false);

        loading = view.findViewById(R.id.scale_selection_fragment_loading);

        RecyclerView list = view.findViewById(R.id.scale_selection_fragment_list);
        list.setAdapter(adapter = new SelectableScaleAdapter());
        list.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is scoped to this fragment, so it outlives a recreated view and keeps its
        // data.
        vm = new ViewModelProvider(this).get(ScaleSelectionViewModel.class);
        // Observing with the view's lifecycle owner stops the observers when the view is destroyed
        // and avoids duplicates when the view is recreated.
        vm.getScales().observe(getViewLifecycleOwner(), onScaleChanged);
        vm.showLoad().observe(getViewLifecycleOwner(), onShowLoad);
    }

    @Override
    public void onResume() {
        super.onResume();
        // vm is assigned in onViewCreated, which runs before onResume.
        vm.reload();
    }
}

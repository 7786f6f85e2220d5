/*
 * Shows a scale as a list of entries. onViewCreated plugs a ScaleAdapter into the entry_list
 * RecyclerView and fetches a fragment-scoped ScaleFragmentViewModel. It then hands the view model
 * the subclass's visitor supplier, observes its entries and calls loadScale. Each published entry
 * list replaces the adapter's whole list.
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
import androidx.recyclerview.widget.RecyclerView;

import it.galnolix.android.lib.scales.R;
import it.galnolix.android.lib.scales.ui.viewmodels.BaseViewModelVisitor;
import it.galnolix.android.lib.scales.ui.viewmodels.ScaleFragmentViewModel;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.EntryViewModel;

import java.util.List;
import java.util.function.Supplier;

public abstract class BaseScaleFragment extends Fragment {
    private ScaleAdapter adapter;
    private ScaleFragmentViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.scale_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((RecyclerView)view.findViewById(R.id.entry_list)).setAdapter(
                adapter = new ScaleAdapter(new DefaultViewHolderBuilder()));
        viewModel = new ViewModelProvider(this).get(ScaleFragmentViewModel.class);
        // Set before loadScale so the supplier is already in place when loading starts.
        viewModel.setViewModelVisitorGenerator(getViewModelGenerator());
        // Observed with the view's lifecycle owner, so updates stop when the view is destroyed and
        // start again with a new view. The adapter is assigned above, before any update can
        // arrive.
        viewModel.getEntries().observe(getViewLifecycleOwner(), onEntriesChanged);
        viewModel.loadScale();
    }

    private final Observer<List<EntryViewModel>> onEntriesChanged = new Observer<List<EntryViewModel>>() {
        @Override
        public void onChanged(List<EntryViewModel> entryViewModels) {
            adapter.setEntries(entryViewModels);
        }
    };

    protected abstract Supplier<BaseViewModelVisitor> getViewModelGenerator();
}

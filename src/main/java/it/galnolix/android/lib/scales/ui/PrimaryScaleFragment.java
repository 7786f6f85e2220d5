/*
 * Shows the primary list of a primary/detail screen from the PrimaryDetailViewModel shared through
 * the host activity, which DetailScaleFragment also uses. Each update of the primary entries
 * replaces the adapter's list, and the fragment starts no load itself.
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
import it.galnolix.android.lib.scales.ui.viewmodels.PrimaryDetailViewModel;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.EntryViewModel;

import java.util.List;

public class PrimaryScaleFragment extends Fragment {
    private ScaleAdapter adapter;
    private PrimaryDetailViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.scale_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView root = view.findViewById(R.id.entry_list);
        root.setAdapter(adapter = new ScaleAdapter(new DefaultViewHolderBuilder()));
        // Scoped to the activity rather than this fragment, so the model outlives this view and
        // both panes read the one instance.
        viewModel = new ViewModelProvider(requireActivity()).get(PrimaryDetailViewModel.class);
        // Observing with the view lifecycle owner ties delivery to this view; a recreated view
        // registers again and receives the latest list.
        viewModel.getPrimaryEntries().observe(getViewLifecycleOwner(), onPrimaryChanged);
    }

    private final Observer<List<EntryViewModel>> onPrimaryChanged = new Observer<List<EntryViewModel>>() {
        @Override
        public void onChanged(List<EntryViewModel> entryViewModels) {
            adapter.setEntries(entryViewModels);
        }
    };
}

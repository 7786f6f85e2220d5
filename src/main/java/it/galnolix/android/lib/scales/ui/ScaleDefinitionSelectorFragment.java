/*
 * Lists selectable scale definitions from a fragment-scoped ScaleDefinitionSelectorViewModel in a
 * RecyclerView with vertical dividers. onCreateView wires the adapter into the view, and
 * onViewCreated subscribes to the definitions and asks the view model to reload. Every delivered
 * list is logged and handed to the adapter.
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
import it.galnolix.android.lib.scales.ScaleContext;
import it.galnolix.android.lib.scales.ui.viewmodels.ScaleDefinitionSelectorViewModel;

import java.util.List;

public class ScaleDefinitionSelectorFragment extends Fragment{
    private ScaleDefinitionSelectorViewModel vm;
    /**
     * Created with the fragment, not the view, so the same adapter is reattached when the view is
     * recreated.
     */
    private final SelectableScaleDefinitionAdapter adapter = new SelectableScaleDefinitionAdapter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.scale_definition_selector_layout, container, false);
        // The layout's root must itself be the RecyclerView; any other root makes this cast throw
        // ClassCastException.
        RecyclerView rv = (RecyclerView)view;
        rv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        rv.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vm = new ViewModelProvider(this).get(ScaleDefinitionSelectorViewModel.class);
        vm.getScaleDefinitions().observe(getViewLifecycleOwner(), onDefsChanged);
        // Reload is requested after observing, so the result reaches onDefsChanged. It runs on
        // every new view, not only the first.
        vm.reload();
    }

    private final Observer<List<ScaleDefinitionSelectorViewModel.SelectableScaleDefinitionViewModel>> onDefsChanged = new Observer<List<ScaleDefinitionSelectorViewModel.SelectableScaleDefinitionViewModel>>() {
        @Override
        public void onChanged(List<ScaleDefinitionSelectorViewModel.SelectableScaleDefinitionViewModel> selectableScaleDefinitionViewModels) {
            ScaleContext.logger.logInfo("Loaded");
            adapter.setData(selectableScaleDefinitionViewModels);
        }
    };
}

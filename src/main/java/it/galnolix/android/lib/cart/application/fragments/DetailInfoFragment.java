/*
 * Displays a list of RowType rows in a RecyclerView, fed by a LiveData that an outside view model
 * supplies. setDataProvider starts observing with the view's lifecycle owner, and each emission
 * clears and refills the list the adapter already holds, then redraws it. getViewLifecycleOwner
 * throws when the fragment has no view, so setDataProvider has to be called after onCreateView.
 */
package it.galnolix.android.lib.cart.application.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.application.adapters.DetailInfoAdapter;
import it.galnolix.android.lib.cart.viewmodel.RowType;

import java.util.ArrayList;
import java.util.List;

public class DetailInfoFragment extends Fragment {
    public interface DetailInfoDataViewModel {
        LiveData<List<RowType>> getInfos();
    }

    // ViewModel viene passato dall'esterno
    private DetailInfoDataViewModel dataProvider;

    // Lista dei dati
    private List<RowType> items = new ArrayList<>();
    /**
     * The adapter keeps this same list object, so the list must be changed in place; assigning a
     * new list to items would leave the adapter showing the old one.
     */
    private DetailInfoAdapter adapter = new DetailInfoAdapter(items);
    private RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_detail_info, container, false);
        recyclerView = rootView.findViewById(R.id.fragment_detail_info_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    public void setDataProvider(DetailInfoDataViewModel viewModel) {
        dataProvider = viewModel;
        // The observation ends on its own when this fragment's view is destroyed.
        dataProvider.getInfos().observe(getViewLifecycleOwner(), onDataChanged);
    }

    private Observer<List<RowType>> onDataChanged = new Observer<List<RowType>>() {
        @Override
        public void onChanged(List<RowType> rowTypes) {

            Log.i("DetailInfoFragment", "Updating data");

            // The old rows are cleared first so that each emission fully replaces the list instead
            // of adding to it.
            items.clear();

            items.addAll(rowTypes);

            adapter.notifyDataSetChanged();
        }
    };
}

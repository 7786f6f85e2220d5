/*
 * Shows the documents list from an activity-scoped view model and reloads it whenever the fragment
 * resumes or the sort order changes. Because it extends the platform Fragment, it keeps its own
 * LifecycleRegistry, advanced in each lifecycle callback, so LiveData can observe with the
 * fragment as owner. The view model loads items in the background and publishes them; the observer
 * copies them into the adapter and redraws. The host activity must be a FragmentActivity and
 * implement the document selection callback.
 */
package it.galnolix.android.osscart.osscommunication.documents;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import it.galnolix.android.osscart.HeaderFragment;
import it.galnolix.android.osscart.R;

import java.util.List;

public class NewDocumentFragment extends Fragment implements HeaderFragment.OnSortChangeListener, LifecycleOwner {

    private NewDocumentAdapter adapter;
    private NewDocumentFragmentViewModel vm;
    private RecyclerView list;
    /**
     * Backs getLifecycle(); LiveData delivers to the observer only while this is STARTED or
     * RESUMED.
     */
    private LifecycleRegistry lifecycleRegistry;

    private Observer<List<ListItemViewModel>> onItemsChanged = new Observer<List<ListItemViewModel>>() {
        @Override
        public void onChanged(List<ListItemViewModel> listItemViewModels) {
            adapter.setVms(listItemViewModels);
            // A full refresh, since setVms replaces every item and reports no finer changes.
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleRegistry = new LifecycleRegistry(this);
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
    }

    @Override
    public void onDestroy() {
        // Moving to DESTROYED makes LiveData remove the observer.
        lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Stepping back to STARTED before pausing mirrors the usual move down from RESUMED.
        lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
        // The view model was obtained in onViewCreated, which comes earlier, so it exists when
        // this reload runs.
        reloadVm();
    }

    private void reloadVm() {
        // The activity is passed as the listener on every reload, so clicks reach the current
        // host.
        vm.reload((DocumentsFrag.OnDocumentSelectedListener)getActivity());
    }

    @Override
    public void onStop() {
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.document_fragment, container, false);
        list = v.findViewById(R.id.document_fragment_list);
        adapter = new NewDocumentAdapter();
        list.setAdapter(adapter);
        return v;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        // Scoped to the activity, so the same view model and its order flag outlive this
        // fragment's view.
        vm = new ViewModelProvider((FragmentActivity) getActivity()).get(NewDocumentFragmentViewModel.class);
        vm.getItems().observe(this, onItemsChanged);
        super.onViewCreated(v, savedInstanceState);
    }

    @Override
    public void onAscSorting(int position) {
        // The order is set before reloading so the new load sorts with it.
        vm.setDescOrder(false);
        reloadVm();
    }

    @Override
    public void onDescSorting(int position) {
        vm.setDescOrder(true);
        reloadVm();
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }
}

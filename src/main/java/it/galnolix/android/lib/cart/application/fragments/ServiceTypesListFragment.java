/*
 * Lists the available service types and broadcasts the user's choice through EventBusManager.
 * Types come from ServiceTypesLoader into the adapter. An empty result still sends a selection
 * holding -1, so listeners are told that nothing can be chosen. Layout update and reset events on
 * the bus trigger a new query, and the subtitle is set when the view is created.
 */
package it.galnolix.android.lib.cart.application.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import it.galnolix.android.lib.base.application.events.BaseEvent;
import it.galnolix.android.lib.base.application.events.ResetLayoutEvent;
import it.galnolix.android.lib.base.application.events.UpdateLayoutEvent;
import it.galnolix.android.lib.base.application.fragments.BaseFragment;
import it.galnolix.android.lib.base.application.recyclerview.RecyclerViewListener;
import it.galnolix.android.lib.base.util.ActionBarUtils;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.application.adapters.ServiceTypesAdapter;
import it.galnolix.android.lib.cart.application.events.EventBusManager;
import it.galnolix.android.lib.cart.application.loaders.ServiceTypesLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServiceTypesListFragment extends BaseFragment implements RecyclerViewListener, LoaderManager.LoaderCallbacks<List<Object>> {

    public static final String TAG_FRAG_SERVICE_TYPES = "TAG_FRAG_SERVICE_TYPES";
    protected static final int LOADER_SERVICE_TYPES_ID = 0;

    protected ServiceTypesAdapter mListAdapter;


    public static ServiceTypesListFragment newInstance () {
        return new ServiceTypesListFragment();
    }


    @Override
    public View onCreateView (@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_types, container, false);

        // The adapter is created and connected before the loader starts, because onLoadFinished
        // writes into it.
        mListAdapter = new ServiceTypesAdapter();
        mListAdapter.setContext(getContext());
        mListAdapter.setItemClickListener(this);

        getLoaderManager().initLoader(LOADER_SERVICE_TYPES_ID, null, this);

        // Sets the action bar subtitle, if this fragment's host allows it, each time the view is
        // created.
        ActionBarUtils.trySetSubtitle(this, R.string.service_title);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView mRecyclerView = view.findViewById(android.R.id.list);
        mRecyclerView.setFocusableInTouchMode(true);
        mRecyclerView.setAdapter(mListAdapter);

        updateVisibilities();
    }

    @NonNull
    @Override
    public Loader<List<Object>> onCreateLoader(int id, @Nullable Bundle args) {
        // Every loader id gets a ServiceTypesLoader, and the fragment enters the loading state
        // first.
        startLoading();
        return new ServiceTypesLoader();
    }

    @Override
    public void onLoadFinished(@NonNull Loader<List<Object>> loader, List<Object> data) {
        // On an empty result the list is cleared and a selection holding only -1 is still
        // broadcast, so listeners do not keep a stale choice.
        if (data.isEmpty()) {
            ArrayList serviceTypes = new ArrayList<>();
            mListAdapter.setData(serviceTypes);
            EventBusManager.sendSelectedServiceTypes(Collections.singleton(-1));
        }
        else  {
            // The result is copied into a new list before it reaches the adapter.
            ArrayList list = new ArrayList<>((data));
            mListAdapter.setData(list);
        }
        stopLoading();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<List<Object>> loader) {
        mListAdapter.clear();
    }

    @Override
    protected void updateVisibilities() {
        FragmentActivity activity = getActivity();
        // The activity may be gone once the fragment is detached. In that case the visibility
        // update is skipped.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateEmptyFragmentVisibility();
                    updateLoadingFragmentVisibility();
                }
            });
        }
    }

    private void updateEmptyFragmentVisibility () {
        setEmptyFragmentContents(getString(R.string.empty_service_types), R.drawable.cart_ic_local_offer_services, true);
        // The empty view appears only when the list is empty and no load is running.
        updateEmptyFragmentVisibility(mListAdapter.getData().size() == 0 && !mIsLoading);
    }

    public void onServiceStatusChanged() {
        // Redraws the existing rows without reloading; it suits status changes that the adapter
        // can show from data it already holds.
        mListAdapter.notifyDataSetChanged();
    }

    public void requery() {
        getLoaderManager().restartLoader(LOADER_SERVICE_TYPES_ID, getArguments(), this);
        // Redraws the current rows at once, while the restarted loader fetches fresh data in the
        // background.
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Negative positions, such as RecyclerView's NO_POSITION of -1, are ignored.
        if(position >= 0) {
            mListAdapter.setSelectedPositionAndNotify(position);
            // Sends the adapter's selection after the click has updated it, so the newly clicked
            // type is included.
            EventBusManager.sendSelectedServiceTypes(mListAdapter.getSelectedServiceTypes());
        }
    }

    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent (BaseEvent event) {
        // Each sticky event is handled at most once for this class: it is checked, acted on, and
        // then marked.
        if (event.shouldClassBeUpdated(getClass())) {
            if(event instanceof UpdateLayoutEvent || event instanceof ResetLayoutEvent)
                requery();
            event.setClassAsUpdated(getClass());
        }
    }
}

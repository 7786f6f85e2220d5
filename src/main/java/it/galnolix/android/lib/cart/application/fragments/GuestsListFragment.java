/*
 * Shows every guest from GuestsLoader in a list and handles choosing one. A click on a guest that
 * is not already selected persists that guest's ANA through CartPreferencesManager, highlights the
 * row and sends a GuestSelectedEvent, which the services screen handles by replacing its guest.
 * Layout update and reset events arriving on the event bus trigger a fresh query. The loader is
 * started while the view is created, and the recycler view is attached to the adapter once the
 * view exists.
 */
package it.galnolix.android.lib.cart.application.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.base.application.events.BaseEvent;
import it.galnolix.android.lib.base.application.events.ResetLayoutEvent;
import it.galnolix.android.lib.base.application.events.UpdateLayoutEvent;
import it.galnolix.android.lib.base.application.fragments.BaseFragment;
import it.galnolix.android.lib.base.application.recyclerview.RecyclerViewListener;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.application.adapters.CartGuestsAdapter;
import it.galnolix.android.lib.cart.application.events.EventBusManager;
import it.galnolix.android.lib.cart.application.loaders.GuestsLoader;
import it.galnolix.android.lib.cart.model.data.GuestData;
import it.galnolix.android.lib.cart.utils.CartPreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuestsListFragment extends BaseFragment
        implements RecyclerViewListener, LoaderManager.LoaderCallbacks<List<Object>> {

    /**
     * Zero is also the loader id in ServiceTypesListFragment. The ids stay separate because each
     * fragment has its own LoaderManager.
     */
    protected static final int GUESTS_LOADER_ID = 0;

    protected CartGuestsAdapter mCartGuestsAdapter;
    /**
     * Holds the adapter position of the chosen guest; -1 means nothing has been chosen in this
     * instance.
     */
    protected int mGuestSelected = -1;

    /**
     * Static, so the value stored by the one-argument newInstance is shared by every instance of
     * this class.
     */
    protected static String sBeaconKey;

    public static String TAG = "it.galnolix.android.libcart.TAG_GUESTS_LIST_FRAGMENT";


    public static GuestsListFragment newInstance () {
        return new GuestsListFragment();
    }

    public static GuestsListFragment newInstance (String beaconKey) {
        sBeaconKey = beaconKey;
        return new GuestsListFragment();
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_guests_list, container, false);
        mCartGuestsAdapter = new CartGuestsAdapter();
        mCartGuestsAdapter.setItemClickListener(this);

        // The adapter must exist before the loader starts, because its results go straight into
        // the adapter.
        getLoaderManager().initLoader(GUESTS_LOADER_ID, null, this);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView mRecyclerView = view.findViewById(android.R.id.list);
        mRecyclerView.setFocusableInTouchMode(true);
        mRecyclerView.setAdapter(mCartGuestsAdapter);
        updateVisibilities();
    }

    @NonNull
    @Override
    public Loader<List<Object>> onCreateLoader(int id, @Nullable Bundle args) {
        if (id == GUESTS_LOADER_ID) {
            // Marks the fragment as loading before the loader is returned, so the empty view stays
            // hidden until onLoadFinished calls stopLoading.
            startLoading();
            return new GuestsLoader();
        }
        return new Loader<>(BaseApplication.getInstance());
    }

    @Override
    public void onLoadFinished(@NonNull Loader<List<Object>> loader, List<Object> data) {
        // The adapter data is replaced with the result, even when empty, and the loading state is
        // cleared.
        if (loader.getId() == GUESTS_LOADER_ID) {
            // The result is copied into a new list before it reaches the adapter.
            ArrayList list = new ArrayList<>((data));
            mCartGuestsAdapter.setData(list);
        }

        stopLoading();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<List<Object>> loader) {
        mCartGuestsAdapter.clear();
    }

    @Override
    public void onItemClick(View view, int position) {
        // A click on the row that is already selected does nothing, so no duplicate event is sent
        // and no redundant preference write happens.
        if (!isGuestAlreadySelected(position)) {
            GuestData item = mCartGuestsAdapter.getSelectedItem();
            mGuestSelected = position;
            // The ANA is persisted before the event is sent, so a screen that reads the preference
            // on resume finds the same guest.
            CartPreferencesManager.getInstance().saveGuestSelectedAna(item.getAna());
            mCartGuestsAdapter.setSelectedPositionAndNotify(position);
            EventBusManager.sendGuestSelectedEvent(item);
        }
    }

    protected boolean isGuestAlreadySelected(int position) {
        return mGuestSelected == position;
    }

    @Override
    public void updateVisibilities() {
        // Posted to the UI thread because callers may run off it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateEmptyFragmentVisibility();
                updateLoadingFragmentVisibility();
            }
        });
    }

    protected void updateEmptyFragmentVisibility () {
        setEmptyFragmentContents(getString(R.string.diary_users_empty_list_text), R.drawable.base_ic_person, true);
        // The empty message and icon are set every time, but shown only when the list is empty and
        // no load is running.
        updateEmptyFragmentVisibility(mCartGuestsAdapter.getData().size() == 0 && !mIsLoading);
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

    public void requery() {
        // Restarting rather than initialising the loader discards cached results and runs a new
        // query with the fragment's arguments.
        getLoaderManager().restartLoader(GUESTS_LOADER_ID, getArguments(), this);
    }


}

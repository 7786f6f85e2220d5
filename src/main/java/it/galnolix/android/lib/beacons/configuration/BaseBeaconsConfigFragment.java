/*
 * Base screen for pairing a detected beacon with an associated item. It shows a grid of beacons, a
 * spinner of filters and a list of associated items, each backed by an adapter that one of three
 * loaders fills through onLoadFinished. Tapping a beacon hides the instructions overlay; tapping
 * an item then shows an undo popup describing the pair and hands both selections to the subclass.
 * While started, the fragment listens on the default EventBus and turns each beacon enter, exit or
 * signal event into one beaconsUpdated call. Subclasses supply the loaders, the filter reaction
 * and what confirming and refreshing do.
 */
package it.galnolix.android.lib.beacons.configuration;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import it.galnolix.android.lib.base.application.events.BaseEvent;
import it.galnolix.android.lib.beacons.R;
import it.galnolix.android.lib.beacons.configuration.adapters.BeaconsAssociatedItemsAdapter;
import it.galnolix.android.lib.beacons.configuration.adapters.BeaconsFilterAdapter;
import it.galnolix.android.lib.beacons.configuration.adapters.BeaconsListAdapter;
import it.galnolix.android.lib.beacons.configuration.beans.BeaconAssociatedItem;
import it.galnolix.android.lib.beacons.configuration.beans.BeaconFilterObject;
import it.galnolix.android.lib.beacons.configuration.beans.BeaconItem;
import it.galnolix.android.lib.beacons.core.BeaconObject;
import it.galnolix.android.lib.beacons.core.events.BeaconEnteredEvent;
import it.galnolix.android.lib.beacons.core.events.BeaconExitedEvent;
import it.galnolix.android.lib.beacons.core.events.BeaconSignalEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseBeaconsConfigFragment extends Fragment implements AdapterView.OnItemClickListener,
                            AdapterView.OnItemSelectedListener, LoaderManager.LoaderCallbacks<List<Object>>,
                            BeaconEnteredEvent.BeaconEnteredEventInterface,
                            BeaconExitedEvent.BeaconExitedEventInterface,
                            BeaconSignalEvent.BeaconSignalEventInterface,
                            UndoPopupWindow.OnUndoListener {

    public static final String TAG = "FRAG_BEACON";

    /**
     * The three loader ids must stay distinct, because onLoadFinished and onLoaderReset route each
     * result to an adapter by this id alone.
     */
    public static final int BEACONS_LOADER_ID = 0;
    public static final int FILTER_LOADER_ID = 1;
    public static final int ASSOCIATED_ITEMS_LOADER_ID = 2;

    /**
     * Starts at 0, so the spinner's first selection callback at index 0 is treated as no change
     * and does not call filterChanged.
     */
    private int mSelectedFilterPosition = 0;
    /**
     * Passed to the adapters' selectItem to clear a selection.
     */
    private int NOT_SET = -1;

    private BeaconsListAdapter mBeaconsAdapter;
    private BeaconsFilterAdapter mFilterAdapter;
    private BeaconsAssociatedItemsAdapter mAssociatedItemsAdapter;
    private RelativeLayout mInstructionsArea;
    private UndoPopupWindow mUndoWindow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.beacon_fragment, container, false);

        final GridView mGridBeacons = root.findViewById(R.id.beacons_gridview);
        mBeaconsAdapter = new BeaconsListAdapter(getActivity());
        mGridBeacons.setAdapter(mBeaconsAdapter);
        mGridBeacons.setOnItemClickListener(this);

        mFilterAdapter = new BeaconsFilterAdapter(getActivity(), R.layout.beacon_spinner_item);
        final Spinner associatedItemsSpinner = root.findViewById(R.id.associated_items_spinner);
        associatedItemsSpinner.setSelection(0, true);
        associatedItemsSpinner.setAdapter(mFilterAdapter);
        associatedItemsSpinner.setOnItemSelectedListener(this);

        final ListView associatedItemsList = root.findViewById(R.id.associated_items_list);
        mAssociatedItemsAdapter = new BeaconsAssociatedItemsAdapter(getActivity());
        associatedItemsList.setAdapter(mAssociatedItemsAdapter);
        associatedItemsList.setOnItemClickListener(this);

        //Instructions area
        mInstructionsArea = root.findViewById(R.id.instructions_area);
        // Setting a listener, even a null one, marks the view clickable. While the overlay is
        // visible it therefore takes touches instead of letting them reach views beneath it.
        mInstructionsArea.setOnClickListener(null);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Loaders start only after onCreateView has built all three adapters, because
        // onLoadFinished writes straight into them.
        super.onViewCreated(view, savedInstanceState);

        //Init loaders!
        getLoaderManager().initLoader(BEACONS_LOADER_ID, null, this);
        getLoaderManager().initLoader(FILTER_LOADER_ID, null, this);
        getLoaderManager().initLoader(ASSOCIATED_ITEMS_LOADER_ID, null, this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration in onStart is matched by unregistration in onStop, so the fragment receives
        // events only while started and is never registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Dismissing the popup also shuts down its timer, so onUndoTimeExpire cannot fire after
        // this fragment's view is gone.
        if(mUndoWindow != null) {
            mUndoWindow.dismiss();
            mUndoWindow = null;
        }
        super.onDestroyView();
    }

    /**
     * Because the subscription is sticky, EventBus delivers the latest matching event again each
     * time onStart registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    @Override
    public void onMessageEvent(BaseEvent _event) {
        // The event is dispatched only when shouldClassBeUpdated accepts this runtime class.
        // Afterwards setClassAsUpdated is called with the same class, whichever branch ran.
        if(_event.shouldClassBeUpdated(getClass())) {
            if(_event instanceof BeaconEnteredEvent) {
                //this is a BeaconEnteredEvent
                onBeaconEntered(((BeaconEnteredEvent) _event).getBeacon());
            } else if(_event instanceof BeaconExitedEvent) {
                //this is a BeaconExitedEvent
                onBeaconExited(((BeaconExitedEvent) _event).getBeacon());
            } else if(_event instanceof BeaconSignalEvent) {
                //this is a BeaconSignalEvent
                onBeaconSignalReceived();
            }

            _event.setClassAsUpdated(getClass());
        }
    }

    @Override
    public void onBeaconEntered(BeaconObject _beacon) {
        beaconsUpdated();
    }

    @Override
    public void onBeaconExited(BeaconObject _beacon) {
        beaconsUpdated();
    }

    @Override
    public void onBeaconSignalReceived() {
        // Entered, exited and signal events all end here, so a subclass gets one refresh hook and
        // does not need to tell them apart.
        beaconsUpdated();
    }

    private void showUndoWindow(String mex){
        View v = getView();
        DisplayMetrics metrics = new DisplayMetrics();
        // Screen height sets the popup offset: on a 1920 px tall display, 1920 / 8 = 240 px above
        // the bottom edge, centred horizontally.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Any popup already showing is dismissed first, so a second confirmation replaces the
        // first one along with its timer.
        hideUndoWindow();
        mUndoWindow = new UndoPopupWindow(mex, this, getContext());
        int yOffset = (metrics.heightPixels / 8);
        mUndoWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, yOffset);
    }

    public void hideUndoWindow(){
        // The dismissal is posted to the UI thread, so this can be called from other threads, for
        // example from the popup's timer callback.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When no popup exists, the null dereference is caught and ignored, which makes
                // this call a no-op.
                try {
                    mUndoWindow.dismiss();
                    mUndoWindow = null;
                } catch(NullPointerException npe) {
                    //do nothing...
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
        // The grid and the list share this listener and are told apart by type. A beacon tap
        // selects it and hides the instructions overlay so the associated items list can be used.
        if(adapterView instanceof GridView) {
            mBeaconsAdapter.selectItem(index);
            setAssociatedItemsListVisibility(true);
        } else if(adapterView instanceof ListView) {
            // An item tap selects the item and shows the overlay again. The undo popup is shown
            // before confirmSelection receives the same pair. If getSelectedItem throws
            // ItemNotAvailableException, neither step completes and a toast is shown instead.
            mAssociatedItemsAdapter.selectItem(index);
            setAssociatedItemsListVisibility(false);

            try {
                setConfirmMessage(mBeaconsAdapter.getSelectedItem(), mAssociatedItemsAdapter.getSelectedItem());
                confirmSelection(mBeaconsAdapter.getSelectedItem(), mAssociatedItemsAdapter.getSelectedItem());
            } catch (ItemNotAvailableException e) {
                showErrorMessage();
            }
        }
    }

    public void showErrorMessage() {
        Toast.makeText(getActivity(), "Elementi non selezionati. Riprovare", Toast.LENGTH_LONG).show();
    }

    public void setConfirmMessage(BeaconItem selectedBeacon, BeaconAssociatedItem associatedItem) {
        String mex;
        // Builds a four-line message from the beacon's MAC address and the item's label. If either
        // argument is null, the error text is used, and the popup is still shown.
        if(selectedBeacon != null && associatedItem != null) {
            mex = "Associato";
            mex += "\n" + selectedBeacon.getBeaconObject().getMacAddress();
            mex += "\ncon";
            mex += "\n" + associatedItem.getLabel();
        } else {
            mex = "Elementi non selezionati. Riprovare";
        }

        showUndoWindow(mex);
    }

    /**
     * The filter changed!
     * @param adapterView
     * @param view
     * @param index
     * @param l
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int index, long l) {
        // Only a real change of index reaches the subclass. The stored index is updated first, and
        // the associated item selection is cleared because it belonged to the previous filter.
        if(mSelectedFilterPosition != index) {
            //Change position, save it to remember it later
            mSelectedFilterPosition = index;
            filterChanged((BeaconFilterObject)adapterView.getItemAtPosition(index));
            clearAssociatedItemsSelection();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        //do nothing
    }

    /**
     * Clears both selections by passing NOT_SET to each adapter.
     */
    public void clearSelection() {
        clearBeaconsListSelection();
        clearAssociatedItemsSelection();
    }

    public void clearAssociatedItemsSelection() {
        mAssociatedItemsAdapter.selectItem(NOT_SET);
    }

    public void clearBeaconsListSelection() {
        mBeaconsAdapter.selectItem(NOT_SET);
    }

    private void setAssociatedItemsListVisibility(boolean shouldBeVisible) {
        // The flag describes the associated items list, so the overlay gets the opposite state:
        // true makes the instructions INVISIBLE, and false makes them VISIBLE.
        mInstructionsArea.setVisibility(shouldBeVisible == false ? View.VISIBLE : View.INVISIBLE);
    }

    /*************************************************************************
     * LOADERS INTERFACE
     *********************************************************************** */
    @Override
    public void onLoadFinished(Loader<List<Object>> loader, List<Object> data) {
        // A null result leaves the matching adapter as it was. Beacon and item results are copied
        // into a new ArrayList before setData, so the adapter does not hold the loader's own list.
        switch (loader.getId()) {

            case BEACONS_LOADER_ID:
                if(data != null) {
                    ArrayList newData = new ArrayList(data);
                    mBeaconsAdapter.setData(newData);
                }

                break;

            case ASSOCIATED_ITEMS_LOADER_ID:
                if(data != null) {
                    ArrayList newData = new ArrayList(data);
                    mAssociatedItemsAdapter.setData(newData);
                }

                break;

            case FILTER_LOADER_ID:
                // Unlike the other two, the filter spinner is only replaced by a non-empty result,
                // so an empty load keeps the previous filter entries.
                if (data != null && !data.isEmpty()) {
                    ArrayList newData = new ArrayList(data);
                    mFilterAdapter.clear();
                    mFilterAdapter.addAll(newData);
                }

                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<List<Object>> loader) {
        // When a loader is reset, the adapter filled by that loader id is cleared.
        switch (loader.getId()) {
            case BEACONS_LOADER_ID:
                mBeaconsAdapter.clear();
                break;

            case ASSOCIATED_ITEMS_LOADER_ID:
                mAssociatedItemsAdapter.clear();
                break;

            case FILTER_LOADER_ID:
                mFilterAdapter.clear();
                break;
        }
    }
    /** ENDS LOADERS INTERFACE *************************************************************************** */


    /** ABSTRACT METHODS *************************************************************************** */

    /**
     * Confirm the couple beacon-associated item
     * @param beacon item
     * @param associatedItem
     */
    public abstract void confirmSelection(BeaconItem beacon, BeaconAssociatedItem associatedItem);

    /**
     * When the beacons change!
     */
    public abstract void beaconsUpdated();

    /**
     * The filter changed!
     * @param filterObject
     */
    public abstract void filterChanged(BeaconFilterObject filterObject);

    /**
     * Subclasses must create a loader for each of the three ids started in onViewCreated; any
     * other id is ignored by the callbacks.
     */
    @Override
    public abstract Loader<List<Object>> onCreateLoader(int i, Bundle bundle);
}

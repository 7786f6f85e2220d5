/*
 * Lists alerts from an AlertsLoader in an AlertsAdapter, with a two-entry spinner that chooses
 * which set the loader fetches. Alerts are sorted by getSince in the chosen order. A filter
 * change, a sort-order event, an UpdateLayoutEvent and a ResetLayoutEvent all end in
 * restartLoader, and onLoadFinished sorts the result and hands it to the adapter. A tap on an
 * alert not yet marked marks it temp done through AlertsDataBuilder. A long press opens a popup
 * whose click toggles monitoring for the pressed alert, using the position saved in a field
 * between the two callbacks. Both actions reload this list and broadcast a layout update.
 */
package it.galnolix.android.lib.cart.application.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SwitchCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import it.galnolix.android.lib.base.application.events.BaseEvent;
import it.galnolix.android.lib.base.application.events.ResetLayoutEvent;
import it.galnolix.android.lib.base.application.events.UpdateLayoutEvent;
import it.galnolix.android.lib.base.application.fragments.BaseFragment;
import it.galnolix.android.lib.base.application.recyclerview.RecyclerViewBaseAdapter;
import it.galnolix.android.lib.base.application.recyclerview.RecyclerViewListener;
import it.galnolix.android.lib.base.util.ActionBarUtils;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.application.adapters.AlertsAdapter;
import it.galnolix.android.lib.cart.application.events.EventBusManager;
import it.galnolix.android.lib.cart.application.events.comm_diary.SortOrderSelectedEvent;
import it.galnolix.android.lib.cart.application.fragments.comm_diary.HeaderFragment;
import it.galnolix.android.lib.cart.application.loaders.AlertsLoader;
import it.galnolix.android.lib.cart.model.builders.AlertsDataBuilder;
import it.galnolix.android.lib.cart.model.data.AlertData;
import it.galnolix.android.lib.photo.utils.PhotoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlertsFrag extends BaseFragment implements
        SortOrderSelectedEvent.SortOrderInterface,
        LoaderManager.LoaderCallbacks<List<Object>>,
        RecyclerViewListener,
        UpdateLayoutEvent.UpdateLayoutInterface,
        AdapterView.OnItemSelectedListener, RecyclerViewBaseAdapter.OnItemLongClickListener,
        PopupMenu.OnMenuItemClickListener, ResetLayoutEvent.ResetLayoutInterface
{
    public static final String TAG = "ALERTS_FRAG";

    private static final int LOADER_ALERT_ID = 0;

    /**
     * Starts descending. onSortOrderChange replaces it, and the comparator in onLoadFinished reads
     * it on every load.
     */
    private int dataSortOrder = SortOrderSelectedEvent.ORDER_DESC;

    private AlertsAdapter mListAdapter;

    /**
     * mAlertPositionLongClickSelected is written by onItemLongClick and read by onMenuItemClick.
     * mItemFilterSelected is the spinner index, and 0 makes onCreateLoader build
     * AlertsLoader(true).
     */
    private int mAlertPositionLongClickSelected, mItemFilterSelected;
    private AppCompatSpinner mAlertsFilter;

    public static AlertsFrag newInstance() {
        return new AlertsFrag();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);

        HeaderFragment headerFragment = HeaderFragment.newInstance(R.layout.cart_alerts_header, new int[] { R.id.comm_date });

        // The header is added only when the frame holds no fragment. Without this check,
        // recreating the view while the child manager still holds a header would add a second one.
        if (getChildFragmentManager().findFragmentById(R.id.comm_frag_frame) == null)
            getChildFragmentManager().beginTransaction().add(R.id.comm_frag_frame, headerFragment).commit();

        // Setup filters
        View filtersHolder = view.findViewById(R.id.frag_filters);
        filtersHolder.setVisibility(View.VISIBLE);

        // The shared filter layout also has a guest switch and a profile spinner; both are hidden
        // here, and only the zone spinner is used as the alert filter.
        SwitchCompat uiSwitchMealConsumed = filtersHolder.findViewById(R.id.id_guest_switch);
        uiSwitchMealConsumed.setVisibility(View.GONE);

        AppCompatSpinner uiProfileSpinner = filtersHolder.findViewById(R.id.id_turns_spinner_filter);
        uiProfileSpinner.setVisibility(View.GONE);

        ImageView imgSpinnerProfile = view.findViewById(R.id.id_zone_spinner_icon);
        PhotoUtils.getInstance(getContext())
                .setPhotoToImageView(imgSpinnerProfile, new File(""), R.drawable.cart_ic_filter_list, true);

        mAlertsFilter = filtersHolder.findViewById(R.id.id_zone_spinner_filter);
        mAlertsFilter.setSelected(true);
        mAlertsFilter.setSelection(1, true);
        // The listener is attached before any adapter exists. onItemSelected ignores a position
        // equal to mItemFilterSelected, so the selection calls made during setup do not trigger
        // extra reloads.
        mAlertsFilter.setOnItemSelectedListener(this);

        // Hide FAB
        FloatingActionButton fab = view.findViewById(R.id.fab);
        fab.hide();

        mListAdapter = new AlertsAdapter(getActivity());
        mListAdapter.setItemClickListener(this);
        mListAdapter.setItemLongClickListener(this);

        // initLoader calls onCreateLoader when no loader with this id exists yet. At that point
        // mItemFilterSelected is still 0 on first creation, so active alerts are requested.
        getLoaderManager().initLoader(LOADER_ALERT_ID, null, this);
        return view;
    }

    @Override

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(android.R.id.list);
        recyclerView.setFocusableInTouchMode(true);

        recyclerView.setAdapter(mListAdapter);

        // The index matters: position 0 ("Attive") gives mItemFilterSelected 0 and
        // AlertsLoader(true), and position 1 ("Inattive") gives false.
        String[] filters = new String[] {"Attive", "Inattive"};
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                getContext(), android.R.layout.simple_list_item_1, filters);
        mAlertsFilter.setAdapter(spinnerArrayAdapter);
        mAlertsFilter.setSelected(true);
        // Selecting 0 here matches the initial value of mItemFilterSelected, so the spinner and
        // the loaded set start in agreement.
        mAlertsFilter.setSelection(0, true);

        ActionBarUtils.trySetSubtitle(this, R.string.alerts_title);

        updateVisibilities();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The cast assumes every item the loader delivered is an AlertData.
        AlertData alertData = (AlertData) mListAdapter.getItem(position);

        // Only alerts not yet temp done are changed, so a second tap on the same alert does
        // nothing. updateLayout reloads this list, and the broadcast lets other subscribers
        // refresh.
        if (!alertData.isTempDone()) {
            AlertsDataBuilder.getInstance().setAlertAsTempDone(alertData.get_id());
            updateLayout();
            EventBusManager.sendLayoutUpdateEvent();
        }
    }

    /*----------------------------
    Loader Callbacks
    ------------------------------*/
    @Override
    public Loader<List<Object>> onCreateLoader(int i, Bundle bundle) {
        // The loading state starts here and is stopped in onLoadFinished.
        // updateEmptyFragmentVisibility relies on that state to avoid showing the empty view
        // mid-load.
        startLoading();
        // This reads mItemFilterSelected at creation time, which is why filter changes must go
        // through restartLoader rather than reuse the old loader.
        return new AlertsLoader(mItemFilterSelected == 0);
    }

    @Override
    public void onLoadFinished(Loader<List<Object>> loader, List<Object> list) {

        // Sorts in place by getSince. For example, with ORDER_ASC an alert with since 5 comes
        // before one with 9, and any other order value puts 9 first. Equal values return 0, and
        // Collections.sort is stable, so ties keep the loader's order.
        Collections.sort(list, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                if(((AlertData)o1).getSince() == ((AlertData)o2).getSince()) {
                    return 0;
                }

                if(((AlertData)o1).getSince() < ((AlertData)o2).getSince())
                    return dataSortOrder == SortOrderSelectedEvent.ORDER_ASC ? -1 : 1;

                return dataSortOrder == SortOrderSelectedEvent.ORDER_ASC ? 1 : -1;
            }
        });

        // The cast requires the loader to return an ArrayList; any other List type would throw
        // ClassCastException here.
        mListAdapter.setData((ArrayList<Object>) list);

        stopLoading();
    }

    @Override
    public void onLoaderReset(Loader<List<Object>> loader) {
        // Empties the adapter when the loader is reset, so the list no longer shows that loader's
        // data.
        mListAdapter.clear();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(BaseEvent event) {
        // The event is acted on only when shouldClassBeUpdated accepts this class. Afterwards
        // setClassAsUpdated marks that class on the event object, whichever branch ran.
        if (event.shouldClassBeUpdated(this.getClass())) {
            if (event instanceof UpdateLayoutEvent)
                updateLayout();
            else if (event instanceof ResetLayoutEvent)
                resetLayout();
            else if (event instanceof SortOrderSelectedEvent) {
                onSortOrderChange(((SortOrderSelectedEvent) event).getOrder());
            }

            event.setClassAsUpdated(this.getClass());
        }
    }

    @Override
    public void onSortOrderChange(int order) {
        this.dataSortOrder = order;
        // The sort order is stored before reloading, because the comparator reads the field only
        // when the new load finishes.
        updateLayout();
    }

    @Override
    public void updateLayout() {
        // Delegating here means an update, a reset, a filter change and a sort change all take the
        // same restartLoader path.
        resetLayout();
    }

    @Override
    public void resetLayout() {
        // restartLoader drops the current loader and calls onCreateLoader again, so the current
        // filter value is read. The arguments bundle passed here is not used by onCreateLoader.
        getLoaderManager().restartLoader(LOADER_ALERT_ID, getArguments(), this);
    }

    @Override
    protected void updateVisibilities() {
        // Both visibility updates touch views, so they are posted to the activity's UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateEmptyFragmentVisibility();
                updateLoadingFragmentVisibility();
            }
        });
    }

    private void updateEmptyFragmentVisibility() {
        setEmptyFragmentContents(getString(R.string.empty_alerts), R.drawable.base_ic_warning, true);
        // The empty view appears only when the adapter holds no items and no load is running, so
        // an empty list during a reload does not show the empty message.
        super.updateEmptyFragmentVisibility(mListAdapter.getData().size() == 0 && !mIsLoading);
    }

    /*-----------------------------------------------------
     * Filter clicks
     * ----------------------------------------------------*/
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Reloading only on a real change avoids a restart when the spinner reports the position
        // that is already active.
        if (mItemFilterSelected != position) {
            mItemFilterSelected = position;
            mAlertsFilter.setSelection(mItemFilterSelected, true);
            updateLayout();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /*-----------------------------------------------------
     * Popup Menu
     * ----------------------------------------------------*/
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Uses the position saved by the long press that opened this popup. Whichever menu item is
        // clicked, the action is always to toggle monitoring.
        AlertData data = (AlertData) mListAdapter.getItem(mAlertPositionLongClickSelected);

        AlertsDataBuilder.getInstance().changeMonitoringStatus(data.get_id());

        updateLayout();
        EventBusManager.sendLayoutUpdateEvent();
        return true;
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // The position is saved because onMenuItemClick receives only the MenuItem and has no
        // other way to find the alert.
        mAlertPositionLongClickSelected = position;

        Context context = getContext();

        PopupMenu popupMenu = new PopupMenu(context, view);
        popupMenu.inflate(R.menu.alerts_menu_popup);
        popupMenu.setOnMenuItemClickListener(this);

        MenuItem itemIconUpdate = popupMenu.getMenu().findItem(R.id.id_menu_alert_monitoring_status);

        AlertData alertData = (AlertData) mListAdapter.getItem(position);

        // An active alert gets the on toggle tinted base_success and the monitor title; an
        // inactive one gets the off toggle in the primary text color and the not-monitor title.
        itemIconUpdate.setIcon(
                PhotoUtils.getInstance(context).colorizeResMutateImage(
                        alertData.isMonitoringActive() ? R.drawable.cart_ic_toggle_on : R.drawable.cart_ic_toggle_off,
                        true,
                        alertData.isMonitoringActive() ? R.color.base_success : R.color.base_primary_text
                )
        );
        itemIconUpdate.setTitle(alertData.isMonitoringActive() ? R.string.menu_popup_title_alert_monitor : R.string.menu_popup_title_alert_not_monitor);

        MenuBuilder menuBuilder = (MenuBuilder) popupMenu.getMenu();
        // The PopupMenu is used only to inflate the menu. It is shown through MenuPopupHelper with
        // setForceShowIcon so that the tinted toggle icon is displayed.
        MenuPopupHelper optionsMenu = new MenuPopupHelper(context, menuBuilder, view);
        optionsMenu.setForceShowIcon(true);

        optionsMenu.show();
    }
}

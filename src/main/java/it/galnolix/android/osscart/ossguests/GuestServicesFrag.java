/*
 * Lists the services of one guest, filtered by time period, zone and the service types the user
 * may see, on top of the ServicesFrag list handling. Two extra loaders fill the time-period and
 * zone spinners, and when their cursors arrive each spinner is positioned on the period or zone
 * saved in OssCartPreferences. Picking a spinner entry saves the choice to the preferences, calls
 * requery(), and tells the host activity through OnFilterChangedListener. The service query itself
 * comes from genSelectionUri and genSelection, which read mGuestId and mServicesTimePeriodId, so
 * those fields must be set before requery() runs. In a community-center setup the zone spinner is
 * hidden and its adapter is never created.
 */
package it.galnolix.android.osscart.ossguests;

import android.app.Activity;
import android.content.ContentUris;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import it.galnolix.android.osscart.OssCartPreferences;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.custom.ServiceSimpleCursorAdapter;
import it.galnolix.android.osscart.custom.SpinnerSimpleCursorAdapter;
import it.galnolix.android.osscart.info.GuestInfo;
import it.galnolix.android.osscart.info.ServiceTypeInfo;
import it.galnolix.android.osscart.model.builders.ServiceTypesProfilesRelDataBuilder;
import it.galnolix.android.osscart.ossservices.ServicesFrag;
import it.galnolix.android.osscart.ossservices.ServicesSortActivity;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.android.osscart.utils.OssFormatter;

/**
 * This fragment displays the service list associated to the parameter guest.
 */
public class GuestServicesFrag extends ServicesFrag implements AdapterView.OnItemSelectedListener,
        CompoundButton.OnCheckedChangeListener, SimpleCursorAdapter.ViewBinder {

    /*
     * OnFilterChangedListener
     */
    public interface OnFilterChangedListener {
        /**
         * Called after a different time period is picked in the spinner, with that row's id.
         */
        public void onTimePeriodSelected(long id);

        /**
         * Called after a different zone is picked, with the zone id narrowed to int.
         */
        public void onTZoneSelected(int id);

        /**
         * Called with the new state of the to-do switch, only when it differs from the last state
         * seen.
         */
        public void onTodoServicesSwitched(boolean todoSelected);
    }

    private static final String EXTRA_GUEST_ID = "it.galnolix.android.osscart.EXTRA_GUEST_ID";
    /**
     * Argument key for the flag that, when true, drops time periods whose is_for_endpoints column
     * is set from the spinner query.
     */
    private static final String EXTRA_HIDE_ENDPOINTS_TIME_PERIODS="it.galnolix.android.osscart.EXTRA_ONLY_TURNS";

    /**
     * Loader ids handled in this class; any other id is passed to ServicesFrag, so these must not
     * clash with the base class's own loader ids.
     */
    private static final int LOADER_TIME_PERIODS_ID = 1;
    private static final int LOADER_TZONES_ID = 2;

    /**
     * -1 means no guest; then the add and all-done menu items are hidden and genSelectionUri falls
     * back to time period 0.
     */
    private long mGuestId;
    private Spinner mTimePeriodsSpinner;
    private SimpleCursorAdapter mTimePeriodsSpinnerAdapter;
    private Spinner mZonesSpinner;
    private SimpleCursorAdapter mZonesSpinnerAdapter;
    private TextView mFilterSummaryTextView;
    /**
     * Selected time period id; Long.MAX_VALUE stands for all time periods, which also turns off
     * the guest-specific URI and the summary update.
     */
    private long mServicesTimePeriodId;
    /**
     * Whether the selected time period is a turn, read from the tag setViewValue stores on each
     * spinner row.
     */
    private boolean mIsTimePeriodTurn;
    private boolean mIsTodoServicesFilterOn;
    private OnFilterChangedListener mOnFilterChangedListener;
    /**
     * Defaults to true; onCreate replaces it from the arguments and keeps true if the flag is
     * missing.
     */
    private boolean hideEndpointTimePeriods = true;

    /**
     * @return a new instance of the fragment
     */
    public static GuestServicesFrag newInstance(long id, boolean hideEndpointTimePeriods) {
        Bundle args = new Bundle(1);
        args.putLong(EXTRA_GUEST_ID, id);
        args.putBoolean(EXTRA_HIDE_ENDPOINTS_TIME_PERIODS, hideEndpointTimePeriods);
        GuestServicesFrag f = new GuestServicesFrag();
        f.setArguments(args);
        return f;
    }

    public GuestServicesFrag() {
        super();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Fragment#onAttach(android.app.Activity)
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host activity is optional as a listener; if it does not implement
        // OnFilterChangedListener the field stays null.
        try {
            mOnFilterChangedListener = (OnFilterChangedListener) activity;
        } catch (ClassCastException e) {
            // The implementation will not be used
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this call onCreateOptionsMenu is never invoked.
        setHasOptionsMenu(true);

        // Save passed in arguments
        Bundle args = getArguments();
        if (args != null) {
            // Get the passed in guest's id
            mGuestId = args.getLong(EXTRA_GUEST_ID, -1);
        } else {
            mGuestId = -1;
        }

        hideEndpointTimePeriods = args != null ? args.getBoolean(EXTRA_HIDE_ENDPOINTS_TIME_PERIODS, true) : true;

        // Save some preferences
        mServicesTZone = OssCartPreferences.getInstance().getLastZone();
        if (mServicesTZone < 0) {
            // All the zones...
            mServicesTZone = 0;
        }
        mServicesTimePeriodId = OssCartPreferences.getInstance().getLastTurn();
        // A negative saved period becomes Long.MAX_VALUE, which the time-period query leaves out
        // of the spinner, so the lookup in onLoadFinished finds no match and the spinner falls
        // back to its first row.
        if (mServicesTimePeriodId < 0) {
            // All the time periods...
            mServicesTimePeriodId = Long.MAX_VALUE;
        }
        // The turn flag is restored together with the period, so onListItemClick passes a matching
        // pair even before any spinner selection.
        mIsTimePeriodTurn = OssCartPreferences.getInstance().getLastIsTurn();
        // The to-do switch always starts off; its state is not saved to the preferences.
        mIsTodoServicesFilterOn = false;

        // Alloc the adapters
        Activity act = getActivity();
        // Adapters start without a cursor; the loaders supply one through swapCursor in
        // onLoadFinished. Only descr is bound, but the query fetches is_turn right after it, which
        // setViewValue reads at columnIndex + 1.
        mTimePeriodsSpinnerAdapter = new SimpleCursorAdapter(act, R.layout.row_spinner_time_periods, null,
                new String[]{"descr"}, new int[]{R.id.id_time_period_descr}, 0);
        mTimePeriodsSpinnerAdapter.setViewBinder(this);
        if (!OssCartPreferences.getInstance().isCommunityCenterConfigured()) {
            // The zone adapter exists only outside community-center setups, which is why each
            // later use of it checks the same preference first.
            mZonesSpinnerAdapter = new SpinnerSimpleCursorAdapter(act, R.layout.row_spinner_zone_selected,
                    R.layout.row_spinner_zones, new String[]{"color", "type",
                    "descr"}, new int[]{R.id.id_zone_color, R.id.id_zone_type, R.id.id_zone_descr});
            mZonesSpinnerAdapter.setViewBinder(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_guest_services, container, false);

        TextView tv = v.findViewById(android.R.id.empty);
        tv.setText(R.string.empty_service_list);

        // Keep a reference to the text view
        mFilterSummaryTextView = v.findViewById(R.id.id_filter_summary);

        // Get references to the upper bar fields
        mTimePeriodsSpinner = v.findViewById(R.id.id_time_periods);
        mZonesSpinner = v.findViewById(R.id.id_zones);
        // The to-do switch is wired to a listener only; no reference to it is kept.
        Switch s = v.findViewById(R.id.id_guests_filter);

        // Register the listeners
        mTimePeriodsSpinner.setOnItemSelectedListener(this);
        s.setOnCheckedChangeListener(this);
        // Zone selection events are registered only when the zone spinner is shown.
        if (!OssCartPreferences.getInstance().isCommunityCenterConfigured()) {
            mZonesSpinner.setVisibility(View.VISIBLE);
            mZonesSpinner.setOnItemSelectedListener(this);
        } else {
            mZonesSpinner.setVisibility(View.GONE);
        }

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Assign the adapters
        mTimePeriodsSpinner.setAdapter(mTimePeriodsSpinnerAdapter);
        if (!OssCartPreferences.getInstance().isCommunityCenterConfigured()) {
            mZonesSpinner.setAdapter(mZonesSpinnerAdapter);
        }

        // Update the summary
        updateFilterSummary();

        // Start the loaders
        getLoaderManager().initLoader(LOADER_TIME_PERIODS_ID, null, this);
        // Both spinner loaders start after the adapters are attached, so onLoadFinished can swap
        // cursors into them. The host must be a ServicesSortActivity, since the header view is
        // passed to its initSortActivity next.
        getLoaderManager().initLoader(LOADER_TZONES_ID, null, this);

        // To init the columns layout
        ((ServicesSortActivity) getActivity()).initSortActivity(getView().findViewById(R.id.id_frag_header));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.fragment_guest_services_menu, menu);

        // Set the visibility of the menu items
        boolean guestOK = mGuestId != -1;

        // Adding a service and marking all done need a concrete guest, so both items are hidden
        // while mGuestId is -1; the null checks cover a menu resource without either item.
        MenuItem mi = menu.findItem(R.id.id_menu_add_service);
        if (mi != null) {
            mi.setVisible(guestOK);
        }

        mi = menu.findItem(R.id.id_menu_all_done);
        if (mi != null) {
            mi.setVisible(guestOK);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Loader<Cursor> cl;
        Activity act = getActivity();

        switch (id) {
            // The reserved id 9223372036854775807 is Long.MAX_VALUE, the all-periods marker, so
            // that row never appears in either variant of the selection.
            case LOADER_TIME_PERIODS_ID:
                // Exclude the time period with the reserved id
                String sl = hideEndpointTimePeriods ? "_id<>9223372036854775807 AND is_for_endpoints is null"
                        : "_id<>9223372036854775807";

                // Column order _id, descr, is_turn, to_time is relied on: onLoadFinished reads the
                // id at index 0 and setViewValue reads is_turn right after descr.
                cl = new CursorLoader(act, OssDatabase.TimePeriods.CONTENT_URI,
                        new String[]{"_id",
                                "descr", "is_turn",
                                "to_time"}, sl, null, null);

                break;
            case LOADER_TZONES_ID:
                StringBuilder sb = new StringBuilder();
                OssCartPreferences cp = OssCartPreferences.getInstance();
                // The group with id 0 is dropped only when zone groups are configured or an
                // all-zones group exists; otherwise every zone row is listed.
                if (cp.isApplicationConfiguredWithZoneGroup() || cp.isAllZonesGroupPresent()) {
                    // Exclude the ALL_ZONES group
                    sb.append("_id<>0");
                }

                cl = new CursorLoader(act, OssDatabase.TZones.CONTENT_URI, new String[]{"_id",
                        "color", "type", "descr"},
                        sb.toString(), null, null);

                break;
            default:
                // Any other loader id belongs to the service list of the base class.
                cl = super.onCreateLoader(id, args);
                break;
        }

        // Done
        return cl;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        int id = loader.getId();

        if (id == LOADER_TZONES_ID) {
            // Move the cursor to the correct position
            int i = -1;
            // Rewind first, because the same cursor can be delivered again with its position
            // already moved.
            cursor.moveToPosition(-1);
            // Linear search for the saved zone id: with rows 1, 3, 5 and a saved zone 3, i becomes
            // 1; if nothing matches, the spinner selects row 0.
            while (cursor.moveToNext() && i == -1) {
                if (mServicesTZone == cursor.getInt(0)) {
                    // Found!
                    i = cursor.getPosition();
                }
            }

            // Update the Zones-spinner
            if (!OssCartPreferences.getInstance().isCommunityCenterConfigured()) {
                mZonesSpinner.setSelection(i >= 0 ? i : 0);
                mZonesSpinnerAdapter.swapCursor(cursor);
            }
        } else if (id == LOADER_TIME_PERIODS_ID) {
            // Move the cursor to the correct position
            int i = -1;
            cursor.moveToPosition(-1);
            // Same search on the long _id; the Long.MAX_VALUE marker is never in this cursor, so
            // "all periods" ends up on row 0.
            while (cursor.moveToNext() && i == -1) {
                if (mServicesTimePeriodId == cursor.getLong(0)) {
                    // Found!
                    i = cursor.getPosition();
                }
            }

            // Update the Time-period spinner
            mTimePeriodsSpinner.setSelection(i >= 0 ? i : 0);
            mTimePeriodsSpinnerAdapter.swapCursor(cursor);
        } else {
            // Run the super loader
            super.onLoadFinished(loader, cursor);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        int id = loader.getId();

        // The cursor is removed from the matching adapter so it stops referencing it; the zone
        // adapter is null in community-center setups, hence the check.
        if (id == LOADER_TZONES_ID) {
            if (!OssCartPreferences.getInstance().isCommunityCenterConfigured()) {
                mZonesSpinnerAdapter.swapCursor(null);
            }
        } else if (id == LOADER_TIME_PERIODS_ID) {
            mTimePeriodsSpinnerAdapter.swapCursor(null);
        } else {
            super.onLoaderReset(loader);
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Outside action mode, a click opens the service with the current time period and turn
        // flag; in action mode the base class handles the click.
        if (mActionMode == null) {
            mOnServiceListener.onServiceClick(v, getServiceInfo(id), mServicesTimePeriodId, mIsTimePeriodTurn);
        } else {
            super.onListItemClick(l, v, position, id);
        }
    }

    /**
     * ViewBinder for both spinner adapters: returns true for the three view ids it binds itself
     * and false otherwise, so SimpleCursorAdapter does its default binding for the rest.
     */
    @Override
    public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
        boolean binded = true;
        switch (view.getId()) {
            case R.id.id_time_period_descr:
                // Set the text of the Text-View
                TextView tv = (TextView) view;
                tv.setText(cursor.getString(columnIndex));

                // Set the style and the tag
                boolean isTurn = !cursor.isNull(columnIndex + 1);
                // A non-null is_turn marks a turn, shown in normal type, while other periods are
                // italic; the flag is kept as a tag so onItemSelected can read it from the chosen
                // row.
                tv.setTypeface(null, (isTurn ? Typeface.NORMAL : Typeface.ITALIC));
                tv.setTag(R.id.id_tag_is_turn, Boolean.valueOf(isTurn));
                break;

            case R.id.id_zone_color:
                // Set the color of the view (expected the color View)
                String color = cursor.getString(columnIndex);
                // The stored color string is converted to an int color by OssFormatter.
                view.setBackgroundColor(OssFormatter.getInstance(getActivity()).formatColor(color));
                break;

            case R.id.id_zone_type:
                // Set the text of the Text-View
                TextView type_view = (TextView) view;
                // Type "A" is hidden with INVISIBLE rather than GONE, so the row keeps its layout
                // space; any other value, null included, is shown.
                String text = cursor.getString(columnIndex);

                // Should the type of the zone be shown?
                if (!"A".equals(text)) {
                    // Set the text and make the View visible
                    type_view.setText(text);
                    type_view.setVisibility(View.VISIBLE);
                } else {
                    // make the View invisible
                    type_view.setVisibility(View.INVISIBLE);
                }
                break;

            default:
                binded = false;
                break;
        }

        // Done
        return binded;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.id_time_periods:
                // Only a real change is acted on, so a selection event that lands on the already
                // saved period, such as the one after setSelection in onLoadFinished, is ignored.
                // The turn flag comes from the tag setViewValue put on the chosen row's
                // description view.
                if (mServicesTimePeriodId != id) {
                    // Save the selection
                    mServicesTimePeriodId = id;
                    // Get the time period turn status
                    mIsTimePeriodTurn = (Boolean) (view.findViewById(R.id.id_time_period_descr)
                            .getTag(R.id.id_tag_is_turn));
                    // Save the time period id to the preferences
                    OssCartPreferences.getInstance().saveLastTurn(mServicesTimePeriodId, mIsTimePeriodTurn);

                    // Update the summary
                    updateFilterSummary();

                    // Query the data
                    requery();

                    // Notify the change to the interested parties
                    mOnFilterChangedListener.onTimePeriodSelected(id);
                }
                break;

            case R.id.id_zones:
                // Zone ids are narrowed to int to match mServicesTZone.
                int iId = (int) id;
                if (iId != mServicesTZone) {
                    // Save the selection
                    mServicesTZone = iId;
                    // Save the zone id to the preferences
                    OssCartPreferences.getInstance().saveLastZone(iId);

                    // Query the data
                    requery();

                    // Notify the change to the interested parties
                    mOnFilterChangedListener.onTZoneSelected(iId);
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Check if the state changed
        if (isChecked != mIsTodoServicesFilterOn) {
            // Save the new state
            mIsTodoServicesFilterOn = isChecked;
            // Notify the change to the interested parties
            mOnFilterChangedListener.onTodoServicesSwitched(isChecked);
        }
    }

    /**
     * Unlike a plain guest switch, a null guest is accepted and maps to -1, and the list is
     * queried again even when the guest is the same.
     */
    public void onGuestSelected(GuestInfo gi) {
        // Save the id of the parameter guest
        mGuestId = gi != null ? gi.mId : -1;

        // Query the data
        requery();
    }

    @Override
    protected ServiceSimpleCursorAdapter createListAdapter() {
        return new ServiceSimpleCursorAdapter(getActivity(), R.layout.row_guest_service, false, true);
    }

    @Override
    protected void initListView() {
        // Rows are display-only: with no choice mode and a transparent selector, taps leave no
        // highlight, and the scrollbar stays visible.
        ListView lv = getListView();
        lv.setFocusableInTouchMode(true);
        lv.setScrollbarFadingEnabled(false);
        lv.setSelector(android.R.color.transparent);
        lv.setChoiceMode(ListView.CHOICE_MODE_NONE);
    }

    /**
     * With both a guest and a concrete period, e.g. period 7 and guest 42, the URI is
     * TimePeriods/7/guests/42/compact_services; otherwise it is TimePeriods/0/compact_services.
     */
    @Override
    protected Uri genSelectionUri() {
        // Base URI
        if (mGuestId != -1 && mServicesTimePeriodId != Long.MAX_VALUE) {
            // TimePeriods/x/guests/y/compact_services
            return Uri.withAppendedPath(ContentUris.withAppendedId(
                    Uri.withAppendedPath(
                            ContentUris.withAppendedId(OssDatabase.TimePeriods.CONTENT_URI, mServicesTimePeriodId),
                            "guests"), mGuestId),
                    "compact_services");
        } else {
            // TimePeriods/0/compact_services
            return Uri.withAppendedPath(
                    ContentUris.withAppendedId(OssDatabase.TimePeriods.CONTENT_URI, 0L),
                    "compact_services");
        }
    }

    @Override
    protected String genSelection() {
        // Limits rows to the service types the current user may see by placing the builder's
        // preformatted list inside an SQL IN clause, so that list must already be valid
        // comma-separated SQL values.
        return "compact_services.ats"
                + " IN ("+ServiceTypesProfilesRelDataBuilder.getInstance().getFormattedServicesTypesAtsForUser()+")";
    }

    /**
     * This clear hook does nothing, and neither do the service-type and time-period callbacks
     * below, so those events leave this list unchanged.
     */
    @Override
    public void clearServices() {
        // Nothing to clear
    }

    @Override
    public void onServiceTypeSelected(ServiceTypeInfo serviceTypeInfo) {

    }

    @Override
    public void onServiceTypeUnselected(ServiceTypeInfo serviceTypeInfo) {

    }

    @Override
    public void onTimePeriodChanged(long timePeriodId, boolean isTurn) {

    }

    private void updateFilterSummary() {
        // With all periods selected (Long.MAX_VALUE) the summary keeps its previous text rather
        // than being cleared.
        if (mServicesTimePeriodId != Long.MAX_VALUE) {
            Activity act = getActivity();
            // The formatter builds the text from the period id and gets the content resolver to do
            // so.
            mFilterSummaryTextView.setText(OssFormatter.getInstance(getActivity()).formatFiltersSummary(
                    mServicesTimePeriodId, act.getContentResolver()));
        }
    }
}

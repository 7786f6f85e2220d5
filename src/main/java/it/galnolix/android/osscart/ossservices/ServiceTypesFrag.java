/*
 * Shows the current user's service types as a multi-select list and tells the host activity when
 * rows are checked or unchecked. A CursorLoader fills a SimpleCursorAdapter, and this class,
 * acting as its ViewBinder, draws each row: color swatch, description, a count of pending services
 * for the running turn, and a completion icon. That count and icon are worked out by direct
 * provider queries each time a row is bound, using the selected time period, turn flag and zone.
 * Those fields change through the filter callbacks, which restart the loader so every row is bound
 * again. After each load, the check marks are restored from the host's list of selected types.
 */
package it.galnolix.android.osscart.ossservices;

import android.app.Activity;
import android.app.ListFragment;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import it.galnolix.android.lib.base.util.TimestampManager;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.info.ServiceTypeInfo;
import it.galnolix.android.osscart.model.builders.ServiceDataBuilder;
import it.galnolix.android.osscart.model.builders.ServiceTypesProfilesRelDataBuilder;
import it.galnolix.android.osscart.model.builders.TimePeriodsBuilder;
import it.galnolix.android.osscart.model.data.TimePeriodData;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.android.osscart.utils.OssCartInfo;
import it.galnolix.android.osscart.utils.OssFormatter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Controls the list of service types.
 */

public class ServiceTypesFrag extends ListFragment
        implements
        SimpleCursorAdapter.ViewBinder,
        LoaderManager.LoaderCallbacks<Cursor>,
        ServicesFilterFrag.OnFilterChangedListener {

    /**
     * Host activity cast in onAttach; it stays null when the host does not implement the
     * interface, because the ClassCastException is swallowed.
     */
    private OnServiceTypeSelectedListener mOnServiceTypeSelectedListener;
    private SimpleCursorAdapter mListAdapter;

    private boolean mIsFirstLoad;
    private static final int LOADER_SERVICE_TYPES_ID = 0;
    /**
     * Selected time period id, -1 until onTimePeriodChanged is called; the alert count needs it
     * above 0, while the completion icon needs it at 0 or above.
     */
    private long mTimePeriodSelectedId = -1;
    /**
     * True when the selected period is a turn; only then does getServiceAlertCount query for
     * pending services.
     */
    private boolean mIsTurn = false;
    /**
     * Selected zone group id; a value of 0 or less leaves the zone filter out of the
     * pending-services query.
     */
    private int mTZoneSelected = -1;

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        //Listener for service type selection
        try {
            mOnServiceTypeSelectedListener = (OnServiceTypeSelectedListener) activity;
        } catch (ClassCastException ignore) {}
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mIsFirstLoad = true;

        // The from/to arrays pair each column with a view: color to the swatch, _id to the
        // description, ats to the alert badge, descr to the icon. setViewValue handles all four
        // ids, so the column mainly decides which index it receives.
        mListAdapter = new SimpleCursorAdapter(getActivity(),
                R.layout.row_service_type,
                null,
                new String[]{"color", "_id", "ats", "descr"},
                new int[]{R.id.id_service_color, R.id.id_service_descr, R.id.id_service_alert, R.id.id_completed_services},
                0);
        // Routes every view binding through setViewValue, which returns true for the four mapped
        // ids.
        mListAdapter.setViewBinder(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.selection_list_layout, container, false);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setListAdapter(mListAdapter);
        final ListView list = getListView();
        list.setScrollbarFadingEnabled(false);
        list.setItemsCanFocus(false);
        list.setSelector(android.R.color.transparent);
        // In multiple-choice mode the ListView toggles a row's checked state itself before
        // onListItemClick runs.
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.clearFocus();
        // No row is checked before any cursor is loaded. onLoadFinished only adds checks, so rows
        // are checked only when they match the host's selection.

        //Initialize the loader
        getLoaderManager().initLoader(LOADER_SERVICE_TYPES_ID, null, this);
    }

    @Override
    public void onListItemClick(final ListView list,
                                final View itemView,
                                final int position,
                                final long id) {
        // The ServiceTypeInfo was attached as a tag to the description view in setViewValue, so
        // the click needs no cursor lookup.
        final TextView textServiceDescription = itemView.findViewById(R.id.id_service_descr);
        final ServiceTypeInfo serviceTypeInfo = (ServiceTypeInfo)
                textServiceDescription.getTag(R.id.id_tag_service_type);

        // The check state has already been toggled by this point, so a checked row means it was
        // just selected.
        if (list.isItemChecked(position)) {
            mOnServiceTypeSelectedListener.onServiceTypeSelected(serviceTypeInfo);
        } else {
            mOnServiceTypeSelectedListener.onServiceTypeUnselected(serviceTypeInfo);
        }
    }


    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        // Limits rows to the ats codes the user's profiles allow; the builder returns them already
        // formatted for the IN list.
        String selection = "ats IN ("
                            + ServiceTypesProfilesRelDataBuilder
                                    .getInstance()
                                    .getFormattedServicesTypesAtsForUser()
                            + ")";

        // Column 1 of this projection is ats, which onLoadFinished,
        // getNumberOfAvailableSelectedServiceTypes and getTodoServicesIcon read with getInt(1);
        // reordering it breaks those lookups.
        return new CursorLoader(getActivity(),
                OssDatabase.ServiceTypes.CONTENT_URI,
                new String[] {"_id", "ats" , "results_numb", "users_numb" , "descr", "color"},
                selection,
                null,
                "descr" + " ASC");
    }


    @Override
    public void onLoadFinished(final Loader<Cursor> loader, final Cursor data) {
        // Each new cursor rebinds every visible row, so alert counts and icons are recalculated
        // with the current filter fields.
        mListAdapter.swapCursor(data);

        //If the list item should remain checked, then apply
        // the checked state, because it is not recreated
        final List<ServiceTypeInfo> serviceTypeInfoList = mOnServiceTypeSelectedListener.getSelectedServiceTypes();
        // Marks each row whose ats matches any selected type; for example, if the host holds ats 4
        // and 9 and the rows have ats 2, 4, 9, rows 1 and 2 are checked. Rows are only checked
        // here, never unchecked.
        for (int i = 0; i < mListAdapter.getCount(); i++) {
            final Cursor itemCursor = (Cursor) mListAdapter.getItem(i);
            final int ats = itemCursor.getInt(1);
            for (ServiceTypeInfo serviceTypeInfo: serviceTypeInfoList) {
                if (serviceTypeInfo.mAts == ats) {
                    getListView().setItemChecked(i, true);
                    break;
                }
            }
        }

        // Called after the checks are restored, so the host can enable or disable its menu from
        // the selection just applied.
        mOnServiceTypeSelectedListener.updateOptionsMenuEnabled();

    }

    /**
     * @return The number of available service types selected.
      */
    public int getNumberOfAvailableSelectedServiceTypes() {
        // Counts rows in the current cursor whose ats appears in the host's selection. Selected
        // types missing from the loaded list are not counted, and the break counts each row at
        // most once even if the selection holds duplicates.
        int tNumber = 0;

        final List<ServiceTypeInfo> serviceTypeInfoList = mOnServiceTypeSelectedListener.getSelectedServiceTypes();
        for (int i = 0; i < mListAdapter.getCount(); i++) {
            final Cursor itemCursor = (Cursor) mListAdapter.getItem(i);
            final int ats = itemCursor.getInt(1);
            for (ServiceTypeInfo serviceTypeInfo: serviceTypeInfoList) {
                if (serviceTypeInfo.mAts == ats) {
                    tNumber++;
                    break;
                }
            }
        }

        return tNumber;
    }

    @Override
    public void onLoaderReset(final Loader<Cursor> loader) {
        // Releases the adapter's reference to the old cursor, which the loader is about to close.
        mListAdapter.swapCursor(null);
    }

    @Override
    public boolean setViewValue(final View view, final Cursor cursor, final int columnIndex) {
        final int id = view.getId();
        if (id == R.id.id_service_color) {
            final String colorString = cursor.getString(columnIndex);
            view.setBackgroundColor(OssFormatter.getInstance(getActivity()).formatColor(colorString));
            return true;
        } else if (id == R.id.id_service_descr) {
            // Built from the current row and stored as a tag so that click handling can read it
            // back.
            final ServiceTypeInfo serviceType = new ServiceTypeInfo(cursor, 0);
            final TextView descrView = (TextView) view;
            descrView.setText(serviceType.mDescr);
            descrView.setTag(R.id.id_tag_service_type, serviceType);

            return true;
        } else if (id == R.id.id_service_alert) {
            final TextView alertView = (TextView) view;

            // columnIndex here is that of the ats column, since that is the column mapped to the
            // alert view.
            final int pendingServices = getServiceAlertCount(cursor, columnIndex);

            // The badge uses INVISIBLE rather than GONE, so the row layout keeps the same width
            // whether or not there is a count.
            if (pendingServices > 0) {
                alertView.setVisibility(View.VISIBLE);
                alertView.setText(String.valueOf(pendingServices));
            } else {
                alertView.setVisibility(View.INVISIBLE);
            }

            return true;
        } else if (id == R.id.id_completed_services) {
            // The icon view's mapped column (descr) is not used; getTodoServicesIcon reads ats
            // from column 1.
            final Integer todoServicesIcon = getTodoServicesIcon(cursor);
            final ImageView imageView = (ImageView) view;

            if (todoServicesIcon == null) {
                imageView.setImageDrawable(null);
                imageView.setVisibility(View.INVISIBLE);
            } else {
                imageView.setImageResource(todoServicesIcon);
                imageView.setVisibility(View.VISIBLE);
            }

            return true;
        }

        // Returning false leaves any other view to the adapter's default binding.
        return false;
    }

    /**
     * @param cursor The cursor of Service types.
     * @param columnIndex Index of the ATS column.
     * @return The count of services with status 1888 for a specific ats, if a turn is selected
     * and currently running; 0 otherwise.
     */
    private int getServiceAlertCount(final Cursor cursor, final int columnIndex) {
        if (mIsTurn) {
            if (mTimePeriodSelectedId > 0) {

                //CALCULATION FOR TURN TIME PERIODS
                Cursor timePeriodCursor = null;

                try {
                    // Loads the selected period row by its id to read its from_time and to_time.
                    String selectionTimePeriod = "_id" + " = " + mTimePeriodSelectedId;
                    timePeriodCursor = getActivity().getContentResolver().query(OssDatabase.TimePeriods.CONTENT_URI,
                            null,
                            selectionTimePeriod,
                            null,
                            null);

                    if (timePeriodCursor != null && timePeriodCursor.moveToFirst()) {
                        final OssFormatter formatter =
                                OssFormatter.getInstance(getActivity().getApplicationContext());

                        //Normalize the turn start and end time
                        final long fromTimeInMillis =
                                formatter.normalizedTurnOffset(timePeriodCursor.getInt(timePeriodCursor.getColumnIndex("from_time")));
                        final long toTimeInMillis =
                                formatter.normalizedTurnOffset(timePeriodCursor.getInt(timePeriodCursor.getColumnIndex("to_time")));
                        // The current time goes through the same normalizedTurnOffset as the turn
                        // bounds, so all three values can be compared on one scale.
                        final long actualOffsetTime = formatter.normalizedTurnOffset(OssCartInfo.getActualOffsetTime());

                        // Outside the running turn the method falls through to return 0, so the
                        // badge is hidden.
                        if (isInsideCurrentTurn(fromTimeInMillis, toTimeInMillis, actualOffsetTime)) {

                            //Query timed from yesterday
                            //The hours and minutes from yesterday day init
                            long fromTimeYesterday = TimestampManager.getDayTime(TimestampManager.getCurrentDayInMillis() - TimestampManager.ONE_DAY_IN_MILLIS,
                                    0,
                                    0);
                            // The query window runs from yesterday at 00:00 up to the start of the
                            // current turn. For example, with a 22:00–06:00 turn at 03:00, it ends
                            // yesterday at 22:00.
                            final long toTimeToday = calculateToTimeToday(fromTimeInMillis, toTimeInMillis, actualOffsetTime);

                            //Finally query the compact services
                            final StringBuilder selection = new StringBuilder();
                            // Counts services of this row's ats with STATUS_TODO whose time is in
                            // that window.
                            selection.append("time")
                                    .append(" >= ")
                                    .append(fromTimeYesterday)
                                    .append(" AND ")
                                    .append("time")
                                    .append(" < ")
                                    .append(toTimeToday)
                                    .append(" AND ")
                                    .append("ats")
                                    .append(" = ")
                                    .append( cursor.getInt(columnIndex))
                                    .append(" AND ")
                                    .append("status")
                                    .append(" = ").append(OssDatabase.Services.STATUS_TODO)
                            ;

                            // Takes the selected zone plus its related zones. For example, zone 5
                            // with related zones 7 and 8 gives "guest_zone IN (5,7,8)"; with none
                            // it gives "IN (5)".
                            if (mTZoneSelected > 0) {
                                selection
                                        .append(" AND ")
                                        .append("guest_zone")
                                        .append(" IN (")
                                        .append(mTZoneSelected)
                                        ;

                                //Now, I add also the zones belonging to this group zone
                                final List<Integer> zoneRelIds = getZoneRels(mTZoneSelected);
                                // Joins the related zone ids with commas; an empty list yields an
                                // empty string, which the check below skips so that no stray comma
                                // is added.
                                final String zoneRelsIdString = zoneRelIds.stream()
                                        .map(Object::toString)
                                        .collect(Collectors.joining(","));

                                if (!zoneRelsIdString.equals("")) {
                                    selection.append(",").append(zoneRelsIdString);
                                }

                                selection
                                        .append(")")
                                ;
                            }

                            // Only the row count is used, so no projection is requested.
                            Cursor servicesCompactCursor = getActivity().getContentResolver().query(OssDatabase.CompactServices.CONTENT_URI,
                                    null,
                                    selection.toString(),
                                    null,
                                    null);


                            int tCount = 0;
                            try {
                                tCount = 0;
                                if (servicesCompactCursor != null) {
                                    tCount = servicesCompactCursor.getCount();
                                }

                                // The inner finally closes the services cursor even though the
                                // count is returned from inside the try.
                                return Math.max(0, tCount);


                            } finally {
                                if (servicesCompactCursor != null) {
                                    servicesCompactCursor.close();
                                }
                            }
                        }

                        // Reached when the current time falls outside the selected turn.
                        return 0;
                    }

                } catch (NullPointerException ignored) {
                } finally {
                    if (timePeriodCursor != null) {
                        timePeriodCursor.close();
                    }
                }

                // Reached when the period row is not found, or when a NullPointerException was
                // caught above.
                return 0;
            }

            return 0;
        }

        return 0;
    }

    /**
     * Calculates the start time of the current turn, used as upper bound of the query.
     *
     * @param fromTimeInMillis Turn hour init.
     * @param toTimeInMillis Turn hour end.
     * @param actualOffsetTime Actual moment time in turn.
     * @return The start of the turn, yesterday or today.
     */
    private long calculateToTimeToday(final long fromTimeInMillis, final long toTimeInMillis, final long actualOffsetTime) {
        // The turn start uses fromTime's hours and minutes on either yesterday or today. For a
        // 22:00–06:00 turn, 03:00 gives yesterday 22:00 and 23:00 gives today 22:00; a day turn
        // such as 08:00–16:00 always gives today 08:00.
        long toTimeToday;
        //The turn crosses midnight and the current time is after midnight: the turn started yesterday
        if (fromTimeInMillis > toTimeInMillis
                && actualOffsetTime < toTimeInMillis
                )
        {

            toTimeToday = TimestampManager.getDayTime(TimestampManager.getCurrentDayInMillis() - TimestampManager.ONE_DAY_IN_MILLIS,
                    TimestampManager.getHours(fromTimeInMillis),
                    TimestampManager.getMinutes(fromTimeInMillis));
        } else {
            toTimeToday = TimestampManager.getDayTime(TimestampManager.getCurrentDayInMillis(),
                    TimestampManager.getHours(fromTimeInMillis),
                    TimestampManager.getMinutes(fromTimeInMillis));
        }

        return toTimeToday;
    }

    /**
     * @param zoneGroupId Zone group id.
     * @return The list of rel zones from a zone group parent.
     */
    private List<Integer> getZoneRels(final int zoneGroupId) {
        //Create an empty list.
        List<Integer> zoneRelIds = new ArrayList<Integer>();

        // Finds every zone whose zone_group is the given group id.
        String selection = "zone_group" + " = " + zoneGroupId;
        Cursor cursor = getActivity().getContentResolver()
                .query(
                        OssDatabase.ZoneRels.CONTENT_URI,
                        null,
                        selection,
                        null,
                        null
                );

        // A null cursor returns the empty list, so the caller adds no extra ids.
        if (cursor == null) return zoneRelIds;

        try {
            while (cursor.moveToNext()) {
                zoneRelIds.add(cursor.getInt(cursor.getColumnIndex("zone")));
            }
        } catch (NullPointerException ignore) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return zoneRelIds;
    }

    /**
     * @param cursor The cursor of Service types.
     * @return The id of the drawable.
     */
    private Integer getTodoServicesIcon(Cursor cursor) {
        TimePeriodData timePeriodData;
        // With the default -1, the method returns null and the icon is hidden.
        if (mTimePeriodSelectedId >= 0) {
            // If the id is not a known turn, today's period is used instead.
            timePeriodData = TimePeriodsBuilder.getInstance().getTurnById(mTimePeriodSelectedId);
            if (timePeriodData == null) {
                //If not a turn, its day
                timePeriodData = TimePeriodsBuilder.getInstance().getToday();
            }

            final long currentDay = TimestampManager.getCurrentDayInMillis();
            //The column index of ats is the 1
            final Set<Integer> intAtsList = new HashSet<>();
            // A single-element set, because the builder methods take a set of ats codes.
            intAtsList.add(cursor.getInt(1));

            //If the service type has some service in the period
            long servicesCount = ServiceDataBuilder
                    .getInstance()
                    .getNumberOfServicesByAts(intAtsList,
                            currentDay + timePeriodData.getFromTime(),
                            currentDay + timePeriodData.getToTime());

            boolean thereAreServicesCompleted = servicesCount > 0;

            //If there are services, then
            if (thereAreServicesCompleted) {
                    //If the service has some active (todo) service now
                    long todoServicesCount = ServiceDataBuilder
                            .getInstance()
                            .getTodoServicesByAts(intAtsList,
                                    currentDay + timePeriodData.getFromTime(),
                                    currentDay + timePeriodData.getToTime());

                    //Return as a active service
                    return todoServicesCount > 0 ? R.drawable.ic_ui_uncompleted : R.drawable.ic_ui_completed_green;
            }

            // No services in the period returns null, which hides the icon.
            return null;
        }

        return null;
    }

    @Override
    public void onTimePeriodChanged(final long timePeriodId, final boolean turn) {
        // Both fields are read during row binding, so the loader restart below is what makes the
        // new values take effect.
        mTimePeriodSelectedId = timePeriodId;
        mIsTurn = turn;
        getLoaderManager().restartLoader(LOADER_SERVICE_TYPES_ID, null, this);
    }

    @Override
    public void onTZoneChanged(int tZoneId) {
        // Only the alert count's query reads the zone, and it is recalculated when the rows are
        // rebound after the restart.
        mTZoneSelected = tZoneId;
        getLoaderManager().restartLoader(LOADER_SERVICE_TYPES_ID, null, this);
    }

    /**
     * Requery the loader.
     */
    public void requery() {
        // Restarting, rather than init, forces a new query even when a loader already has data.
        getLoaderManager().restartLoader(LOADER_SERVICE_TYPES_ID, null, this);
    }

    public void setFirstLoading(final boolean isFirstLoad) {
        mIsFirstLoad = isFirstLoad;
        //Reloads the highlight elements in list
        if (isFirstLoad) {
            getListView();
            // Removes every check mark; requestLayout then makes the list redraw without them.
            getListView().clearChoices();
            getListView().requestLayout();
        }
    }

    /**
     * @param from Hour init.
     * @param to Hour end.
     * @param current Actual time.
     * @return true, if the actual is inside the from to range.
     */
    private boolean isInsideCurrentTurn(final long from, final long to, final long current) {
        // Handles both normal and overnight turns. For example, 08:00–16:00 contains 10:00 through
        // the first clause, and 22:00–06:00 contains 23:00 and 03:00 through the other two. With
        // from equal to to, no time is inside.
        return  (current >= from && current < to)
                || (from > to && current >= from)
                || (from > to && current < to)
        ;
    }

    /**
     * Implemented by the host activity to receive service type selection events.
     */
    public interface OnServiceTypeSelectedListener {
        /**
         * Receives the info object tagged on the clicked row's description view.
         */
        void onServiceTypeSelected(final ServiceTypeInfo serviceTypeInfo);
        void onServiceTypeUnselected(final ServiceTypeInfo serviceTypeInfo);
        /**
         * Called after each load and by getNumberOfAvailableSelectedServiceTypes, and matched on
         * mAts.
         */
        List<ServiceTypeInfo> getSelectedServiceTypes();

        void updateOptionsMenuEnabled();
    }
}

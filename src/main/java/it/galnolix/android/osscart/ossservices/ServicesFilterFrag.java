/*
 * Filters the services list through two spinners: one for time periods, and one for zones that is
 * shown only when no community center is configured. Two cursor loaders fill the spinners. When a
 * load finishes, the selection is set from a remembered position, the turn covering the current
 * clock time, or the last saved zone. User selections go to the host activity's
 * OnFilterChangedListener and refresh a summary line. An endpoint flag, set from outside through
 * onEndpointSwitchListener, restarts the time-period loader with a different filter. A separate
 * remembered position is kept for each mode.
 */
package it.galnolix.android.osscart.ossservices;

import android.app.Activity;
import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import it.galnolix.android.osscart.OssCartPreferences;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.custom.SpinnerSimpleCursorAdapter;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.android.osscart.utils.OssFormatter;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;

/**
 * As ViewBinder it formats spinner rows itself. The CompoundButton listener method is empty.
 */
public class ServicesFilterFrag extends Fragment
        implements
        AdapterView.OnItemSelectedListener,
        CompoundButton.OnCheckedChangeListener,
        SimpleCursorAdapter.ViewBinder,
        LoaderManager.LoaderCallbacks<Cursor> {

    public interface OnFilterChangedListener {

        /**
         * Called when user select a new time period.
         *
         * @param timePeriodId The raw id of the selected time period.
         * @param isTurn       Whether the selected time period is a turn.
         */
        void onTimePeriodChanged(long timePeriodId, boolean isTurn);

        /**
         * Called when user select a new zone.
         */
        void onTZoneChanged(int tZoneId);
    }

    /**
     * The same ids route results in onLoadFinished and onLoaderReset to the matching spinner.
     */
    private static final int LOADER_TIME_PERIODS_ID = 0;
    private static final int LOADER_TZONES_ID = 1;

    private OnFilterChangedListener mOnFilterChangedListener;
    /**
     * false loads periods whose is_for_endpoints is NULL; true loads those marked 'Y'.
     */
    private boolean mEndpointSwitchState;

    private TextView mFilterSummaryTextView;

    private Spinner mTimePeriodsSpinner;
    private SimpleCursorAdapter mTimePeriodsSpinnerAdapter;

    private Spinner mZonesSpinner;
    private SimpleCursorAdapter mZonesSpinnerAdapter;

    /**
     * Long.MAX_VALUE means no period has been picked yet, so updateFilterSummary skips the
     * summary. The loader query excludes the row with that _id, so no loaded row can match the
     * marker.
     */
    private long mTimePeriodId;

    private int mTZone;

    /**
     * -1 means the user has not picked a local period yet, which makes updateTimePeriodSpinner
     * look for the current turn. Endpoint mode simply starts at the first row.
     */
    private int lastTimePeriodSelectedPositionLocal = -1;
    private int lastTimePeriodSelectedPositionEndpoint = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mOnFilterChangedListener = (OnFilterChangedListener) activity;
        } catch (ClassCastException cce) {
            // Failing at attach time means onItemSelected can call the listener without a null
            // check.
            throw new ClassCastException(activity.toString() + " must implement OnFilterChangedListener of OnEndpointSwitchChange");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEndpointSwitchState = false;
        mTimePeriodId = Long.MAX_VALUE;
        // A negative stored zone is clamped to 0.
        mTZone = OssCartPreferences.getInstance().getLastZone();
        if (mTZone < 0) mTZone = 0;

        Activity activity = getActivity();
        // The adapter starts with no cursor; the loader supplies one through swapCursor.
        mTimePeriodsSpinnerAdapter = new SimpleCursorAdapter(activity, R.layout.row_spinner_time_periods, null,
                new String[]{"descr"},
                new int[]{R.id.id_time_period_descr}, 0);
        mTimePeriodsSpinnerAdapter.setViewBinder(this);

        // The zones adapter exists only in this mode; every other use of it is behind the same
        // preference check, since it stays null otherwise.
        if (!OssCartPreferences.getInstance().isCommunityCenterConfigured()) {
            mZonesSpinnerAdapter = new SpinnerSimpleCursorAdapter(activity, R.layout.row_spinner_zone_selected,
                    R.layout.row_spinner_zones,
                    new String[]{"color", "type", "descr"},
                    new int[]{R.id.id_zone_color, R.id.id_zone_type, R.id.id_zone_descr});
            mZonesSpinnerAdapter.setViewBinder(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_services_filter, container, false);

        mFilterSummaryTextView = v.findViewById(R.id.id_filter_summary);
        mTimePeriodsSpinner = v.findViewById(R.id.id_time_periods);
        mZonesSpinner = v.findViewById(R.id.id_zones);

        mTimePeriodsSpinner.setOnItemSelectedListener(this);
        if (!OssCartPreferences.getInstance().isCommunityCenterConfigured()) {
            mZonesSpinner.setOnItemSelectedListener(this);
            mZonesSpinner.setVisibility(View.VISIBLE);
        } else
            mZonesSpinner.setVisibility(View.GONE);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mTimePeriodsSpinner.setAdapter(mTimePeriodsSpinnerAdapter);
        if (!OssCartPreferences.getInstance().isCommunityCenterConfigured())
            mZonesSpinner.setAdapter(mZonesSpinnerAdapter);
        updateFilterSummary();

        // initLoader reuses an existing loader after recreation. The zones loader runs even when
        // the zone spinner is hidden, and updateZoneSpinner guards against that case.
        getLoaderManager().initLoader(LOADER_TIME_PERIODS_ID, null, this);
        getLoaderManager().initLoader(LOADER_TZONES_ID, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Activity activity = getActivity();
        if (id == LOADER_TIME_PERIODS_ID) {
            final StringBuilder selection = new StringBuilder();
            // The _id<>Long.MAX_VALUE clause drops the row whose id equals the unselected marker
            // in mTimePeriodId.
            if (mEndpointSwitchState)
                selection.append("(_id<>9223372036854775807) AND (is_for_endpoints = 'Y')");
            else
                selection.append("(_id<>9223372036854775807) AND (is_for_endpoints IS NULL)");
            return new CursorLoader(activity,
                    OssDatabase.TimePeriods.CONTENT_URI,
                    new String[]{
                            "_id",
                            "descr",
                            "is_turn",
                            "to_time",
                            "is_for_endpoints",
                            "from_time"
                    },
                    selection.toString(),
                    null, null);
        } else if (id == LOADER_TZONES_ID) {
            StringBuilder selection = new StringBuilder();
            OssCartPreferences prefs = OssCartPreferences.getInstance();
            // Zone id 0 is excluded only in these two configurations; otherwise the empty
            // selection returns every zone.
            if (prefs.isAllZonesGroupPresent() || prefs.isApplicationConfiguredWithZoneGroup()) {
                selection.append("_id<>0");
            }
            return new CursorLoader(activity, OssDatabase.TZones.CONTENT_URI,
                    new String[]{"_id",
                            "color",
                            "type", "descr"},
                    selection.toString(), null, null);
        } else
            return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (loader.getId() == LOADER_TIME_PERIODS_ID) {
            updateTimePeriodSpinner(cursor);
        } else if (loader.getId() == LOADER_TZONES_ID) {
            updateZoneSpinner(cursor);
        }
    }

    private void updateZoneSpinner(Cursor cursor) {
        int pos = -1;
        // The cursor is rewound first because it may already have been walked before.
        cursor.moveToPosition(-1);
        // The loop stops at the first row whose id matches mTZone. With no match, the first row is
        // selected.
        while (cursor.moveToNext() && pos < 0) {
            int zoneId = cursor.getInt(0);
            if (mTZone == zoneId)
                pos = cursor.getPosition();
        }
        if (!OssCartPreferences.getInstance().isCommunityCenterConfigured()) {
            mZonesSpinner.setSelection(pos < 0 ? 0 : pos);
            mZonesSpinnerAdapter.swapCursor(cursor);
        }
    }

    private void updateTimePeriodSpinner(Cursor cursor) {
        // Endpoint mode reuses its remembered position. Local mode uses its own position, or,
        // before any user choice, the turn covering the current time.
        int positionToSelect;
        if (mEndpointSwitchState)
            positionToSelect = lastTimePeriodSelectedPositionEndpoint;
        else {
            positionToSelect = lastTimePeriodSelectedPositionLocal;
            if (positionToSelect == -1)
                positionToSelect = getCurrentTurnPosition(cursor);
        }
        // Math.max keeps the selection at 0 or above even if a -1 slips through.
        mTimePeriodsSpinner.setSelection(Math.max(positionToSelect, 0));
        mTimePeriodsSpinnerAdapter.swapCursor(cursor);
    }

    private int getCurrentTurnPosition(Cursor cursor) {
        // Only rows whose is_turn column (index 2) is not null are checked. The first turn
        // covering now wins, and 0 is returned when none does.
        final LocalTime localTime = LocalDateTime.now().toLocalTime();
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            if (!cursor.isNull(2)) {
                if (isCurrentTurn(cursor, localTime)) {
                    return cursor.getPosition();
                }
            }
        }
        return 0;
    }

    private boolean isCurrentTurn(Cursor cursor, LocalTime localTime) {
        // Columns 3 and 5 are to_time and from_time in milliseconds. They are added as seconds to
        // today's midnight, so values beyond a day wrap around as a LocalTime. Example: from
        // 79,200,000 (22:00) to 21,600,000 (06:00) gives start after end, a turn spanning
        // midnight, so 23:30 matches through isAfter(start) and 05:00 through isBefore(end). Both
        // bounds are exclusive, and equal start and end never match.
        final long toTime = cursor.getLong(3) / 1000L;
        final LocalTime end = LocalDate.now().atStartOfDay().plusSeconds(toTime).toLocalTime();
        final long fromTime = cursor.getLong(5) / 1000L;
        final LocalTime start = LocalDate.now().atStartOfDay().plusSeconds(fromTime).toLocalTime();
        if (start.isAfter(end)) {
            return localTime.isAfter(start) || localTime.isBefore(end);
        } else {
            return localTime.isBefore(end) && localTime.isAfter(start);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        int id = loader.getId();
        if (id == LOADER_TIME_PERIODS_ID)
            mTimePeriodsSpinnerAdapter.swapCursor(null);
        else if ((id == LOADER_TZONES_ID) && !OssCartPreferences.getInstance().isCommunityCenterConfigured())
            mZonesSpinnerAdapter.swapCursor(null);
    }

    @Override
    public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
        // Returning true marks the view as bound here; false lets SimpleCursorAdapter bind it the
        // default way.
        int id = view.getId();
        if (id == R.id.id_zone_type) {
            final TextView textView = (TextView) view;
            final String typeStr = cursor.getString(columnIndex);
            // Type "A" is hidden with INVISIBLE so the row keeps its column alignment.
            if (!"A".equals(typeStr)) {
                textView.setText(typeStr);
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.INVISIBLE);
            }
            return true;
        } else if (id == R.id.id_zone_color) {
            String colorStr = cursor.getString(columnIndex);
            view.setBackgroundColor(OssFormatter.getInstance(getActivity()).formatColor(colorStr));
            return true;
        } else if (id == R.id.id_time_period_descr) {
            //set time description
            TextView tv = (TextView) view;
            tv.setText(cursor.getString(columnIndex));

            //set time period style
            boolean isTurn = !cursor.isNull(columnIndex + 1);
            tv.setTypeface(null, isTurn ? Typeface.NORMAL : Typeface.ITALIC);

            //add as tag attribute if is turn for future use
            tv.setTag(R.id.id_tag_is_turn, isTurn);
            return true;
        } else
            return false;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int parentId = parent.getId();
        if (parentId == R.id.id_time_periods) {
            // Events for the row already selected are ignored, so the listener and the summary
            // update only on a real change. The position is stored for whichever mode is active.
            if (id != mTimePeriodId) {
                mTimePeriodId = id;
                TextView tv = view.findViewById(R.id.id_time_period_descr);
                boolean selectedIsTurn = (Boolean) tv.getTag(R.id.id_tag_is_turn);
                if (mEndpointSwitchState)
                    lastTimePeriodSelectedPositionEndpoint = position;
                else
                    lastTimePeriodSelectedPositionLocal = position;
                mOnFilterChangedListener.onTimePeriodChanged(id, selectedIsTurn);
                updateFilterSummary();
            }
        } else if (parentId == R.id.id_zones) {
            // The zone row id is compared with the stored int zone, then narrowed to int before
            // being kept.
            if (id != mTZone) {
                mTZone = (int) id;
                mOnFilterChangedListener.onTZoneChanged(mTZone);
                updateFilterSummary();
            }
        }
    }

    private void updateFilterSummary() {
        // The summary stays unchanged until a time period has been selected.
        if (mTimePeriodId != Long.MAX_VALUE) {
            Context context = getActivity();
            mFilterSummaryTextView.setText(
                    OssFormatter.getInstance(context).formatFiltersSummary(mTimePeriodId,
                            context.getContentResolver()));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Restarting runs onCreateLoader again with the new flag, and onLoadFinished then restores
     * that mode's remembered position.
     */
    public void onEndpointSwitchListener(boolean state) {
        mEndpointSwitchState = state;
        getLoaderManager().restartLoader(LOADER_TIME_PERIODS_ID, null, this);
    }

    /**
     * No-op: this fragment registers itself on no switch; endpoint changes arrive through
     * onEndpointSwitchListener instead.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }
}

/*
 * Shows guests of one zone and time period with their to-do and total service counts, loaded
 * through a CursorLoader and bound to a row adapter. onCreate reads the zone from preferences.
 * onCreateLoader builds the content URI, projection, optional to-do filter and sort order from the
 * current fields. onLoadFinished swaps in the cursor, finds the previously selected guest and
 * clicks its row through the list. The public callbacks update a field and restart the loader.
 */
package it.galnolix.android.osscart.ossguests;

import android.app.Activity;
import android.app.ListFragment;
import android.app.LoaderManager;
import android.content.ContentUris;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import it.galnolix.android.osscart.OssCartPreferences;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.custom.GuestsCountServicesCursorAdapter;
import it.galnolix.android.osscart.info.GuestInfo;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.android.osscart.utils.OssFormatter;

public class GuestsCountTodoFrag extends ListFragment implements
		LoaderManager.LoaderCallbacks<Cursor> {

	/**
	 * Callback the hosting activity implements; it receives the GuestInfo for rows picked by a
	 * user click or by the automatic click after a load.
	 */
	static public interface OnGuestSelectedListener {
		void onGuestSelected(GuestInfo g);
	}

	private GuestsCountServicesCursorAdapter mListAdapter;
	private OnGuestSelectedListener mOnGuestSelectedListener;

	/**
	 * Row id of the last guest passed to the listener, or -1 for none; used to suppress repeat
	 * notifications and to find the row again after a reload.
	 */
	private long mSelectedGuestId;
	private int mTZone;
	private boolean mIsTodoServicesFilterOn;

	private static final int LOADER_GUESTS_ID = 0;

	/**
	 * Pixel offset from the list top passed to smoothScrollToPositionFromTop when scrolling to the
	 * selected row.
	 */
	private static final int SCROLLING_VERTICAL_OFFSET = 112;

	/**
	 * Reads the last turn from preferences on every call and replaces any negative value with
	 * Long.MAX_VALUE, so -1 gives Long.MAX_VALUE while 5 gives 5; the result becomes the
	 * time-period segment of the query URI.
	 */
	public long getTimePeriodId() {
		long lastTurn = OssCartPreferences.getInstance().getLastTurn();
		return lastTurn < 0 ? Long.MAX_VALUE : lastTurn;

	}

	public GuestsCountTodoFrag() {
		super();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A failed cast is swallowed and the listener stays null, while onListItemClick calls it,
		// so the activity must implement OnGuestSelectedListener.
		try {
			mOnGuestSelectedListener = (OnGuestSelectedListener) activity;
		} catch (ClassCastException e) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A negative stored zone is clamped to 0 so the URI never carries a negative zone id.
		mTZone = OssCartPreferences.getInstance().getLastZone();
		if (mTZone < 0)
			mTZone = 0;

		mIsTodoServicesFilterOn = false;

		mSelectedGuestId = -1;

		// Binds the key, bed_descr and _id columns to the thumbnail, bed and name views, pairing
		// the two arrays by index.
		mListAdapter = new GuestsCountServicesCursorAdapter(getActivity(),
				R.layout.row_guest_count, new String[] { "key",
						"bed_descr", "_id" },
				new int[] { R.id.id_view_guest_thumb, R.id.id_guest_bed, R.id.id_guest_name },
				4);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.selection_list_layout, container,
				false);
		TextView emptyTextView = v.findViewById(android.R.id.empty);
		emptyTextView.setText(R.string.base_empty_guests);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setListAdapter(mListAdapter);
		final ListView listView = getListView();
		listView.setScrollbarFadingEnabled(false);
		listView.setFastScrollEnabled(true);
		listView.setItemsCanFocus(false);
		listView.setSelector(android.R.color.transparent);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// initLoader reuses a loader with this id if one already exists, so a recreated view keeps
		// its data instead of querying again.
		getLoaderManager().initLoader(LOADER_GUESTS_ID, null, this);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Notifies only for a new guest, except that row 0 always notifies; ids of 0 or below are
		// ignored. With guest 7 selected, a click on row 0 holding 7 notifies again, while a click
		// on row 3 holding 7 does nothing.
		if (id != mSelectedGuestId || position == 0) {
			if (id > 0) {
				mSelectedGuestId = id;
				mOnGuestSelectedListener.onGuestSelected(mListAdapter
						.getGuestInfo(id));
			}
		}
	}

	// Metodi del LoaderCallback
	@Override
	public Loader<Cursor> onCreateLoader(int arg0, Bundle arg1) {

		// Builds TZones/<zone>/time_periods/<period>/compact_guests_count_todo_services. The
		// period is read from preferences here, so each restart picks up the current turn.
		Uri periodServicesUri = ContentUris.withAppendedId(
				OssDatabase.TZones.CONTENT_URI, mTZone);

		periodServicesUri = Uri.withAppendedPath(periodServicesUri,
				"time_periods");
		periodServicesUri = ContentUris.withAppendedId(periodServicesUri,
				getTimePeriodId());

		periodServicesUri = Uri.withAppendedPath(
				periodServicesUri,
				"compact_guests_count_todo_services");

		// Stays null when the filter is off, so the query returns every row of the period.
		StringBuilder selection = null;

		if (mIsTodoServicesFilterOn) {
			if (selection == null)
				selection = new StringBuilder();
			selection.append("compact_guests_count_todo_services.todo_services>0");
		}

		OssFormatter formatter = OssFormatter.getInstance(getActivity());

		// _id must stay first: onLoadFinished reads column 0 as the guest id.
		String[] projection = new String[] {
				formatter.formatColumn(
						"compact_guests_count_todo_services",
						"_id"),
				formatter.formatColumn(
						"compact_guests_count_todo_services",
						"ana"),
				formatter.formatColumn(
						"compact_guests_count_todo_services",
						"ric"),
				formatter.formatColumn(
						"compact_guests_count_todo_services",
						"key"),
				formatter.formatColumn(
						"compact_guests_count_todo_services",
						"surname"),
				formatter.formatColumn(
						"compact_guests_count_todo_services",
						"name"),
				formatter.formatColumn(
						"compact_guests_count_todo_services",
						"bed_descr"),
				formatter.formatColumn(
						"compact_guests_count_todo_services",
						"todo_services"),
				formatter.formatColumn(
						"compact_guests_count_todo_services",
						"tot_services"),
				formatter.formatColumn(
						"compact_guests_count_todo_services",
						"time_period_id") };

		// Orders by surname, then name, then bed order and description; this fixes the row
		// positions that re-selection relies on.
		String sortOrder = "compact_guests_count_todo_services.surname ASC,"
				+ "compact_guests_count_todo_services.name ASC,"
				+ "compact_guests_count_todo_services.bed_order ASC,"
				+ "compact_guests_count_todo_services.bed_descr ASC";

		return new CursorLoader(getActivity(),
				periodServicesUri, projection, selection == null ? null
						: selection.toString(), null, sortOrder);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		mListAdapter.swapCursor(cursor, true);
		int initialPosition = 0;

		if (cursor != null && cursor.moveToFirst()) {
			if (mSelectedGuestId != -1) {
				// Rewinds before the scan; initialPosition stays -1 until a row's id matches, and
				// the loop stops at the first match. With ids 4, 9, 2 and guest 9 selected, the
				// result is 1.
				cursor.moveToPosition(-1);
				initialPosition = -1;
				while (initialPosition == -1 && cursor.moveToNext()) {
					if (mSelectedGuestId == cursor.getLong(0))
						initialPosition = cursor.getPosition();
				}
			} else {
				initialPosition = 0;
			}
		}
		// A selected guest that is no longer in the result falls back to row 0.
		final int position = initialPosition < 0 ? 0 : initialPosition;
		final ListView listView = getListView();
		// Posted so the scroll and click run after this callback, once the list holds the new
		// cursor. The click goes through onListItemClick, so the listener hears of it only for row
		// 0 or for a different id.
		listView.post(new Runnable() {
			@Override
			public void run() {
				listView.smoothScrollToPositionFromTop(position,
						SCROLLING_VERTICAL_OFFSET, 300);
				listView.performItemClick(listView.getChildAt(position),
						position, mListAdapter.getItemId(position));
			}
		});

	}

	@Override
	public void onLoaderReset(Loader<Cursor> arg0) {
		// Drops the adapter's cursor when the loader's data is reset.
		mListAdapter.swapCursor(null);
	}

	/**
	 * The id is not used; requery makes onCreateLoader read the period from preferences again.
	 */
	public void onTimePeriodSelected(long id) {
		requery();
	}

	/**
	 * Restarts only on a real change; unlike GuestsFrag, the new zone is not saved to preferences.
	 */
	public void onTZoneSelected(int id) {
		if (id != mTZone) {
			mTZone = id;
			requery();
		}
	}

	public void onTodoServicesFilterSwitched(boolean isFilterOn) {
		if (isFilterOn != mIsTodoServicesFilterOn) {
			mIsTodoServicesFilterOn = isFilterOn;
			requery();
		}
	}

	/**
	 * Only turns the to-do filter off, and restarts the loader only if it was on.
	 */
	public void resetGuestsFilters() {
		if (mIsTodoServicesFilterOn) {
			mIsTodoServicesFilterOn = false;
			requery();
		}

	}

	/**
	 * restartLoader drops the current loader and calls onCreateLoader again, so any change to
	 * mTZone or mIsTodoServicesFilterOn must be made before calling it.
	 */
	public void requery() {
		getLoaderManager().restartLoader(LOADER_GUESTS_ID, null, this);
	}

}

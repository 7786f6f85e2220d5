/*
 * Shows all guests of one zone, sorted by surname, name and bed, through a CursorLoader bound to a
 * row adapter. The zone comes from preferences in onCreate and is written back whenever
 * onTZoneChanged switches it, so later instances start in the same zone. After each load, the
 * previously selected guest's row is located, scrolled to and clicked through the list. If that
 * click throws, the selection is cleared and the listener gets the adapter's info for id -1.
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

import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.osscart.OssCartPreferences;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.custom.GuestsCountServicesCursorAdapter;
import it.galnolix.android.osscart.custom.GuestsCursorAdapter;
import it.galnolix.android.osscart.info.GuestInfo;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.android.osscart.utils.OssFormatter;

public class GuestsFrag extends ListFragment implements
		LoaderManager.LoaderCallbacks<Cursor> {

	static public interface OnGuestSelectedListener {
		void onGuestSelected(GuestInfo g);
	}

	private GuestsCursorAdapter mListAdapter;
	private OnGuestSelectedListener mOnGuestSelectedListener;

	/**
	 * Id of the last guest passed to the listener, or -1 for none; clicks are compared against it,
	 * and each load searches for it.
	 */
	private long mSelectedGuestId;
	private int mCstZone;

	private static final int LOADER_GUESTS_ID = 0;

	/**
	 * Pixel offset from the top used when scrolling the selected row into view.
	 */
	private static final int SCROLLING_VERTICAL_OFFSET = 112;

	public GuestsFrag() {
		super();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A failed cast leaves the listener null, while onListItemClick and the error path
			// both call it, so the activity must implement OnGuestSelectedListener.
			mOnGuestSelectedListener = (OnGuestSelectedListener) activity;
		} catch (ClassCastException e) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A negative stored zone is clamped to 0 before it goes into the URI.
		mCstZone = OssCartPreferences.getInstance().getLastZone();
		if (mCstZone < 0)
			mCstZone = 0;

		mSelectedGuestId = -1;

		mListAdapter = new GuestsCountServicesCursorAdapter(getActivity(),
				R.layout.row_guest, new String[] { "key",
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
		// Uses restartLoader rather than initLoader, so each onActivityCreated runs a fresh query
		// even if a loader already exists.
		requery();
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Any id different from the stored one is saved and forwarded, whatever its value or row;
		// clicking the selected guest again does nothing.
		if (id != mSelectedGuestId) {
			mSelectedGuestId = id;
			mOnGuestSelectedListener.onGuestSelected(mListAdapter
					.getGuestInfo(id));
		}
	}

	// Metodi del LoaderCallback
	@Override
	public Loader<Cursor> onCreateLoader(int arg0, Bundle arg1) {

		// The URI is TZones/<zone>/guests with no selection, so every guest of the zone is
		// returned.
		Uri guestsUri = ContentUris.withAppendedId(
				OssDatabase.TZones.CONTENT_URI, mCstZone);

		guestsUri = Uri.withAppendedPath(guestsUri,
				"guests");


		OssFormatter formatter = OssFormatter.getInstance(getActivity());

		// _id must stay first because onLoadFinished compares column 0 with the selected id.
		String[] projection = new String[] {
				formatter.formatColumn(
						"guests",
						"_id"),
				formatter.formatColumn(
						"guests",
						"ana"),
				formatter.formatColumn(
						"guests",
						"ric"),
				formatter.formatColumn(
						"guests",
						"key"),
				formatter.formatColumn(
						"guests",
						"surname"),
				formatter.formatColumn(
						"guests",
						"name"),
				formatter.formatColumn(
						"guests",
						"bed_descr")};

		String sortOrder = "guests.surname ASC,"
				+ "guests.name ASC,"
				+ "guests.bed_order ASC,"
				+ "guests.bed_descr ASC";

		return new CursorLoader(getActivity(),
				guestsUri, projection, null, null, sortOrder);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		mListAdapter.swapCursor(cursor, true);
		int initialPosition = 0;

		// Starts at row 0 and scans until initialPosition becomes non-zero; a match on row 0 and
		// no match both leave 0. With ids 3, 8, 5 and guest 8 selected, the scan stops at 1.
		if (cursor != null && cursor.moveToFirst()) {
			if (mSelectedGuestId != -1) {
				do {
					if (mSelectedGuestId == cursor.getLong(0))
						initialPosition = cursor.getPosition();
				} while (initialPosition == 0 && cursor.moveToNext());
			}
		}
		if (initialPosition >= 0) {
			final int position = initialPosition;
			final ListView listView = getListView();
			// Posted so the scroll and click run after this callback, when the list reflects the
			// swapped cursor. The click reaches onListItemClick, which forwards it only if the
			// row's id differs from the stored one.
			listView.post(new Runnable() {
				@Override
				public void run() {
					listView.smoothScrollToPositionFromTop(position,
							SCROLLING_VERTICAL_OFFSET, 300);
					try {
						listView.performItemClick(listView.getChildAt(position),
								position, mListAdapter.getItemId(position));
					} catch (Exception e) {
						// Errore su guest: cliente o camera non trovati
						LogManager.getInstance().logEvent("Guest non trovato", e, LogManager.LOG_LEVEL_ERROR);
						// Clearing the selection keeps the next load from searching for the same
						// guest, and the listener receives the adapter's info for id -1 in place
						// of the missing guest.
						mSelectedGuestId = -1;
						mOnGuestSelectedListener.onGuestSelected(mListAdapter.getGuestInfo(-1));
					}
				}
			});
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> arg0) {
		// Releases the adapter's cursor when the loader data is reset.
		mListAdapter.swapCursor(null);
	}

	/**
	 * Restarts only on a real change. The zone is saved so that a later onCreate, here or in
	 * GuestsCountTodoFrag, starts from it.
	 */
	public void onTZoneChanged(int id) {
		if (id != mCstZone) {
			mCstZone = id;
			OssCartPreferences.getInstance().saveLastZone(mCstZone);
			requery();
		}
	}

	private void requery() {
		getLoaderManager().restartLoader(LOADER_GUESTS_ID, null, this);
	}

}

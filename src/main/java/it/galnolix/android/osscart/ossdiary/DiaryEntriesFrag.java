/*
 * Shows one day's compact diary entries for a zone and profile relation in a list fed by a single
 * CursorLoader from DiaryEntriesByTimeCursorHelper. onViewCreated reads day, zone and profile from
 * the newInstance arguments and starts the loader. Each change notification (sort, day, zone,
 * profile) compares against the current field and restarts the loader only when the value differs,
 * so onCreateLoader rebuilds the query from the current fields. Clicks go to the activity's
 * OnDiaryEntryListener, or update the selection while an action mode exists; that mode's delete
 * item is enabled only for the active user's unsent entries.
 */
package it.galnolix.android.osscart.ossdiary;

import android.app.Activity;
import android.app.ListFragment;
import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import it.galnolix.android.lib.base.util.TimestampManager;
import it.galnolix.android.osscart.OssCartContext;
import it.galnolix.android.osscart.OssCartPreferences;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.custom.DiaryDiaryEntrySimpleCursorAdapter;
import it.galnolix.android.osscart.custom.DiaryEntrySimpleCursorAdapter;
import it.galnolix.android.osscart.info.DiaryEntryInfo;
import it.galnolix.android.osscart.info.GuestInfo;
import it.galnolix.android.osscart.provider.OssDatabase;

import java.util.Calendar;
import java.util.Locale;

@Deprecated
public class DiaryEntriesFrag extends ListFragment implements DiaryEntriesFragmentInterface, AdapterView.OnItemLongClickListener, ActionMode.Callback, ProfileFilterFrag.OnProfileFilterChangedListener,
        LoaderManager.LoaderCallbacks<Cursor>, PopupMenu.OnMenuItemClickListener {

    // args
    private static final String TAG_DAY = "TAG_DAY";
    /**
     * Argument keys are written by newInstance and read back in onViewCreated.
     */
    private static final String TAG_ZONE = "TAG_ZONE";
    private static final String TAG_PROFILE_REL = "TAG_PROFILE_REL";
    /**
     * This id names the only loader this fragment uses; initLoader and restartLoader must pass the
     * same value.
     */
    private static final int LOADER_COMPAT_DIARY_ENTRIES_ID = 0;

    // model data
    private OnDiaryEntryListener mOnDiaryEntryListener;
    private int mTZone;
    /**
     * Holds -1 when the argument is missing; 0 is passed to the helper as no profile filter.
     */
    private int mProfileRel;
    private OssDatabase.DiaryEntries.DiarySortOrder mSortOrder;
    private boolean mIsSortOrderAsc;
    private long mDiaryDate;

    private long mDiaryEntrySelected;

    private ActionMode mActionMode;
    private DiaryEntrySimpleCursorAdapter mListAdapter;

    // data for single selection action mode
    private DiaryEntryInfo mSelectedDiaryEntryInfo;
    /**
     * Held so onDestroyActionMode can clear its selected highlight.
     */
    private View mSelectedView;

    /**
     * The values travel in the arguments bundle, which the fragment keeps across recreation,
     * instead of in fields.
     */
    public static DiaryEntriesFrag newInstance(long diaryDate, int tZone, int profileRel) {
        DiaryEntriesFrag fragment = new DiaryEntriesFrag();
        Bundle args = new Bundle();
        args.putLong(TAG_DAY, diaryDate);
        args.putInt(TAG_ZONE, tZone);
        args.putInt(TAG_PROFILE_REL, profileRel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The activity is expected to implement the listener; onListItemClick and the menu
            // handlers call it without a null check.
            mOnDiaryEntryListener = (OnDiaryEntryListener) activity;
        } catch (final ClassCastException e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init with current settings...
        mDiaryDate = System.currentTimeMillis();
        // These are defaults only; onViewCreated overwrites date and zone from the arguments. A
        // negative stored zone is clamped to 0.
        mTZone = OssCartPreferences.getInstance().getLastZone();
        if (mTZone < 0)
            mTZone = 0;
        mSortOrder = OssDatabase.DiaryEntries.DiarySortOrder.DIARY_TIME;
        mIsSortOrderAsc = true;

        mActionMode = null;
        mSelectedDiaryEntryInfo = null;
        mSelectedView = null;

        // setup the adapter for the fragment
        mListAdapter = new DiaryDiaryEntrySimpleCursorAdapter(getActivity(), R.layout.row_diary);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must provide android.R.id.list and android.R.id.empty, which ListFragment
        // looks up by those ids.
        View root = inflater.inflate(R.layout.list_layout, container, false);
        ListView listView = root.findViewById(android.R.id.list);
        listView.setFocusableInTouchMode(true);
        // A transparent selector hides the press highlight, so only setSelected in action mode
        // marks a row.
        listView.setSelector(android.R.color.transparent);
        listView.setOnItemLongClickListener(this);

        TextView emptyListView = root.findViewById(android.R.id.empty);
        emptyListView.setText(R.string.diary_empty_diary_entries);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // read args
        mDiaryDate = getArguments().getLong(TAG_DAY, TimestampManager.getCurrentDayInMillis());
        mTZone = getArguments().getInt(TAG_ZONE, -1);
        mProfileRel = getArguments().getInt(TAG_PROFILE_REL, -1);

        // init adapter and load entries
        setListAdapter(mListAdapter);
        // initLoader reuses an existing loader with this id, for example after a configuration
        // change, and calls onCreateLoader only when none exists.
        getLoaderManager().initLoader(LOADER_COMPAT_DIARY_ENTRIES_ID, null, this);
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        // The row id from the cursor's _id column is resolved to an entry through the adapter.
        if (mActionMode == null) {
            mOnDiaryEntryListener.onDiaryEntrySelected(view, getDiaryEntryInfo(id));
        } else {
            mSelectedDiaryEntryInfo = mListAdapter.getDiaryEntryInfo(id);
            mSelectedView = view;
            // invalidate makes the framework call onPrepareActionMode again, which re-evaluates
            // the delete item for the new selection.
            mActionMode.invalidate();
            view.setSelected(true);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Send and edit resolve the entry from mDiaryEntrySelected, while delete uses the entry
        // selected in action mode.
        if (menuItem.getItemId() == R.id.id_menu_diary_send)
            mOnDiaryEntryListener.onDiaryEntrySelected(menuItem.getActionView(), getDiaryEntryInfo(mDiaryEntrySelected));
        if (menuItem.getItemId() == R.id.id_menu_diary_edit)
            mOnDiaryEntryListener.onDiaryEntryUpdate(getDiaryEntryInfo(mDiaryEntrySelected));
        else if (menuItem.getItemId() == R.id.id_menu_diary_delete)
            mOnDiaryEntryListener.onDiaryEntryDelete(mSelectedDiaryEntryInfo);
        return false;
    }

    /**
     * Consumes long clicks without further action.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.diary_entry_action_mode_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        MenuItem deleteItem = menu.findItem(R.id.id_menu_cab_deletion);
        // The previous enabled state is captured so the return value can report whether it
        // changed.
        boolean isDeletionEnabled = deleteItem.isEnabled();
        int userRia = OssCartContext.getInstance().getActiveUser().mRia;
        deleteItem.setEnabled(mSelectedDiaryEntryInfo.belongsToUser(userRia) && !mSelectedDiaryEntryInfo.wasSent());

        // se cambia lo stato del pulsante aggiornare l'interfaccia dell'ActionMode
        return isDeletionEnabled != deleteItem.isEnabled();
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // The highlight is cleared before the reference is dropped; the following lines reset all
        // action-mode state.
        mSelectedView.setSelected(false);
        mActionMode = null;
        mSelectedDiaryEntryInfo = null;
        mSelectedView = null;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
        case R.id.id_menu_cab_deletion:
            mOnDiaryEntryListener.onDiaryEntryDelete(mSelectedDiaryEntryInfo);
            // Finishing the mode triggers onDestroyActionMode, which clears the selection.
            mode.finish();
            return true;
        default:
            return false;
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // calculate begin and end of day
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        // At 14:30 on some day, start becomes that midnight and end the next midnight. Adding a
        // calendar day rather than 24 hours keeps the window aligned to midnight across a
        // daylight-saving change.
        cal.setTimeInMillis(mDiaryDate);
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.HOUR_OF_DAY, 0);

        final long dateStart = cal.getTimeInMillis();
        cal.add(Calendar.DAY_OF_YEAR, 1);
        final long dateEnd = cal.getTimeInMillis();
        // Reads the current fields, which is why requery after a field change yields a new query.
        return DiaryEntriesByTimeCursorHelper.getCursorLoader(getActivity(), mTZone, dateStart, dateEnd, mProfileRel, mSortOrder, mIsSortOrderAsc);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // swapCursor does not close the previous cursor; the loader owns and closes it.
        mListAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference before the loader closes the cursor.
        mListAdapter.swapCursor(null);
    }

    @Override
    public void onSortOrderChanged(OssDatabase.DiaryEntries.DiarySortOrder sortOrder, boolean isSortOrderAsc) {
        // An identical order and direction causes no reload.
        if (sortOrder != mSortOrder || isSortOrderAsc != mIsSortOrderAsc) {
            mSortOrder = sortOrder;
            mIsSortOrderAsc = isSortOrderAsc;
            requery();
        }
    }

    @Override
    public void onDayChanged(long dayInMillis) {
        if (dayInMillis != mDiaryDate) {
            mDiaryDate = dayInMillis;
            requery();
        }
    }

    @Override
    public void onTZoneChanged(int tZoneId) {
        if (tZoneId != mTZone) {
            mTZone = tZoneId;
            // The new zone is persisted, so the next onCreate starts from it.
            OssCartPreferences.getInstance().saveLastZone(mTZone);
            requery();
        }
    }

    @Override
    public void requery() {
        // restartLoader discards the current loader and calls onCreateLoader, picking up the
        // latest date, zone, profile and sort.
        getLoaderManager().restartLoader(LOADER_COMPAT_DIARY_ENTRIES_ID, null, this);
    }

    public DiaryEntryInfo getDiaryEntryInfo(long id) {
        return mListAdapter.getDiaryEntryInfo(id);
    }

    @Override
    public void dismissActionMode() {
        // Finishing triggers onDestroyActionMode, which resets the selection fields.
        if (mActionMode != null)
            mActionMode.finish();
    }

    /**
     * Guest selection has no effect on this day-based list.
     */
    @Override
    public void onGuestSelected(GuestInfo guestInfo) {
        // do nothing...
    }

    @Override
    public void onProfileFilterChanged(int profileId) {
        // A profile of 0 means all of the user's available relations.
        if (profileId != mProfileRel) {
            mProfileRel = profileId;
            requery();
        }
    }

}

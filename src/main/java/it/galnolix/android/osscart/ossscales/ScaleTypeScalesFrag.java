/*
 * Lists the scales of the currently chosen scale type, loaded through a CursorLoader from the
 * type's "compact_scales" sub-URI. The host activity, acting as OnScaleListener, is told when a
 * scale should be opened or deleted. The host drives filtering and sorting through
 * onScaleTypeSelected and onSortOrderChanged. Each of those restarts the loader only when a value
 * actually changes. A tap on a scale with no observation that has not expired offers a delete/open
 * popup; any other tap opens the scale directly. The ActionMode callbacks act on the same
 * mSelectedScaleInfo and mSelectedView a tap records.
 */
package it.galnolix.android.osscart.ossscales;

import android.app.Activity;
import android.app.ListFragment;
import android.app.LoaderManager;
import android.content.ContentUris;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.custom.ScaleSimpleCursorAdapter;
import it.galnolix.android.osscart.info.ScaleInfo;
import it.galnolix.android.osscart.info.ScaleTypeInfo;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.android.osscart.provider.OssDatabase.ScaleTypes.ScaleSortOrder;
import it.galnolix.android.osscart.utils.OssCartUtils;
import it.galnolix.android.osscart.utils.OssFormatter;

/**
 * A fragment that list all the Scales of a selected ScaleType.
 * Receive callbacks on scale selection.
 *
 */
public class ScaleTypeScalesFrag extends ListFragment
        implements ActionMode.Callback, LoaderManager.LoaderCallbacks<Cursor>,
        PopupMenu.OnMenuItemClickListener {

    //////////////////////////////////////////////////////////////////////////////////////////
    // Static members
    private static final int LOADER_COMPAT_SCALES_ID = 0;

    //////////////////////////////////////////////////////////////////////////////////////////
    // Members
    private OnScaleListener             mOnScaleListener;               // Who creates me.

    /**
     * Created once in onCreate, so it survives the view being rebuilt.
     */
    private ScaleSimpleCursorAdapter    mListAdapter;

    /**
     * -1 until the host picks a type; onCreateLoader then queries id 0.
     */
    private long                        mScaleTypeId;                   // Filter Scales by ScaleType.
    /**
     * mSortOrder selects the primary sort column and mIsSortOrderAsc its direction; both are
     * combined in onCreateLoader.
     */
    private ScaleSortOrder              mSortOrder;                     // Sort order.
    private boolean                     mIsSortOrderAsc;                // Sort order.

    /**
     * Set on every tap and read by the popup and action-mode handlers. It is cleared when an
     * action mode ends.
     */
    private ScaleInfo mSelectedScaleInfo;
    /**
     * Set only when the popup is shown. onDestroyActionMode requires it to be non-null.
     */
    private View mSelectedView;

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // Fragment interface
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the host does not implement OnScaleListener the field stays null, yet taps and menu
        // clicks call it without a check.
        try {
            mOnScaleListener = (OnScaleListener) activity;
        } catch (ClassCastException e) {
            // Ignore...
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default state: no type filter, sorted by guest name ascending, nothing selected.
        mScaleTypeId = -1;
        mSortOrder = ScaleSortOrder.GUEST_NAME;
        mIsSortOrderAsc = true;
        mSelectedScaleInfo = null;
        mSelectedView = null;
        // getActivity is already available here because onAttach has run.
        mListAdapter = new ScaleSimpleCursorAdapter(getActivity(), R.layout.row_scale);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.list_layout, container, false);

        // ListFragment finds its list and empty view through the android.R.id.list and
        // android.R.id.empty ids, so the layout must use them.
        ListView listView = rootView.findViewById(android.R.id.list);
        listView.setFocusableInTouchMode(true);
        listView.setSelector(android.R.color.transparent);
        // With no choice mode, a tap leaves no row checked; the popup or the host handles the
        // choice instead.
        listView.setChoiceMode(ListView.CHOICE_MODE_NONE);

        TextView textEmpty = rootView.findViewById(android.R.id.empty);
        textEmpty.setText(R.string.empty_scales);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setListAdapter(mListAdapter);

        getLoaderManager().initLoader(LOADER_COMPAT_SCALES_ID, null, this);
    }

    @Override
    public void onListItemClick(final ListView listView, View view, int position, final long id) {
        // The scale is looked up by row id and kept for the popup and action-mode handlers.
        mSelectedScaleInfo = mListAdapter.getScaleInfo(id);

        // Check if a Scale has some answers or it has expired.
        if (!ScaleCompletenessUtils.isObservationPresent(mSelectedScaleInfo.mId, -1, -1) &&
                !mSelectedScaleInfo.isExpired()) {
            // Popup menu with Delete - Open.
            mSelectedView = view;
            // Only a scale without observations that has not expired can be deleted from the list.
            // The popup is anchored to the tapped row.
            final PopupMenu popupMenu = new PopupMenu(getActivity(), view);
            OssCartUtils.showIcon(popupMenu);
            popupMenu.inflate(R.menu.scales_popup_menu);
            // Menu clicks come back to onMenuItemClick, which acts on mSelectedScaleInfo.
            popupMenu.setOnMenuItemClickListener(this);

            popupMenu.show();
        } else {
            // Open the Scale.
            mOnScaleListener.onScaleSelected(mSelectedScaleInfo);
        }
    }

    // The PopupMenu listener.
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Returning true consumes the click; unknown items return false so the menu can handle
        // them.
        switch (menuItem.getItemId()) {
            case R.id.id_menu_scale_delete:
                // Remove the Scale.
                mOnScaleListener.onScaleDelete(mSelectedScaleInfo);
                return true;
            case R.id.id_menu_scale_open:
                mOnScaleListener.onScaleSelected(mSelectedScaleInfo);
                return true;
        }
        return false;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////
    // ActionMode.Callback

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        final MenuInflater menuInflater = actionMode.getMenuInflater();
        menuInflater.inflate(R.menu.scale_action_mode_menu, menu);

        // Returning true lets the action mode start with the inflated menu.
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // Delete is disabled for an expired scale. The method returns true only when the enabled
        // state actually flips, so the menu is redrawn only then. Example: delete was enabled and
        // the scale is expired, so it becomes disabled and true is returned.
        boolean wasEnabled;

        MenuItem deleteItem = menu.findItem(R.id.id_menu_cab_deletion);
        wasEnabled = deleteItem.isEnabled();
        deleteItem.setEnabled(!mSelectedScaleInfo.isExpired());
        return wasEnabled != deleteItem.isEnabled();
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        // When the action mode is closed.
        mSelectedView.setSelected(false);
        // Clearing both fields means the next tap starts from a clean selection.
        mSelectedScaleInfo = null;
        mSelectedView = null;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.id_menu_cab_deletion:
                // Remove the Scale.
                mOnScaleListener.onScaleDelete(mSelectedScaleInfo);
                // Finishing the mode triggers onDestroyActionMode, which clears the selection
                // after the delete.
                actionMode.finish();
                return true;
        }
        return false;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////
    // LoaderCallbacks
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Columns to load.
        final OssFormatter formatter = OssFormatter.getInstance(getActivity());
        // Each column is qualified with the compact_scales table name through OssFormatter.
        String[] projection = new String[] {
                formatter.formatColumn("compact_scales", "_id"),

                formatter.formatColumn("compact_scales", "atr"),
                formatter.formatColumn("compact_scales", "ats"),
                formatter.formatColumn("compact_scales", "ana"),

                formatter.formatColumn("compact_scales", "result"),
                formatter.formatColumn("compact_scales", "until"),

                formatter.formatColumn("compact_scales", "guest_name"),
                formatter.formatColumn("compact_scales", "since"),

                formatter.formatColumn("compact_scales", "scale_descr"),

        };

        // Uri of the ScaleType's Scales and ORDER BY
        Uri uri = OssDatabase.ScaleTypes.CONTENT_URI;
        // Builds CONTENT_URI/{typeId or 0}/compact_scales, matching the question fragment's
        // scheme.
        if (mScaleTypeId != -1)
            uri = ContentUris.withAppendedId(uri, mScaleTypeId);
        else
            uri = ContentUris.withAppendedId(uri, 0);
        uri = Uri.withAppendedPath(uri, "compact_scales");

        String sortOrderStr;

        final StringBuilder sortOrderBuilder = new StringBuilder();
        // The chosen column takes the requested direction and the remaining keys are fixed
        // tie-breakers. Example: SCALE_RESULT descending gives "compact_scales.result
        // DESC,compact_scales.guest_name ASC,compact_scales.since DESC".
        switch (mSortOrder) {
            case GUEST_NAME:
                sortOrderBuilder.append("compact_scales.guest_name");
                sortOrderBuilder.append(mIsSortOrderAsc ? " ASC" : " DESC");

                sortOrderBuilder.append(",");
                sortOrderBuilder.append("compact_scales.since");
                sortOrderBuilder.append(" DESC");
                break;
            case SCALE_SINCE:
                sortOrderBuilder.append("compact_scales.since");
                sortOrderBuilder.append(mIsSortOrderAsc ? " ASC" : " DESC");

                sortOrderBuilder.append(",");
                sortOrderBuilder.append("compact_scales.guest_name");
                sortOrderBuilder.append(" ASC");
                break;
            case SCALE_RESULT:
                sortOrderBuilder.append("compact_scales.result");
                sortOrderBuilder.append(mIsSortOrderAsc ? " ASC" : " DESC");

                sortOrderBuilder.append(",");
                sortOrderBuilder.append("compact_scales.guest_name");
                sortOrderBuilder.append(" ASC");

                sortOrderBuilder.append(",");
                sortOrderBuilder.append("compact_scales.since");
                sortOrderBuilder.append(" DESC");
                break;
        }
        sortOrderStr = sortOrderBuilder.toString();

        return new CursorLoader(getActivity(), uri, projection, null, null, sortOrderStr);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The loader owns the cursor; the adapter only switches to it.
        mListAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference before the loader releases the old cursor.
        mListAdapter.swapCursor(null);
    }

    // /////////////////////////////////////////////////////////////////////////////////////////////////
    // Public members.
    public void onScaleTypeSelected(ScaleTypeInfo scaleTypeInfo) {
        // Selecting the type already shown does nothing, which avoids a needless reload.
        if (scaleTypeInfo.mId != mScaleTypeId) {
            mScaleTypeId = scaleTypeInfo.mId;
            requery();
        }
    }

    public void onSortOrderChanged(ScaleSortOrder sortOrder, boolean isSortOrderAsc) {
        // The loader restarts only when the column or the direction differs from the current one.
        if (sortOrder != mSortOrder || isSortOrderAsc != mIsSortOrderAsc) {
            mSortOrder = sortOrder;
            mIsSortOrderAsc = isSortOrderAsc;
            requery();
        }
    }

    /**
     * Resolves a row id to a ScaleInfo using the adapter's current cursor.
     */
    public ScaleInfo getScaleInfo(long id) {
        return mListAdapter.getScaleInfo(id);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////
    // Protected members.

    /**
     * Need to update the ListView.
     */
    protected void requery() {
        // restartLoader drops the current loader and calls onCreateLoader again, which reads the
        // current type id and sort fields.
        getLoaderManager().restartLoader(LOADER_COMPAT_SCALES_ID, null, this);
    }
}

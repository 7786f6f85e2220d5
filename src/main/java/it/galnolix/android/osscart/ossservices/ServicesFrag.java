/*
 * Shows a list of services read from a content provider through a CursorLoader, and offers a
 * contextual action mode for adding a user to the selected service or deleting it. The zone and
 * the sort order are kept as fragment state. A change to either one goes through requery, which
 * restarts the loader, and onCreateLoader then rebuilds the ORDER BY clause and the projection.
 * Subclasses supply the adapter, the list setup, the selection and the URI. Row clicks select a
 * service only while mActionMode is non-null, and this class itself only ever sets that field to
 * null.
 */
package it.galnolix.android.osscart.ossservices;

import android.app.Activity;
import android.app.ListFragment;
import android.app.LoaderManager;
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
import android.widget.TextView;

import it.galnolix.android.osscart.OssCartContext;
import it.galnolix.android.osscart.OssCartPreferences;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.custom.ServiceSimpleCursorAdapter;
import it.galnolix.android.osscart.info.ServiceInfo;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.android.osscart.utils.OssFormatter;

public abstract class ServicesFrag extends ListFragment implements ActionMode.Callback, LoaderManager.LoaderCallbacks<Cursor>, ServiceEntriesFragmentInterface{

    /*
     *   Flag variables
     */
    protected int mServicesTZone;

    /**
     * Primary sort column used by onCreateLoader, paired with mIsSortOrderAsc; the two change
     * together only through onSortOrderChanged.
     */
    private OssDatabase.Services.ServiceSortOrder mSortOrder;
    private boolean mIsSortOrderAsc;

    /*
     * compat
     */
    private static final int LOADER_COMPAT_SERVICES_ID = 0;

    /*
    *   State variables
    */
    protected ActionMode mActionMode;
    /**
     * Service picked during the action mode; null means nothing is selected, which disables both
     * action items in onPrepareActionMode.
     */
    private ServiceInfo mSelectedServiceInfo;
    /**
     * Row view kept so its highlight can be restored when a disabled row is clicked, and cleared
     * in onDestroyActionMode.
     */
    private View mSelectedView;

    /*
     * Call Listener
     */

    protected OnServiceListener mOnServiceListener;

    /**
     * Created once in onCreate, attached to the list in onActivityCreated, and fed cursors by the
     * loader callbacks.
     */
    private ServiceSimpleCursorAdapter mListAdapter;

    /*
     *  Abstract methods
     */

    protected abstract void initListView();

    protected abstract ServiceSimpleCursorAdapter createListAdapter();

    /**
     * WHERE clause handed to the CursorLoader with null selection arguments, so any values must
     * already be inside the string.
     */
    protected abstract String genSelection();

    /**
     * Content URI queried each time the loader is created or restarted.
     */
    protected abstract Uri genSelectionUri();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The listener is optional: an activity not implementing it is ignored
        try {
            mOnServiceListener = (OnServiceListener) activity;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A negative stored zone is clamped to 0, so the fragment always starts with a
        // non-negative zone.
        mServicesTZone = OssCartPreferences.getInstance().getLastZone();

        if(mServicesTZone < 0 ){
            mServicesTZone = 0;
        }

        // Time ascending matches the initial state set by ServicesSortActivity.initSortActivity,
        // so the header indicator and the query agree at start.
        mSortOrder = OssDatabase.Services.ServiceSortOrder.SERVICE_TIME_EXPECTED;
        mIsSortOrderAsc = true;
        mActionMode = null;
        mSelectedServiceInfo = null;
        mSelectedView = null;

        // The adapter must exist before onActivityCreated, which sets it on the list and starts
        // the first load.
        mListAdapter = createListAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.list_layout, container, false);

        TextView emptyTextView = view.findViewById(android.R.id.empty);
        emptyTextView.setText(R.string.empty_service_list);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Subclass list setup runs before the adapter is attached and before the first query, so
        // it is in place when data arrives.
        initListView();

        setListAdapter(mListAdapter);
        // The first call creates loader 0; later calls replace it.
        requery();
    }


    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Outside the action mode, row clicks are ignored.
        if (mActionMode != null) {

            if (v.isEnabled()) {

                // The row id from the cursor is used to build the ServiceInfo. Invalidating the
                // mode makes onPrepareActionMode re-check which items are enabled for the new
                // selection.
                mSelectedServiceInfo = mListAdapter.getServiceInfo(id);

                mSelectedView = v;
                mActionMode.invalidate();
                v.setSelected(true);

            } else if (mSelectedView != null) {
                // A disabled row does not change the selection; the highlight is put back on the
                // previously selected row.
                mSelectedView.setSelected(true);
            }
        }
    }

    /*
    *   ActionModeCallback Methods implementation
     */

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.service_action_mode_menu, menu);
        // Returning true lets the action mode start with the inflated menu.
        return true;
    }


    @Override
    public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {

        switch (item.getItemId()) {
            case R.id.id_menu_cab_add_user:
                // The listener is called before finishing, because finishing leads to
                // onDestroyActionMode, which clears mSelectedServiceInfo.
                addUser();
                mActionMode.finish();
                return true;

            case R.id.id_menu_cab_deletion:
                // As with add user, the selection is passed on before mode.finish() resets it.
                mOnServiceListener.onServiceDelete(mSelectedServiceInfo);
                mode.finish();
                return true;

            default:
                return false;
        }

    }

    public void addUser() {
        addUser(null);
    }

    /**
     * An explicit service takes priority; passing null falls back to the current action-mode
     * selection.
     */
    public void addUser(ServiceInfo serviceInfo) {
        if(serviceInfo != null){
            mOnServiceListener.onServiceAddUser(serviceInfo);
        } else {
            mOnServiceListener.onServiceAddUser(mSelectedServiceInfo);
        }

    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

        // enabling or disabling action mode menuitems

        MenuItem addUserItem = menu.findItem(R.id.id_menu_cab_add_user);
        MenuItem deletionItem = menu.findItem(R.id.id_menu_cab_deletion);

        // Earlier states are captured so the return value reports whether either item changed; it
        // is false when both stay the same.
        boolean oldAddUser = addUserItem.isEnabled();
        boolean oldDelete = deletionItem.isEnabled();

        // The active user's mRia is used to test whether the selected service belongs to that
        // user.
        int myRia = OssCartContext.getInstance().getActiveUser().mRia;

        // add user item enabling
        boolean bAddUser = mSelectedServiceInfo != null
                && !mSelectedServiceInfo.isMultiUser()
                && mSelectedServiceInfo.belongsToUser(myRia)
                && mSelectedServiceInfo.mStatus == OssDatabase.Services.STATUS_DONE;

        // Add user needs a selected service that is single-user, belongs to the active user and
        // has STATUS_DONE; for example, a done service of another user keeps the item disabled.
        addUserItem.setEnabled(bAddUser);

        // deletion item enabling
        deletionItem.setEnabled(mSelectedServiceInfo != null && !mSelectedServiceInfo.isPlanned()); // a planned service can not be deleted

        // checking an item state changed
        return ((oldAddUser != addUserItem.isEnabled())||(oldDelete != deletionItem.isEnabled()));
    }

    @Override
    public void onDestroyActionMode(final ActionMode mode) {

        // The highlight is cleared before the references are dropped. The reset leaves the next
        // action mode with no selection.
        if (mSelectedView != null) {
            mSelectedView.setSelected(false);
        }

        mActionMode = null;
        mSelectedServiceInfo = null;
        mSelectedView = null;
    }

    /*
     * LoaderCallbacks<Cursor> Methods Implementation
     */

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader;
        // ORDER BY clause in which only the primary column or columns follow mIsSortOrderAsc,
        // while the tie-breakers are always ascending. For example, SERVICE_DESCR descending gives
        // "compact_services.descr DESC,compact_services.time ASC,compact_services.guest_name
        // ASC,...".
        StringBuilder query = new StringBuilder();
        switch (mSortOrder) {
            case SERVICE_TIME_EXPECTED:
                query.append("compact_services.time ");
                query.append((mIsSortOrderAsc ? "ASC" : "DESC"));
                query.append(",compact_services.guest_name ASC");
                query.append(",compact_services.descr ASC");
                query.append(",compact_services.ria_surname ASC");
                query.append(",compact_services.ria_name ASC");

                break;
            // Bed order and bed description both follow the chosen direction; for descending, that
            // gives "guest_bed_order DESC,guest_bed_descr DESC,time ASC,...".
            case BED_POSITION:
                query.append("compact_services.guest_bed_order ");
                query.append((mIsSortOrderAsc ? "ASC" : "DESC"));
                query.append(",compact_services.guest_bed_descr ");
                query.append((mIsSortOrderAsc ? "ASC" : "DESC"));
                query.append(",compact_services.time ASC");
                query.append(",compact_services.descr ASC");
                query.append(",compact_services.ria_surname ASC");
                query.append(",compact_services.ria_name ASC");

                break;
            case SERVICE_DESCR:
                query.append("compact_services.descr ");
                query.append((mIsSortOrderAsc ? "ASC" : "DESC"));
                query.append(",compact_services.time ASC");
                query.append(",compact_services.guest_name ASC");
                query.append(",compact_services.ria_surname ASC");
                query.append(",compact_services.ria_name ASC");
                break;
            // All four name columns, ria and ria1 surname and name, follow the chosen direction
            // before the ascending time, guest and description tie-breakers.
            case SERVICE_USER:
                query.append("compact_services.ria_surname ");
                query.append((mIsSortOrderAsc ? "ASC" : "DESC"));
                query.append(",compact_services.ria_name ");
                query.append((mIsSortOrderAsc ? "ASC" : "DESC"));
                query.append(",compact_services.ria1_surname ");
                query.append((mIsSortOrderAsc ? "ASC" : "DESC"));
                query.append(",compact_services.ria1_name ");
                query.append((mIsSortOrderAsc ? "ASC" : "DESC"));
                query.append(",compact_services.time ASC");
                query.append(",compact_services.guest_name ASC");
                query.append(",compact_services.descr ASC");

                break;
            case GUEST_NAME:
                query.append("compact_services.guest_name ");
                query.append((mIsSortOrderAsc ? "ASC" : "DESC"));
                query.append(",compact_services.time ASC");
                query.append(",compact_services.descr ASC");
                query.append(",compact_services.ria_surname ASC");
                query.append(",compact_services.ria_name ASC");
                break;
            default:
                // For any other value the sort string stays empty, and that empty string is what
                // the loader receives.
                break;
        }

        OssFormatter formatter = OssFormatter.getInstance(getActivity());

        // The projection lists 24 compact_services columns, each built by formatColumn from the
        // table and column name. The selection comes from the subclass, and the sort string was
        // built above.
        cursorLoader = new CursorLoader(getActivity(),
                genSelectionUri(),
                new String[]{
                        formatter.formatColumn("compact_services", "_id"),
                        formatter.formatColumn("compact_services", "ats"),
                        formatter.formatColumn("compact_services", "cat"),
                        formatter.formatColumn("compact_services", "ria"),
                        formatter.formatColumn("compact_services", "ria1"),
                        formatter.formatColumn("compact_services", "status"),
                        formatter.formatColumn("compact_services", "results_numb"),
                        formatter.formatColumn("compact_services", "users_numb"),
                        formatter.formatColumn("compact_services", "result_1"),
                        formatter.formatColumn("compact_services", "result_2"),
                        formatter.formatColumn("compact_services", "codified_result"),
                        formatter.formatColumn("compact_services", "notes"),
                        formatter.formatColumn("compact_services", "undone_notes"),
                        formatter.formatColumn("compact_services", "time"),
                        formatter.formatColumn("compact_services", "descr"),
                        formatter.formatColumn("compact_services", "codified_result_code"),
                        formatter.formatColumn("compact_services", "guest_bed_descr"),
                        formatter.formatColumn("compact_services", "guest_name"),
                        formatter.formatColumn("compact_services", "guest_surname"),
                        formatter.formatColumn("compact_services", "ria_name"),
                        formatter.formatColumn("compact_services", "ria_surname"),
                        formatter.formatColumn("compact_services", "ria1_name"),
                        formatter.formatColumn("compact_services", "ria1_surname"),
                        formatter.formatColumn("compact_services", "atr")
                },

                genSelection(),
                null,
                query.toString());


        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursorData) {
        // swapCursor replaces the adapter's data with the new result. The options menu is then
        // invalidated so the activity can rebuild it for the new list.
        mListAdapter.swapCursor(cursorData);

        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The adapter releases its reference to the cursor being reset.
        mListAdapter.swapCursor(null);

    }

    @Override
    public void onTZoneChanged(int tzone) {

        // Re-selecting the current zone does nothing. A new zone is saved to preferences before
        // the reload, so the next onCreate starts from it.
        if (tzone != mServicesTZone) {
            mServicesTZone = tzone;
            OssCartPreferences.getInstance().saveLastZone(mServicesTZone);
            requery();
        }
    }

    @Override
    public void onSortOrderChanged(OssDatabase.Services.ServiceSortOrder sortOrder, boolean isSortOrderAsc) {
        // A reload happens only when the column or the direction actually changes.
        if (sortOrder != mSortOrder || isSortOrderAsc != mIsSortOrderAsc) {
            mSortOrder = sortOrder;
            mIsSortOrderAsc = isSortOrderAsc;
            requery();

        }

    }

    @Override
    public ServiceInfo getServiceInfo(long serviceId) {
        return mListAdapter.getServiceInfo(serviceId);
    }

    @Override
    public int registerAllServicesDone() {
        // Delegates to the adapter, which is given the listener and whose int result is returned
        // as is.
        return mListAdapter.registerAllDone(mOnServiceListener);
    }

    /*
     *   Base Methods
     */

    @Override
    public void requery() {
        // restartLoader drops the previous loader and calls onCreateLoader again, so the current
        // zone and sort state, the selection and the URI are read anew.
        getLoaderManager().restartLoader(LOADER_COMPAT_SERVICES_ID, null, this);
    }

    @Override
    public void dismissActionMode(){
        // Finishing leads to onDestroyActionMode, which clears the selection; with no active mode
        // the call does nothing.
        if(mActionMode != null){
            mActionMode.finish();
        }
    }

}

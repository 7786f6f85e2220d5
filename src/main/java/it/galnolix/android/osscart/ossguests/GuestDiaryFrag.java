/*
 * Lists one guest's diary entries in a ListFragment, fed by a single cursor loader from
 * DiaryEntriesByGuestCursorHelper. The guest id comes from the arguments, and the sort column and
 * direction are kept in mOrderId and mIsAscOrder. The sort header callbacks and onGuestSelected
 * change those fields and call requery, which restarts the loader so onCreateLoader queries with
 * the new values. Row clicks reach the hosting activity only when it implements
 * OnDiaryEntryListener.
 */
package it.galnolix.android.osscart.ossguests;

import android.app.Activity;
import android.app.ListFragment;
import android.app.LoaderManager;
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

import it.galnolix.android.osscart.HeaderFragment;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.custom.DiaryEntrySimpleCursorAdapter;
import it.galnolix.android.osscart.custom.GuestDiaryEntrySimpleCursorAdapter;
import it.galnolix.android.osscart.info.DiaryEntryInfo;
import it.galnolix.android.osscart.info.GuestInfo;
import it.galnolix.android.osscart.ossdiary.DiaryEntriesByGuestCursorHelper;
import it.galnolix.android.osscart.ossdiary.DiaryEntriesFragmentInterface;
import it.galnolix.android.osscart.ossdiary.OnDiaryEntryListener;
import it.galnolix.android.osscart.provider.OssDatabase;

public class GuestDiaryFrag extends ListFragment implements HeaderFragment.OnSortChangeListener,
        LoaderManager.LoaderCallbacks<Cursor>, DiaryEntriesFragmentInterface {

    private static final int LOADER_COMPAT_DIARY_ENTRIES_ID = 0;
    private final static String EXTRA_GUEST_ID = "it.galnolix.android.osscart.EXTRA_GUEST_ID";

    private long mGuestId;
    private OnDiaryEntryListener mOnDiaryEntryListener;
    private DiaryEntrySimpleCursorAdapter mListAdapter;

    /**
     * Header view id of the sort column, which getOrder maps to an Order. It starts on the date
     * header in descending order.
     */
    private int mOrderId;
    private boolean mIsAscOrder;

    public static GuestDiaryFrag newInstance(long guestId) {
        Bundle args = new Bundle(1);
        args.putLong(EXTRA_GUEST_ID, guestId);
        GuestDiaryFrag fragment = new GuestDiaryFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mOnDiaryEntryListener = (OnDiaryEntryListener) activity;
        } catch (ClassCastException e) {
            /*Non c'è bisogno di gestire l'errore, il listener non sarà impostato
             * questo comporta semplicemente che le selezioni sulle entrate del diario non
             * faranno nulla*/
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        if (args != null) {
            mGuestId = args.getLong(EXTRA_GUEST_ID, -1);
        } else {
            mGuestId = -1;
        }

        mOrderId = R.id.id_diary_date;
        mIsAscOrder = false;

        mListAdapter = new GuestDiaryEntrySimpleCursorAdapter(getActivity(),
                R.layout.row_guest_diary);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // list_layout must contain a TextView with android.R.id.empty, which ListFragment shows
        // while the list has no rows.
        View view = inflater.inflate(R.layout.list_layout, container, false);

        ((TextView) view.findViewById(android.R.id.empty))
                .setText(R.string.diary_empty_diary_entries);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setListAdapter(mListAdapter);

        getLoaderManager().initLoader(LOADER_COMPAT_DIARY_ENTRIES_ID, null, this);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        if (mOnDiaryEntryListener != null) {
            // id is the row id that the cursor adapter reports, and getDiaryEntryInfo resolves it
            // back to the entry.
            mOnDiaryEntryListener.onDiaryEntrySelected(v, getDiaryEntryInfo(id));
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return DiaryEntriesByGuestCursorHelper.getCursorLoader(getActivity(), mGuestId,
                getOrder(mOrderId), mIsAscOrder);
    }

    private DiaryEntriesByGuestCursorHelper.Order getOrder(int orderId) {
        DiaryEntriesByGuestCursorHelper.Order order;
        // Any header other than date or author falls back to Order.None.
        if (orderId == R.id.id_diary_date) {
            order = DiaryEntriesByGuestCursorHelper.Order.Date;

        } else if (orderId == R.id.id_diary_author) {
            order = DiaryEntriesByGuestCursorHelper.Order.Author;

        } else {
            order = DiaryEntriesByGuestCursorHelper.Order.None;
        }

        return order;
    }

    private CursorLoader createCursorLoader(Uri contentUri, String[] projection,
                                            String selection, String sortOrder) {
        return new CursorLoader(getActivity(), contentUri, projection, selection,
                null, sortOrder);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // swapCursor does not close the previous cursor, because the loader owns and closes its
        // cursors.
        mListAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference before the loader closes the cursor.
        mListAdapter.swapCursor(null);
    }

    @Override
    public void onSortOrderChanged(OssDatabase.DiaryEntries.DiarySortOrder order, boolean ascSortMode) {

    }

    @Override
    public void onProfileFilterChanged(int profileId) {

    }

    /**
     * For example, choosing ascending on the author header stores that header and true, and the
     * restarted loader then sorts by author in ascending order.
     */
    @Override
    public void onAscSorting(int headerId) {
        mIsAscOrder = true;
        mOrderId = headerId;
        requery();
    }

    @Override
    public void onDescSorting(int headerId) {
        mIsAscOrder = false;
        mOrderId = headerId;
        requery();
    }

    @Override
    public void onDayChanged(long day) {}

    @Override
    public void onTZoneChanged(int tZone) {}

    @Override
    public void dismissActionMode() {}

    @Override
    public void onGuestSelected(GuestInfo guestInfo) {
        if (guestInfo.mId != mGuestId) {
            mGuestId = guestInfo.mId;
            requery();
        }
    }

    public DiaryEntryInfo getDiaryEntryInfo(long rowId) {
        return mListAdapter.getDiaryEntryInfo(rowId);
    }

    @Override
    public void requery() {
        // restartLoader drops the running query and calls onCreateLoader again, which picks up the
        // current guest and sort fields.
        getLoaderManager().restartLoader(LOADER_COMPAT_DIARY_ENTRIES_ID, null, this);
    }

}

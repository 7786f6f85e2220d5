/*
 * Shows stored documents in a list fed by a cursor loader that queries the documents content
 * provider, sorted by date. The loader starts once the activity exists. Sort callbacks from the
 * header set the order flag and restart the loader so the query is rebuilt with the new direction.
 * Each finished cursor is swapped into the adapter. A tapped row's id is turned into a document
 * key and passed to the hosting activity, which is expected to implement the selection callback.
 */
package it.galnolix.android.osscart.osscommunication.documents;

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
import android.widget.ListView;
import android.widget.TextView;

import it.galnolix.android.osscart.HeaderFragment;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.custom.DocumentsSimpleCursorAdapter;
import it.galnolix.android.osscart.provider.OssDatabase;

@Deprecated
public class DocumentsFrag extends ListFragment
        implements HeaderFragment.OnSortChangeListener,
        LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Single loader id, used both to start and to restart the same query.
     */
    private static final int LOADER_DOCUMENTS_ID = 0x00;

    private boolean mIsAscOrder;
    private OnDocumentSelectedListener mOnDocumentSelectedListener;
    private DocumentsSimpleCursorAdapter mListAdapter;

    public interface OnDocumentSelectedListener {
        void onDocumentSelected(String key);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mOnDocumentSelectedListener = (OnDocumentSelectedListener) activity;

        } catch (ClassCastException e) {
            // TODO non implementa la callback
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Newest first by default: the query ends in DESC until an ascending sort is picked.
        mIsAscOrder = false;

        mListAdapter = new DocumentsSimpleCursorAdapter(
                getActivity(),
                R.layout.row_documents);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.list_layout, container, false);

        TextView tvEmpty = v.findViewById(android.R.id.empty);
        tvEmpty.setText(R.string.comm_empty_documents);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setListAdapter(mListAdapter);

        // Starts the loader, or reconnects to an existing one; onCreateLoader builds the query
        // with the current order flag.
        getLoaderManager().initLoader(LOADER_DOCUMENTS_ID, null, this);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The list passes the row id, which the adapter maps back to the document's key.
        mOnDocumentSelectedListener.onDocumentSelected(mListAdapter.getDocumentsInfo(id).mKey);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader loader = null;

        String strSortOrder = "";
        // Only the direction varies: ascending gives the sort clause "date ASC", otherwise it is
        // "date DESC".
        if (mIsAscOrder)
            strSortOrder = " ASC";
        else
            strSortOrder = " DESC";

        String[] PROJECTION = {
                "_id",
                "key",
                "server_filename",
                "date",
                "descr"
        };

        loader = new CursorLoader(
                getActivity(),
                OssDatabase.Documents.CONTENT_URI,
                PROJECTION,
                null,
                null,
                "date" + strSortOrder);

        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        mListAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the cursor so the adapter keeps no reference to one the loader is about to close.
        mListAdapter.swapCursor(null);
    }

    @Override
    public void onAscSorting(int position) {
        mIsAscOrder = true;
        requery();
    }

    @Override
    public void onDescSorting(int position) {
        mIsAscOrder = false;
        requery();
    }

    public void requery() {

        // Restarting discards the current loader, so onCreateLoader runs again and reads the
        // changed order flag.
        getLoaderManager().restartLoader(
                LOADER_DOCUMENTS_ID,
                null,
                this);
    }
}

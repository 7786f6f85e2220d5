/*
 * Lists news rows from the content provider in a ListFragment through a CursorLoader, sorted by
 * date or author as chosen through the header sort callbacks. Each sort change stores the key and
 * direction and restarts the loader, whose new cursor is swapped into the adapter. A row click is
 * forwarded to the host activity. While the contextual action mode is active, the click instead
 * becomes the selection, and the entry's ownership and sent state decide whether the delete action
 * is enabled.
 */
package it.galnolix.android.osscart.osscommunication.news;

import android.app.Activity;
import android.app.ListFragment;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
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

import it.galnolix.android.osscart.HeaderFragment;
import it.galnolix.android.osscart.OssCartContext;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.custom.NewsSimpleCursorAdapter;
import it.galnolix.android.osscart.info.NewsInfo;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.sync.SyncItemState;

@Deprecated
public class NewsFrag extends ListFragment implements HeaderFragment.OnSortChangeListener,
	ActionMode.Callback, LoaderManager.LoaderCallbacks<Cursor> {
	
	/**
	 * The loader id only has to be unique within this fragment's LoaderManager; initLoader and
	 * restartLoader must pass the same value.
	 */
	private static final int LOADER_NEWS_ID = 0;

	private OnNewsListener mOnNewsListener;
	
	private int mOrderId;
	private boolean mIsAscOrder;
	private NewsSimpleCursorAdapter mListAdapter;
	/**
	 * Non-null only while the contextual action mode runs; onListItemClick checks it to decide
	 * whether a tap opens or selects a row.
	 */
	private ActionMode mActionMode;
	private NewsInfo mSelectedNewsInfo;
	private View mSelectedView;
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
        try {
        	mOnNewsListener = (OnNewsListener) activity;
        } catch (ClassCastException e) {
		}
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//informa gli altri che questo fragment possiede un suo proprio menu
		setHasOptionsMenu(true);
		
		//default order
		mOrderId = R.id.id_news_date;
		mIsAscOrder = false;
		
		mActionMode = null;
		mSelectedNewsInfo = null;
		mSelectedView = null;
		
		mListAdapter = new NewsSimpleCursorAdapter(getActivity(), R.layout.row_news);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View layout = inflater.inflate(R.layout.list_layout, container, false);
		
		//Getter della ListView e setto lo stato di focus
		ListView list = layout.findViewById(android.R.id.list);
		list.setFocusableInTouchMode(true);
		// The transparent selector hides the list's own highlight, so the selected row is shown
		// only through View.setSelected on the row view.
		list.setSelector(android.R.color.transparent);
		
		TextView emptyText = layout.findViewById(android.R.id.empty);
		emptyText.setText(R.string.comm_empty_news);
		
		
		return layout;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The adapter is attached before the loader starts so onLoadFinished fills the list being
		// shown. initLoader reuses an existing loader across configuration changes rather than
		// querying again.
		setListAdapter(mListAdapter);
		
		//Inizializzo il Loader per l'estrazione dei dati
		LoaderManager loaderMgr = getLoaderManager();
		loaderMgr.initLoader(LOADER_NEWS_ID, null, this);
	}


	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		
		inflater.inflate(R.menu.fragment_news_menu ,menu);
	}


	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		
		//ottiene tutte le informazioni dalla lista
		NewsInfo info = mListAdapter.getNewsInfo(id);
		
		if (mActionMode == null) {
			mOnNewsListener.onNewsSelected(v, info);
		}
		else {
			// Both the data and the view are kept: onPrepareActionMode reads the info to enable
			// deletion, and onDestroyActionMode clears the view's selected state.
			mSelectedNewsInfo = info;
			mSelectedView = v;
			// invalidate makes the framework call onPrepareActionMode again for the new selection.
			mActionMode.invalidate();
			v.setSelected(true);
		}
	}
	
	
	//CALLBACK AZIONI DEL MENU CONTESTUALE=========================================================	
	
	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		
		mode.getMenuInflater().inflate(R.menu.news_action_mode_menu, menu);
		
		return true;
	}


	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		
		//se la comunicazione non è stata inviata e l'autore è l'utente loggato, 
		//allora abilito la cancellazione, altrimenti la disabilito
		MenuItem item = menu.findItem(R.id.id_menu_cab_deletion);
		boolean wasEnabled = item.isEnabled();
		boolean wasSent = mSelectedNewsInfo.wasSent();
		
		// Deletion is enabled only for an entry that belongs to the active user's ria and has not
		// been sent yet.
		item.setEnabled(mSelectedNewsInfo.belongsToUser(OssCartContext.getInstance().getActiveUser().mRia) && !wasSent);
		
		//l'actionMode è stato cambiato
		return wasEnabled != item.isEnabled(); 
	}


	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		
		boolean handled = false;
		
		switch(item.getItemId()) {
		
			case R.id.id_menu_cab_deletion:
				mOnNewsListener.onNewsDelete(mSelectedNewsInfo);				
				// Finishing the mode runs onDestroyActionMode, which resets the selection fields.
				mode.finish();				
				handled = true;
				break;
		}
		
		return handled;
	}


	@Override
	public void onDestroyActionMode(ActionMode mode) {
		
		// Needs a row to have been selected, otherwise mSelectedView is null here.
		mSelectedView.setSelected(false);
		mActionMode = null;
		mSelectedNewsInfo = null;
		mSelectedView = null;
	}
	//=============================================================================================


	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		
		// Hides rows whose sync status holds the DELETED code.
		String selection = "sync_status" + "<>'" + SyncItemState.DELETED.getCode() + "'";
		
		// For example, the default (date id, descending) gives "date DESC, ria_name ASC", while
		// author ascending gives "ria_name ASC, date DESC"; any other id leaves the sort string
		// empty.
		StringBuilder orderBy = new StringBuilder();
		
		switch(mOrderId) {
		
			case R.id.id_news_date:
				orderBy.append("date").append(mIsAscOrder ? " ASC" : " DESC").append(", ")
					.append("ria_name").append(" ASC");
				break;
			
			case R.id.id_news_author:
				orderBy.append("ria_name").append(mIsAscOrder ? " ASC" : " DESC").append(", ")
					.append("date").append(" DESC");
				break;
		}
		
		String[] projection = new String[] {
					"_id",
					"ria",
					"date",
					"key",
					"text_content",
					"recipients_unread",
					"recipients_read",
					"ria_name",
			};
		
		return new CursorLoader(getActivity(), OssDatabase.News.CONTENT_URI, projection, selection, 
				null, orderBy.toString());
	}

	
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		
		mListAdapter.swapCursor(data);
	}


	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		
		// Drops the adapter's reference to the cursor the loader is releasing.
		mListAdapter.swapCursor(null);		
	}

	
	@Override
	public void onAscSorting(int newSortingId) {
		
		mIsAscOrder = true;
		mOrderId = newSortingId;
		
		requery();
	}


	@Override
	public void onDescSorting(int newSortingId) {
		
		mIsAscOrder = false;
		mOrderId = newSortingId;
		
		requery();
	}

	
	public void requery() {
		
		LoaderManager loaderMgr = getLoaderManager();
		// restartLoader throws away the current loader and calls onCreateLoader again, so the new
		// sort settings are applied.
		loaderMgr.restartLoader(LOADER_NEWS_ID, null, this);
	}


	public void dismissActionMode() {		
		
		if (mActionMode != null) mActionMode.finish(); 
	}
}

/*
 * Lists the documents delivered by DocumentsLoader, sorted by date in the order that sort events
 * set, with descending as the default. A header child fragment offers the date column as its only
 * sort control. Tapping a row copies that document to external storage and opens the copy with
 * CartContext.pdfOpener. The latest copy is kept in mDocumentFile and deleted when another
 * document is opened or the fragment is destroyed. Update, reset and sort events all restart the
 * single loader, because sorting happens when results arrive.
 */
package it.galnolix.android.lib.cart.application.fragments.comm_diary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import it.galnolix.android.lib.base.application.events.BaseEvent;
import it.galnolix.android.lib.base.application.events.ResetLayoutEvent;
import it.galnolix.android.lib.base.application.events.UpdateLayoutEvent;
import it.galnolix.android.lib.base.application.fragments.BaseFragment;
import it.galnolix.android.lib.base.application.recyclerview.RecyclerViewListener;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.cart.CartContext;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.application.adapters.DocumentsAdapter;
import it.galnolix.android.lib.cart.application.events.comm_diary.SortOrderSelectedEvent;
import it.galnolix.android.lib.cart.application.loaders.DocumentsLoader;
import it.galnolix.android.lib.cart.model.data.DocumentData;
import it.galnolix.android.lib.cart.utils.CartDocumentsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DocumentsFrag extends BaseFragment	implements 	SortOrderSelectedEvent.SortOrderInterface,
																LoaderManager.LoaderCallbacks<List<DocumentData>>,
																RecyclerViewListener,
																UpdateLayoutEvent.UpdateLayoutInterface,
																ResetLayoutEvent.ResetLayoutInterface
{
	public static final String TAG = "DOCUMENTS_FRAG";

	private DocumentsAdapter mListAdapter;
	/**
	 * Starts descending (newest first), which matches the header's initial descending icon.
	 */
	private int dataSortOrder = SortOrderSelectedEvent.ORDER_DESC;
	/**
	 * Copy of the document last opened for viewing; null when there is none.
	 */
	private File mDocumentFile;

	private static final int LOADER_DOCUMENTS_ID = 0;

	/**
	 * Crea una nuova istanza di {@link DocumentsFrag}.
	 * @return Istanza di {@link DocumentsFrag}.
	 */
	public static DocumentsFrag newInstance()
	{
		return new DocumentsFrag();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false);

		// Only clears the reference; no earlier copy is deleted here.
		this.mDocumentFile = null;

		// The header makes the date column its only sortable view; clicking it posts
		// SortOrderSelectedEvent.
		HeaderFragment headerFragment = HeaderFragment.newInstance(R.layout.comm_header_documents, new int[]{R.id.comm_document_date});
		// The header is added only when the frame is empty, so a re-created view does not get a
		// second header.
		if (getChildFragmentManager().findFragmentById(R.id.comm_frag_frame) == null)
		{
			FragmentTransaction hFragTrans = getChildFragmentManager().beginTransaction().add(R.id.comm_frag_frame, headerFragment);
			hFragTrans.commit();
		}

		this.mListAdapter = new DocumentsAdapter(this.getActivity(), R.layout.comm_row_documents);
		this.mListAdapter.setItemClickListener(this);
		// initLoader reuses a loader that already exists with this id, or creates one through
		// onCreateLoader.
		this.getLoaderManager().initLoader(LOADER_DOCUMENTS_ID, null, this);

		FloatingActionButton mFab = rootView.findViewById(R.id.fab);
		// Documents cannot be added from this screen, so the fab stays hidden.
		mFab.setVisibility(View.GONE);

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		RecyclerView listView = view.findViewById(android.R.id.list);
		listView.setFocusableInTouchMode(true);
		
		listView.setAdapter(this.mListAdapter);
		this.updateVisibilities();
	}

	@Override
	public Loader<List<DocumentData>> onCreateLoader(int id, Bundle args)
	{
		// The id and args are ignored: this fragment has only one loader.
		this.startLoading();
		return new DocumentsLoader(this.getContext());
	}


	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// Deletes the viewing copy; a failed delete is only logged.
		if (this.mDocumentFile != null)
		{
			if (!mDocumentFile.delete())
				LogManager.getInstance().logEvent("Impossibile eliminare il file: " + this.mDocumentFile.getAbsolutePath(), LogManager.LOG_LEVEL_WARN);
			this.mDocumentFile = null;
		}
	}

	@Override
	public void onLoadFinished(Loader<List<DocumentData>> loader, List<DocumentData> data)
	{
		// Sorts the loaded list in place. Equal dates compare as 0, and an earlier date gets 1,
		// which orders descending; ORDER_ASC flips the sign. Example: dates 5 and 9 sort as [9, 5]
		// by default and as [5, 9] when ascending.
		Collections.sort(data, new Comparator<DocumentData>()
				   {
					   @Override
					   public int compare(DocumentData compared1, DocumentData compared2)
					   {
						   int sortFactor;

						   if(compared1.getDate() == compared2.getDate())
							   return 0;
						   else if (compared1.getDate() < compared2.getDate())
							   sortFactor = 1;
						   else
							   sortFactor = -1;

						   return (DocumentsFrag.this.dataSortOrder == SortOrderSelectedEvent.ORDER_ASC) ? -1 * sortFactor : sortFactor;
					   }
				   });

		// The cast needs the loader to deliver an ArrayList; any other List type throws
		// ClassCastException.
		this.mListAdapter.setData((ArrayList<DocumentData>) data);
		this.stopLoading();
	}

	@Override
	public void onLoaderReset(Loader<List<DocumentData>> loader)
	{
		// Empties the rows when the loader is reset.
		this.mListAdapter.clear();
	}

	@Override
	public void onItemClick(View view, int position)
	{
		DocumentData documentData = (DocumentData) this.mListAdapter.getItem(position);
		openPdfDocument(documentData);
	}

	private void openPdfDocument(DocumentData documentData){

		// Removes the previous copy before making a new one; a failed delete is logged and the
		// reference is still replaced.
		if (this.mDocumentFile != null && !this.mDocumentFile.delete())
			LogManager.getInstance().logEvent("Impossibile eliminare il file: " + this.mDocumentFile.getAbsolutePath(), LogManager.LOG_LEVEL_WARN);
		// The copy is stored and checked in one step. A null result means external storage is
		// unusable; the PDF opens only while the fragment is attached to an activity.
		if((this.mDocumentFile = CartDocumentsManager.getInstance().copyToExternalStorage(documentData.getEntity().getAra())) != null)
		{
			if (this.getActivity() != null)
				CartContext.pdfOpener.openPdf(getActivity(), mDocumentFile);
		}
		else
		{
			LogManager.getInstance().logEvent(this.getResources().getString(R.string.toast_external_storage_unavailable), LogManager.LOG_LEVEL_WARN);
			Toast.makeText(this.getActivity(), R.string.toast_external_storage_unavailable, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onMessageEvent(BaseEvent baseEvent)
	{
		// Same gating as the diary: handled only when the event accepts this class, then the class
		// is marked on the event.
		if (baseEvent.shouldClassBeUpdated(this.getClass()))
		{
			if (baseEvent instanceof UpdateLayoutEvent)
				this.updateLayout();
			else if (baseEvent instanceof ResetLayoutEvent)
				this.resetLayout();
			else if(baseEvent instanceof SortOrderSelectedEvent)
				this.onSortOrderChange(((SortOrderSelectedEvent) baseEvent).getOrder());
			baseEvent.setClassAsUpdated(this.getClass());
		}
	}

	@Override
	public void onSortOrderChange(int order)
	{
		this.dataSortOrder = order;
		// A new order has no effect until the loader reloads, because the comparator runs only in
		// onLoadFinished.
		this.updateLayout();
	}

	@Override
	public void updateLayout()
	{
		this.resetLayout();
	}


	@Override
	public void resetLayout()
	{
		// newInstance sets no arguments, so args are normally null, and onCreateLoader ignores
		// them anyway.
		this.getLoaderManager().restartLoader(LOADER_DOCUMENTS_ID, this.getArguments(), this);
	}



	@Override
	protected void updateVisibilities()
	{
		// When the fragment is detached there is no activity, and nothing is updated.
		if (this.getActivity() != null)
			this.getActivity().runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					updateEmptyFragmentVisibility();
					updateLoadingFragmentVisibility();
				}
			});
	}

	private void updateEmptyFragmentVisibility()
	{
		// Empty-state text and icon are set before each toggle; the empty view shows only with no
		// rows and no load running.
		this.setEmptyFragmentContents(this.getString(R.string.comm_empty_documents), R.drawable.comm_ic_attach_file_documents, true);
		super.updateEmptyFragmentVisibility(this.mListAdapter.getData().size() == 0 && !this.mIsLoading);
	}
}

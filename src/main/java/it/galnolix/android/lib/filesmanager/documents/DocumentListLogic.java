/*
 * Shared logic behind both document list fragments: it inflates the layout, attaches one
 * long-lived DocumentAdapter, and wires view model LiveData to the adapter, a callback and error
 * toasts. Selecting a row asks the view model to download the document into a cache folder under
 * the internal base directory, and cleanCache deletes that same folder. onViewCreated must run
 * after onCreateView and before any row can be clicked, since it sets the view model.
 */
package it.galnolix.android.lib.filesmanager.documents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import it.galnolix.android.lib.filesmanager.FilesystemManager;
import it.galnolix.android.lib.filesmanager.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DocumentListLogic {
    private static final String TAG = "DocumentListLogic";

    public interface OnDocumentLoaded {
        void onDocumentLoaded(File file);
    }

    public interface ViewModelProvider {
        DocumentListViewModel getViewModel();
    }

    private DocumentAdapter adapter = new DocumentAdapter();
    private DocumentListViewModel viewModel;
    private final Context context;
    private ViewModelProvider viewModelProvider;
    private OnDocumentLoaded onDocumentLoaded;
    private LifecycleOwner observedOwner;

    public DocumentListLogic(Context context, ViewModelProvider viewModelProvider, OnDocumentLoaded onDocumentLoaded) {
        // Only the application context is kept, for toasts and the cache path, so this object does
        // not hold on to the activity.
        this.context = context.getApplicationContext();
        this.viewModelProvider = viewModelProvider;
        this.onDocumentLoaded = onDocumentLoaded;
        adapter.setDocumentSelectionListener(this::onDocumentSelected);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutId(), container, false);
        RecyclerView rv = v.findViewById(R.id.document_fragment_list);
        // The same adapter instance is attached to each new view, so rows already loaded appear at
        // once after the view is recreated.
        rv.setAdapter(adapter);

        return v;
    }

    public void onViewCreated(LifecycleOwner lifecycleOwner) {
        DocumentListViewModel previousViewModel = viewModel;
        viewModel = viewModelProvider.getViewModel();
        // Observers already registered for this owner and view model stay in place.
        if (viewModel == previousViewModel && lifecycleOwner == observedOwner) {
            return;
        }
        observedOwner = lifecycleOwner;

        // Each observer follows the owner's lifecycle. Document lists update the rows, loaded
        // files go to the OnDocumentLoaded callback, load status toggles a row's progress bar, and
        // download errors show a toast.
        viewModel.getDocuments().observe(lifecycleOwner, this::onDocumentUpdated);
        viewModel.getLoadedDocument().observe(lifecycleOwner, onDocumentLoaded::onDocumentLoaded);
        viewModel.getDocumentLoadStatus().observe(lifecycleOwner, this::onLoadStatusChanged);
        viewModel.getDownloadError().observe(lifecycleOwner, this::onError);
    }

    public int getLayoutId() {
        return R.layout.layout_document_fragment;
    }

    private void onError(Throwable throwable) {
        Toast.makeText(context, R.string.failed_to_download_document, Toast.LENGTH_SHORT).show();
    }

    private void onLoadStatusChanged(DocumentListViewModel.LoadStatus loadStatus) {
        adapter.showProgress(loadStatus.getDocument(), loadStatus.getLoading());
    }

    private void onDocumentUpdated(List<Document> documents) {
        // A null list is treated as empty, so the adapter clears its rows instead of failing.
        if (documents == null) {
            documents = new ArrayList<>();
        }
        adapter.setDocuments(documents);
    }

    private void onDocumentSelected(Document document) {
        File dest = getCacheDir(context);
        // viewModel is set by this point, because rows only exist after the documents observer
        // registered in onViewCreated has fired.
        viewModel.downloadTo(dest, document);
    }

    private static File getCacheDir(Context context) {
        File baseDir = FilesystemManager.getInstance(context).getInternalBaseDir();
        return new File(baseDir, "documents_cache");
    }

    public static void cleanCache(Context context) {
        Log.i(TAG, "Cleaning DocumentListFragment cache");
        File dest = getCacheDir(context);
        FilesystemManager.deleteDir(dest);
        Log.i(TAG, "Cleaned DocumentListFragment cache");
    }
}

/*
 * Lists the documents of one guest, whose id travels in the fragment arguments, and opens a chosen
 * document file in the PDF viewer. getViewModel builds the view model through the nested
 * reflective factory, starts loading the guest's documents and subscribes two observers. Each
 * observer stores its piece of state and calls updateVisibilities, which shows exactly one of the
 * list, the empty message or the progress view. reload and setGuest reuse that view model, so
 * getViewModel must have run before either is called, and the three views must be bound in
 * onCreateView before any observer fires.
 */
package it.galnolix.android.osscart.documents;

import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import it.galnolix.android.lib.filesmanager.documents.Document;
import it.galnolix.android.lib.filesmanager.documents.DocumentListFragmentCompat;
import it.galnolix.android.lib.filesmanager.documents.DocumentListViewModel;
import it.galnolix.android.osscart.R;
import it.galnolix.libraries.pdfviewer.PdfViewer;

import java.io.File;
import java.util.List;

public class OssCartDocumentListFragment extends DocumentListFragmentCompat
{
    /**
     * Bundle key under which forGuest stores the guest id; reload, setGuest and getViewModel read
     * or overwrite this same entry.
     */
    private static final String GUEST_ID_ARGS = "guestId";

    private View list;
    private View noItems;
    private View loading;

    /**
     * Last state reported by each observer; both start false, so until a callback arrives the list
     * is the view that updateVisibilities would show.
     */
    private boolean showNoItems;
    private boolean showLoading;
    private OssCartDocumentListViewModel viewModel;

    /**
     * The id goes into the arguments rather than a constructor parameter, so it is still there
     * when Android recreates the fragment from its arguments.
     */
    public static OssCartDocumentListFragment forGuest(long guestId)
    {
        var fragment = new OssCartDocumentListFragment();

        var bundle = new Bundle();
        bundle.putLong(GUEST_ID_ARGS, guestId);
        fragment.setArguments(bundle);

        return fragment;
    }

    private Observer<List<Document>> onDocumentLoaded =
            new Observer<>()
            {
                @Override
                public void onChanged(List<Document> documents)
                {
                    // A null list counts as empty, the same as zero documents.
                    showNoItems = documents == null || documents.size() == 0;
                    updateVisibilities();
                }
            };

    private Observer<Boolean> onLoading =
            new Observer<Boolean>()
            {
                @Override
                public void onChanged(Boolean isLoading)
                {
                    showLoading = isLoading;
                    updateVisibilities();
                }
            };

    private void updateVisibilities()
    {
        int listVisibility;
        int noItemVisibility;
        int loadingVisibility;

        // Loading takes precedence over the empty state: with showLoading true and showNoItems
        // true, only the progress view is visible.
        if (showLoading)
        {
            listVisibility = View.GONE;
            noItemVisibility = View.GONE;
            loadingVisibility = View.VISIBLE;
        }
        else if (showNoItems)
        {
            listVisibility = View.GONE;
            noItemVisibility = View.VISIBLE;
            loadingVisibility = View.GONE;
        }
        else
        {
            listVisibility = View.VISIBLE;
            noItemVisibility = View.GONE;
            loadingVisibility = View.GONE;
        }

        list.setVisibility(listVisibility);
        noItems.setVisibility(noItemVisibility);
        loading.setVisibility(loadingVisibility);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The base class inflates the layout returned by getLayoutId; the three ids looked up here
        // must exist in that layout, or the later setVisibility calls have no view to act on.
        var view = super.onCreateView(inflater, container, savedInstanceState);

        list = view.findViewById(R.id.oss_cart_document_list_fragment_list);
        noItems = view.findViewById(R.id.oss_cart_document_list_fragment_empty_list);
        loading = view.findViewById(R.id.oss_cart_document_list_fragment_loading);

        return view;
    }

    public void reload()
    {
        // Assumes the arguments were set, as forGuest does; a fragment made with the bare
        // constructor has none.
        long guestId = getArguments().getLong(GUEST_ID_ARGS);
        viewModel.reload(guestId);
    }

    @Override
    protected DocumentListViewModel getViewModel()
    {
        // The application must be on the factory before the provider asks it to create the view
        // model.
        var factory = new OssCartDocumentListFragment.ViewModelFactory();
        factory.application = getActivity().getApplication();
        var provider = new ViewModelProvider(this, factory);
        // The provider is scoped to this fragment, so repeated calls return the same view model
        // instance while the fragment's store lives.
        viewModel = provider.get(OssCartDocumentListViewModel.class);
        long guestId = getArguments().getLong(GUEST_ID_ARGS);

        // Starts the load for the current guest as soon as the view model exists, before the
        // observers are attached.
        viewModel.reload(guestId);

        viewModel.getLoadingDocuments().observe(this, onLoading);
        viewModel.getDocuments().observe(this, onDocumentLoaded);

        return viewModel;
    }

    @Override
    protected void onDocumentLoaded(File file)
    {
        PdfViewer.load(getActivity(), file);
    }

    public void setGuest(long guestId)
    {
        // Overwrites the stored id so that later reload calls also use the new guest.
        getArguments().putLong(GUEST_ID_ARGS, guestId);
        viewModel.reload(guestId);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.oss_cart_document_list_fragment;
    }

    /**
     * Creates any requested class by calling, through reflection, its public constructor taking an
     * Application; any failure, such as no such constructor, is rethrown wrapped in a
     * RuntimeException.
     */
    public static class ViewModelFactory implements ViewModelProvider.Factory
    {
        /**
         * Assigned directly by getViewModel; if left null, the view model constructor receives
         * null.
         */
        private Application application;

        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass)
        {
            try
            {
                return modelClass.getConstructor(Application.class).newInstance(application);
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }
        }
    }
}

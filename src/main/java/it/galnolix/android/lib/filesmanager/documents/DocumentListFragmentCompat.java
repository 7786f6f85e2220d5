/*
 * Platform-fragment version of the document list that makes itself a LifecycleOwner and
 * ViewModelStoreOwner, so LiveData and view models work with android.app.Fragment. Its lifecycle
 * callbacks move a LifecycleRegistry through CREATED, STARTED, RESUMED and DESTROYED. View model
 * stores live in a static map keyed by a random per-instance id. onCreate builds the
 * DocumentListLogic that onCreateView and onViewCreated then use, so those two rely on onCreate
 * having run first.
 */
package it.galnolix.android.lib.filesmanager.documents;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import it.galnolix.android.lib.filesmanager.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class DocumentListFragmentCompat extends Fragment implements LifecycleOwner, ViewModelStoreOwner {
    // View model stores kept per fragment instance id
    private static final Map<String, ViewModelStore> viewModelStores = new HashMap<>();
    private String id = UUID.randomUUID().toString();
    /**
     * LiveData observers registered with this owner become active once the registry reaches
     * STARTED and are removed when it reaches DESTROYED.
     */
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private DocumentListLogic logic;

    public DocumentListFragmentCompat() {
        lifecycleRegistry.setCurrentState(Lifecycle.State.INITIALIZED);
    }

    protected int getLayoutId() {
        return R.layout.layout_document_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // logic is null until onCreate runs, and the framework calls onCreate before onCreateView.
        return logic.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        logic.onViewCreated(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity is passed as the context, and DocumentListLogic keeps only its application
        // context.
        logic = new DocumentListLogic(getActivity(), this::getViewModel, this::onDocumentLoaded) {
            @Override
            public int getLayoutId() {
                return DocumentListFragmentCompat.this.getLayoutId();
            }
        };
        this.lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
    }

    @Override
    public void onDestroy() {
        this.lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        // No later instance can reach this store, since the id is not saved, so it is cleared and
        // dropped from the static map.
        clearViewModelStore();
        super.onDestroy();
    }

    private void clearViewModelStore() {
        if (viewModelStores.containsKey(id)) {
            ViewModelStore vms = viewModelStores.get(id);
            // Clearing the store lets its view models run onCleared before the entry is removed
            // from the map.
            vms.clear();
            viewModelStores.remove(id);
        }
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return this.lifecycleRegistry;
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        // The store is made on first request and reused by the same instance until onDestroy
        // removes it.
        if (!viewModelStores.containsKey(id)) {
            viewModelStores.put(id, new ViewModelStore());
        }
        return viewModelStores.get(id);
    }

    protected abstract void onDocumentLoaded(File file);

    protected abstract DocumentListViewModel getViewModel();
}

/*
 * Support-library fragment that shows a document list by handing view creation and observer setup
 * to a DocumentListLogic it creates on first use. Subclasses supply the view model and receive
 * each loaded file. A getLayoutId override reaches the logic through the anonymous subclass, which
 * forwards to it.
 */
package it.galnolix.android.lib.filesmanager.documents;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import it.galnolix.android.lib.filesmanager.R;

import java.io.File;

public abstract class DocumentListFragment extends Fragment {
    private DocumentListLogic logic;

    private DocumentListLogic getLogic() {
        // Created lazily on first use, so getContext must already be non-null, as it is once the
        // fragment is attached and onCreateView runs.
        if (logic == null) {
            logic = new DocumentListLogic(getContext(), this::getViewModel, this::onDocumentLoaded) {
                @Override
                public int getLayoutId() {
                    return DocumentListFragment.this.getLayoutId();
                }
            };
        }
        return logic;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getLogic().onCreateView(inflater, container, savedInstanceState);
    }

    public int getLayoutId() {
        return R.layout.layout_document_fragment;
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment itself is passed as the lifecycle owner, so the logic's observers follow
        // the fragment's lifecycle.
        getLogic().onViewCreated(this);
    }

    protected abstract void onDocumentLoaded(File file);

    protected abstract DocumentListViewModel getViewModel();

    public static void cleanCache(Context context) {
        DocumentListLogic.cleanCache(context);
    }
}

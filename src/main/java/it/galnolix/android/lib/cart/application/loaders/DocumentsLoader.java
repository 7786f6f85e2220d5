/*
 * Loads all documents off the main thread and keeps the last list. A start re-delivers a kept list
 * and reloads only when no list is kept or the content changed. Stopping cancels a running load,
 * and a reset drops the list.
 */
package it.galnolix.android.lib.cart.application.loaders;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import it.galnolix.android.lib.cart.model.data.DocumentData;
import it.galnolix.android.lib.cart.model.builders.DocumentDataBuilder;

import java.util.List;

/**
 * Loader to retrieve the documents list.
 */
public class DocumentsLoader extends AsyncTaskLoader<List<DocumentData>> {
    /**
     * Caches the last result so a restart re-delivers it without reloading.
     */
    private List<DocumentData> mData;

    public DocumentsLoader(Context context) {
        super(context);
    }

    @Override
    public List<DocumentData> loadInBackground() {
        return DocumentDataBuilder.getInstance().getAllDocuments();
    }

    @Override
    public void deliverResult(List<DocumentData> data) {
        mData = data;
        // The list is kept even while stopped, so the next start can deliver it.
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (mData != null) {
            deliverResult(mData);
        }
        // A null result also counts as no list kept, so it is loaded again at the next start.
        if (takeContentChanged() || mData == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        mData = null;
    }
}

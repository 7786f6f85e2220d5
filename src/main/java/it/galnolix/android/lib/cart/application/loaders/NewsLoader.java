/*
 * Loads the news list on a worker thread and caches it; a start delivers the cached list and loads
 * again only if nothing is cached or the content was flagged as changed.
 */
package it.galnolix.android.lib.cart.application.loaders;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import it.galnolix.android.lib.cart.model.data.NewsData;
import it.galnolix.android.lib.cart.model.builders.NewsDataBuilder;

import java.util.List;

/**
 * Loader to retrieve the news list.
 */
public class NewsLoader extends AsyncTaskLoader<List<NewsData>> {
    /**
     * Caches the last result so a restart re-delivers it without reloading.
     */
    private List<NewsData> mData;

    public NewsLoader(Context context) {
        super(context);
    }

    @Override
    public List<NewsData> loadInBackground() {
        return NewsDataBuilder.getInstance().getAllNews();
    }

    @Override
    public void deliverResult(List<NewsData> data) {
        mData = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (mData != null) {
            // Delivered before any reload, so the caller sees the old list at once.
            deliverResult(mData);
        }
        if (takeContentChanged() || mData == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // Stops a pending or running background load; the cached list is kept.
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        mData = null;
    }
}

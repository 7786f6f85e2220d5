/*
 * Shared AsyncTaskLoader base for per-guest lists. It caches the last result, delivers it again on
 * start, and reloads only when content has changed or nothing is cached. Subclasses supply
 * loadInBackground and read mGuestAna, which setGuestAna can change before the next reload.
 */
package it.galnolix.android.osscart.application.loaders;

import android.content.AsyncTaskLoader;

import it.galnolix.android.osscart.OssApplication;

import java.util.List;

/**
 * Base loader. Implementa delle funzionalità di utilità comune a tutti i loader.
 *
 */
@Deprecated
public abstract class BaseLoader extends AsyncTaskLoader<List<Object>> {

    /**
     * Last delivered result; null means no load has finished since creation or the last reset.
     */
    private List<Object> mData;

    protected long mGuestAna;

    public BaseLoader(long guestAna) {
        // Uses the application context, so the loader holds no reference to an activity.
        super(OssApplication.getContext());
        mGuestAna = guestAna;
    }

    @Override
    public void deliverResult(List<Object> data) {
        if (isReset())
            onReleaseResources(data);

        List<Object> ol = mData;
        mData = data;

        if (isStarted())
            super.deliverResult(data);

        if (ol != null)
            onReleaseResources(ol);
    }

    @Override
    protected void onStartLoading() { //  Invocato da startLoading
        if (mData != null)
            deliverResult(mData);

        // takeContentChanged also clears the pending-change flag, so each onContentChanged call
        // triggers at most one reload.
        if (takeContentChanged() || mData == null)
            forceLoad();
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();

        onStopLoading();

        if (mData != null) {
            onReleaseResources(mData);
            mData = null;
        }
    }

    @Override
    public void onCanceled(List<Object> data) {
        super.onCanceled(data);

        // At this point we can release the resources associated with 'data'
        // if needed.
    }

    public void setGuestAna(long guestAna) {
        this.mGuestAna = guestAna;
    }

    private void onReleaseResources(List<Object> data) {
        //  do nothing
    }


}

/*
 * Gathers all communication recipients in the background and keeps the last list across starts; a
 * stop cancels a running load, and a reset drops the kept list.
 */
package it.galnolix.android.lib.cart.application.loaders;

import androidx.loader.content.AsyncTaskLoader;

import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.cart.application.interfaces.RecipientInterface;
import it.galnolix.android.lib.cart.model.builders.CommunicationRecipientsBuilder;

import java.util.List;

/**
 * Loader to retrieve the communication recipients.
 */
public class RecipientsLoader extends AsyncTaskLoader<List<RecipientInterface>> {
    /**
     * Caches the last result so a restart re-delivers it without reloading.
     */
    private List<RecipientInterface> mData;

    public RecipientsLoader() {
        // Built on the application instance, so callers need not pass a context.
        super(BaseApplication.getInstance());
    }

    @Override
    public List<RecipientInterface> loadInBackground() {
        // A new builder is made for every load, so no builder state carries over from one load to
        // the next.
        return new CommunicationRecipientsBuilder().getAllRecipients();
    }

    @Override
    public void deliverResult(List<RecipientInterface> data) {
        mData = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (mData != null) {
            deliverResult(mData);
        }
        if (takeContentChanged() || mData == null) {
            // Runs loadInBackground again when no list is kept, including after a null result.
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

/*
 * Runs the recipients query off the main thread and keeps the last list in mData. A restart then
 * shows that list at once, and the query runs again only when the content changed or nothing is
 * cached yet.
 */
package it.galnolix.android.osscart.ossdiary;

import android.content.AsyncTaskLoader;

import it.galnolix.android.lib.cart.application.interfaces.RecipientInterface;
import it.galnolix.android.osscart.OssApplication;
import it.galnolix.android.osscart.model.builders.OssCommunicationRecipientsBuilder;

import java.util.List;

/**
 * Loads the communication recipients: the operators by group, then by profile.
 */
@Deprecated
public class OssRecipientLoader extends AsyncTaskLoader<List<RecipientInterface>> {

    private List<RecipientInterface> mData;

    public OssRecipientLoader() {
        super(OssApplication.getContext());
    }

    @Override
    public List<RecipientInterface> loadInBackground() {
        return new OssCommunicationRecipientsBuilder().getAllRecipients();
    }

    @Override
    public void deliverResult(List<RecipientInterface> data) {
        mData = data;
        // A result that arrives while the loader is stopped is still kept, so the next start can
        // deliver it without querying again.
        if (isStarted())
            super.deliverResult(data);
    }

    @Override
    protected void onStartLoading() {
        if (mData != null)
            deliverResult(mData);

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
        // Clearing the cache after reset makes the next start run a fresh load.
        mData = null;
    }
}

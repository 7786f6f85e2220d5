/*
 * Loads the profile list off the main thread through the AsyncTaskLoader cycle. The last result
 * stays in mData, so a restart delivers it at once. onReset drops it, so the next start queries
 * again.
 */
package it.galnolix.android.osscart.application.loaders;

import android.app.Activity;
import android.content.AsyncTaskLoader;

import it.galnolix.android.osscart.model.builders.DiaryProfileRelDataBuilder;
import it.galnolix.android.osscart.model.data.BaseSpinnerData;

import java.util.List;

/**
 * Loads the diary profiles the active operator can filter by: the "all profiles" item first.
 */
public class ProfileLoader extends AsyncTaskLoader<List<? extends BaseSpinnerData>> {

    private List<? extends BaseSpinnerData> mData;

    public ProfileLoader(Activity activity) {
        super(activity);
    }

    @Override
    public List<? extends BaseSpinnerData> loadInBackground() {
        return DiaryProfileRelDataBuilder.getInstance().getAllAvailableProfilesForUser();
    }

    @Override
    public void deliverResult(List<? extends BaseSpinnerData> data) {
        mData = data;
        // While the loader is stopped a result is only cached; onStartLoading delivers it later.
        if (isStarted())
            super.deliverResult(data);
    }

    @Override
    protected void onStartLoading() {
        if (mData != null)
            deliverResult(mData);

        // Queries again only when nothing is cached or a content change was reported.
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
        mData = null;
    }
}

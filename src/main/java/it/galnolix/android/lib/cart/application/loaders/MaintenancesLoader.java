/*
 * Loads all maintenances in the background through the builder's shared instance and keeps the
 * last list between starts; a new load runs on a start with no list or after a content change.
 */
package it.galnolix.android.lib.cart.application.loaders;

import androidx.loader.content.AsyncTaskLoader;

import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.cart.model.data.MaintenancesData;
import it.galnolix.android.lib.cart.model.builders.MaintenancesDataBuilder;

import java.util.List;

/**
 * Loader to retrieve the maintenances list.
 */
public class MaintenancesLoader extends AsyncTaskLoader<List<MaintenancesData>> {
    /**
     * Caches the last result so a restart re-delivers it without reloading.
     */
    private List<MaintenancesData> mData;

    public MaintenancesLoader() {
        // Uses the application context, so the loader holds no activity context.
        super(BaseApplication.getInstance());
    }

    @Override
    public List<MaintenancesData> loadInBackground() {
        return MaintenancesDataBuilder.getInstance().getAllMaintenances();
    }

    @Override
    public void deliverResult(List<MaintenancesData> data) {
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
        // Called after super.onReset to cancel a load still running, then the list is forgotten so
        // the next start loads anew.
        onStopLoading();
        mData = null;
    }
}

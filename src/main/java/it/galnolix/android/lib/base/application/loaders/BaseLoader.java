package it.galnolix.android.lib.base.application.loaders;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import it.galnolix.android.lib.base.application.BaseApplication;

import java.util.List;

/**
 * Clase basica de la que hereda todos las entidades de tipo Loader que se necesite crear.<br>
 */
public abstract class BaseLoader extends AsyncTaskLoader<List<Object>> {

    protected boolean mOrderAsc = true;
    /**
     * Caches the last result so a restart re-delivers it without reloading.
     */
    private List<Object> mData;

    /**
     * Constructor de la clase.<br>
     */
    protected BaseLoader() {
        super(BaseApplication.getInstance());
    }

    /**
     * Constructor de la clase obsoleto.<br>
     *
     * @param ctx Contexto por el que se llama.
     * @deprecated No se debe usar para la obtención de un nuevo objeto de tipo BaseLoader, se debe usar el constructor sin parámetros.<br>
     */
    @Deprecated
    protected BaseLoader(Context ctx) {
        super(BaseApplication.getInstance());
    }

    /**
     * Mètodo donde se realiza la carga de datos desde la base de datos
     *
     * @return lista de entities
     */
    @Override
    public abstract List<Object> loadInBackground();

    /**
     * Establecer el criterio de ordenación.<br>
     *
     * @param orderAsc true ordenación alfabetica ascendente
     */
    public void setOrderAsc(boolean orderAsc) {
        mOrderAsc = orderAsc;
    }

    @Override
    public void deliverResult(List<Object> data) {
        // The result is cached even while stopped, but passed on only when started; the next
        // onStartLoading delivers it.
        mData = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        // Deliver the cached data at once, then reload only if content changed or nothing is
        // cached yet.
        if (mData != null) {
            deliverResult(mData);
        }
        if (takeContentChanged() || mData == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // Stopping cancels the running load but keeps the cached data.
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();

        // Reset stops loading and drops the cache, so the next start always runs loadInBackground.
        onStopLoading();

        if (mData != null) {
            mData = null;
        }
    }
}

package it.galnolix.android.lib.base.application.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import it.galnolix.android.lib.base.R;
import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.base.application.events.BaseEvent;
import it.galnolix.android.lib.base.application.recyclerview.RecyclerView;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.filesmanager.FilesystemManager;
import it.galnolix.android.lib.photo.utils.PhotoUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Clase base para todos los fragment de la aplicación.<br>
 * Define la función de callback para los eventos.<br>
 * Registra el fragment mediate EventBus.<br>
 * Proporciona objetos de utilidad.<br>
 */
public abstract class BaseFragment extends Fragment implements BaseEvent.BaseEventInterface {
    /**
     * Read by updateLoadingFragmentVisibility; set only through startLoading and stopLoading so
     * the views are refreshed together with the flag.
     */
    protected boolean mIsLoading;
    /**
     * Static, so it is shared by every fragment and reassigned in each onCreate. onResume and
     * onStop rely on at least one onCreate having run first.
     */
    protected static LogManager sLog;
    protected PhotoUtils mPhotoUtils;
    protected FilesystemManager mFilesystemManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sLog = LogManager.getInstance();
        sLog.logEvent("onCreate " + this.getClass().getName(), LogManager.LOG_LEVEL_DEBUG);

        mPhotoUtils = PhotoUtils.getInstance(BaseApplication.getInstance());
        mFilesystemManager = FilesystemManager.getInstance(BaseApplication.getInstance());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop. Event callbacks arrive only
        // between onStart and onStop. Registering in an earlier callback would register twice
        // after a stop/start cycle.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        sLog.logEvent("onResume " + this.getClass().getName(), LogManager.LOG_LEVEL_DEBUG);
    }

    @Override
    public void onStop() {
        // Unregister before super.onStop so no event is delivered while the fragment is stopping.
        EventBus.getDefault().unregister(this);
        sLog.logEvent("onStop " + this.getClass().getName(), LogManager.LOG_LEVEL_DEBUG);
        super.onStop();
    }

    /**
     * Activar la visibilidad del fragment de espera.<br>
     * Pone mIsLoading a true y actualiza las visibilidades mediante updateVisibilities.<br>
     *
     * @see BaseFragment#updateVisibilities()
     */
    protected void startLoading() {
        // Set the flag before updateVisibilities so overrides read the new state.
        mIsLoading = true;
        updateVisibilities();
    }

    /**
     * Desactivar la visibilidad del fragment de espera.<br>
     * Pone mIsLoading a false y actualiza las visibilidades mediante updateVisibilities.<br>
     *
     * @see BaseFragment#updateVisibilities()
     */
    protected void stopLoading() {
        // Same order as startLoading: flag first, then refresh.
        mIsLoading = false;
        updateVisibilities();
    }

    /**
     * Actualiza las visibilidades.<br>
     * Se deben actualizar las visibilidades (visible, gone) de los distintos mFragment, además de los textos, del fragment según sus
     * variables estado mIsLoading, ...<br>
     */
    protected void updateVisibilities() {
    }

    /**
     * Actualiza la visibilidad del fragment vacio.<br>
     *
     * @param visible true si se debe ver el fragment
     */
    protected void updateEmptyFragmentVisibility(boolean visible) {
        // getView() is null before onCreateView and after the view is destroyed. In that case, or
        // when the layout has no empty_fragment, this does nothing.
        if (getView() != null) {
            View emptyFragment = getView().findViewById(R.id.empty_fragment);
            if (emptyFragment != null) {
                emptyFragment.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Actualiza las visibilidades del fragment de loading.<br>
     * Pone la visibilidad del fragment loading según sus variables estado mIsLoading.<br>
     * Pone la visibilidad del listview según sus variables estado mIsLoading.<br>
     *
     * @see BaseFragment#updateVisibilities()
     */
    protected void updateLoadingFragmentVisibility() {
        if (getView() != null) {
            // A view with android.R.id.list must be this library's RecyclerView, or the cast
            // fails.
            final RecyclerView recyclerView = getView().findViewById(android.R.id.list);
            if (recyclerView != null) {
                // The list and the loading view are always shown exclusively: one VISIBLE, the
                // other GONE.
                recyclerView.setVisibility(mIsLoading ? View.GONE : View.VISIBLE);
            }

            View loadingFrag = getView().findViewById(R.id.loadingFragment);
            if (loadingFrag != null) {
                loadingFrag.setVisibility(mIsLoading ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Pone los textos del fragment que aparece cuando el listado está vacío.<br>
     * Incluyendo la visibilidad del botón retry.<br>
     *
     * @param emptyString     Texto del mensaje empty
     * @param iconResourceId  Id del recurso del icono que se muestra junto al mensaje
     * @param isVectorDrawble true si el recurso es vectorial y false si es una imagen
     * @param isVisibleRetry  true si es visible el botón retry.
     */
    protected void setEmptyFragmentContents(String emptyString, int iconResourceId, boolean isVectorDrawble, boolean isVisibleRetry) {
        // Text and icon are set first; the retry button is handled only by this overload.
        setEmptyFragmentContents(emptyString, iconResourceId, isVectorDrawble);
        if (getView() != null) {
            View emptyFragment = getView().findViewById(R.id.empty_fragment);
            if (emptyFragment != null) {
                final Button retryButton = emptyFragment.findViewById(R.id.retryButton);
                if (retryButton != null) {
                    retryButton.setVisibility(isVisibleRetry ? View.VISIBLE : View.GONE);
                    // The listener is attached even when the button is hidden; clicks go to the
                    // overridable onEmptyFragmentRetryClick.
                    retryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onEmptyFragmentRetryClick();
                        }
                    });
                }
            }
        }
    }

    /**
     * Pone los textos del fragment que aparece cuando el listado está vacío.<br>
     *
     * @param emptyString     Texto del mensaje empty
     * @param iconResourceId  Id del recurso del icono que se muestra junto al mensaje
     * @param isVectorDrawble true si el recurso es vectorial y false si es una imagen
     */
    protected void setEmptyFragmentContents(String emptyString, int iconResourceId, boolean isVectorDrawble) {
        if (getView() != null) {
            View emptyFragment = getView().findViewById(R.id.empty_fragment);
            if (emptyFragment != null) {
                // Unlike the container, R.id.text and R.id.icon are not null-checked, so an
                // empty_fragment layout must contain both.
                final TextView textView = emptyFragment.findViewById(R.id.text);
                textView.setText(emptyString);

                final ImageView image = emptyFragment.findViewById(R.id.icon);

                // The icon is tinted with R.color.base_enabled before being shown.
                Drawable icon = mPhotoUtils.colorizeResMutateImage(iconResourceId, isVectorDrawble, R.color.base_enabled);
                mPhotoUtils.setPhotoToImageView(image, null, icon, isVectorDrawble);
            }
        }
    }

    /**
     * Lógica de retry por defecto.<br>
     */
    protected void onEmptyFragmentRetryClick() {

    }
}

package it.galnolix.android.lib.base.application.recyclerview;

import android.view.View;

/**
 * Interfaz para procesar el click sobre las vistas de un recyclerview.<br>
 */
public interface RecyclerViewListener {
    /**
     * Pulsación simple.<br>
     *
     * @param view     vista
     * @param position posición
     */
    void onItemClick(View view, int position);
}

package it.galnolix.android.osscart.endpoints.diary

import android.content.Context
import android.widget.ArrayAdapter
import it.galnolix.android.osscart.info.DiaryEntryInfo
import it.galnolix.android.osscart.provider.OssDatabase

/**
 * Base for adapters fed by the endpoint. mData is handed to ArrayAdapter as its list. The fragment
 * calls setData(emptyList()) before every request, and setData again with the results on success.
 */
abstract class DiaryEndpointAdapterInterface<T>(context: Context, val mResourceId: Int, val mData: MutableList<T>) : ArrayAdapter<T>(context, mResourceId, mData) {

    /**
     *  Ogni implementazione deve implementare questo metodo per ridisegnare la lista una volta ordinate le righe come si vuole
     *
     * @param sortOrder criterio di ordinamento
     * @param isAsc true per l'ordinamento crescente
     */
    abstract fun orderList(sortOrder: OssDatabase.DiaryEntries.DiarySortOrder, isAsc: Boolean)

    /**
     * Questo metodo va richiamato una volta arrivati i dati dall'endpoint.
     * Al suo interno può riordinare i dati se vuole e poi deve chiamare notifyDataSetChanged.
     * @param data i nuovi dati
     */
    abstract fun setData(data: List<T>)

    /**
     * Metodo non generico che restituisce la voce di diario alla posizione indicata
     *
     * @param position posizione nella lista
     */
    abstract fun getDiaryEntryInfo(position: Int): DiaryEntryInfo

}

package it.galnolix.android.osscart.endpoints.diary

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import com.android.volley.ServerError
import com.android.volley.TimeoutError

import it.galnolix.android.lib.auth.infrastructure.AuthenticatorPreferences
import it.galnolix.android.lib.base.application.BaseApplication
import it.galnolix.android.lib.base.util.LogManager
import it.galnolix.android.lib.base.util.NetworkUtil
import it.galnolix.android.lib.base.util.TimestampManager
import it.galnolix.android.osscart.R
import it.galnolix.android.osscart.endpoints.Resource
import it.galnolix.android.osscart.info.DiaryEntryInfo
import it.galnolix.android.osscart.ossdiary.DiaryEntriesByGuestCursorHelper
import it.galnolix.android.osscart.ossdiary.DiaryEntriesByGuestCursorHelper.Order
import it.galnolix.android.osscart.utils.OssContext
import it.galnolix.android.osscart.OssApplication

import java.util.HashMap

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.springframework.web.util.UriComponentsBuilder

/**
 * Only one instance exists, reached through instance, because the constructor is private, so every
 * caller shares it.
 */
class DiaryViewModel private constructor() : ViewModel() {

    /**
     * Emits loading first, then exactly one success or error. A failure while reading local data
     * is also caught here and logged against the url.
     */
    fun getDiaries(url: String, loadLocalData: Boolean, guestId: Long): LiveData<Resource<List<DiaryEntryInfo>>> = liveData {
        emit(Resource.loading())

        try {
            var result: List<DiaryEntryInfo> = executeGetData(url)

            if (loadLocalData)
                // Local entries, sorted by ascending date, come first and the remote ones are
                // appended after them unsorted.
                result = mergeData(result, retrieveLocalData(guestId, Order.Date, true))

            emit(Resource.success(result))
        } catch (err: Exception) {
            if (err is CancellationException) throw err
            logError(err, url)
            emit(Resource.error(err.toString(), err))
        }
    }

    fun getDiaries(url: String): LiveData<Resource<List<DiaryEntryInfo>>> {
        // guestId is unused when loadLocalData is false, so 0 is only a filler.
        return getDiaries(url, false, 0)
    }

    fun getDiaries(url: String, guestId: Long): LiveData<Resource<List<DiaryEntryInfo>>> {
        return getDiaries(url, true, guestId)
    }

    /**
     * Loads the locally saved Diary Entries of a given guest
     * @param guestId desired guest
     * @param order parameter to sort the results
     * @param ascendent order direction
     * @return locally saved Diary Entries
     */
    private suspend fun retrieveLocalData(guestId: Long, order: Order, ascendent: Boolean): MutableList<DiaryEntryInfo> =
        withContext(Dispatchers.IO) {
            val localData = mutableListOf<DiaryEntryInfo>()

            DiaryEntriesByGuestCursorHelper.getCursor(
                OssApplication.getContext(),
                guestId,
                order,
                ascendent) . use { curEntries ->
                if (curEntries.moveToFirst())
                    // An empty cursor makes moveToFirst false and yields an empty list. use closes
                    // the cursor even if building an entry throws.
                    while (!curEntries.isAfterLast) {
                        localData.add(DiaryEntryInfo(curEntries, 0))
                        curEntries.moveToNext()
                    }
            }

            return@withContext localData
        }

    /**
     * Simply appends the DiaryEntries recovered from http to the locally saved ones
     * @param result DiaryEntries from http
     * @param localData DiaryEntries that were saved locally
     * @return merged collection
     */
    private fun mergeData(result: List<DiaryEntryInfo>, localData: MutableList<DiaryEntryInfo>): List<DiaryEntryInfo> {
        // This mutates the passed local list and returns that same list, not a copy.
        localData.addAll(result)
        return localData
    }

    private fun logError(error: Throwable, url: String) {
        // Get the upstream error if there is any
        var err: Throwable = if (error.cause != null)
            // Only the direct cause is inspected. Deeper nesting is not unwrapped.
            error.cause!!
        else
            error

        if (NetworkUtil.isDeviceConnected()) {
            //Check the type of error, to have a more precise idea about the problem
            if (err is TimeoutError)
                LogManager.getInstance().logEvent("Timeout nella chiamata all'endpoint: $url", err, LogManager.LOG_LEVEL_ERROR)
            else
                if (err is ServerError)
                    LogManager.getInstance().logEvent("Il server è andato in errore nella chiamata all'endpoint: $url", err, LogManager.LOG_LEVEL_ERROR)
                else
                    LogManager.getInstance().logEvent("Errore nella chiamata all'endpoint: $url", err, LogManager.LOG_LEVEL_ERROR)
        } else {
            // When the device is offline, neither the url nor the error is logged.
            LogManager.getInstance().logEvent("Dispositivo non connesso", LogManager.LOG_LEVEL_ERROR)
        }
    }

    /**
     * This UrlBuilder is used to dynamically build the url used to consume the endpoint for the DiaryNotes
     * depending on the desired paramters:
     *  - Start date
     *  - End date
     *  - Guest Id
     *  - Specific zone and profile
     */
    data class UrlBuilder(
        private var startDateInMillis: Long = -1,
        private var endDateInMillis: Long = -1,
        private var guest: Int = -1,
        private var profileRel: Int = -1,
        private var zone: Int = -1) {
        fun startDateInMillis(startDateInMillis: Long) = apply { this.startDateInMillis = startDateInMillis }
        fun endDateInMillis(endDateInMillis: Long) = apply { this.endDateInMillis = endDateInMillis }
        fun guest(guest: Int) = apply { this.guest = guest }
        fun profileRel(profileRel: Int) = apply { this.profileRel = profileRel }
        fun zone(zone: Int) = apply { this.zone = zone }

        fun buildUrl(): String {
            return expandedUrl
        }

        /**
         * Transforms the default url, taken from the diary notes url resource, into a suitable url
         * with the necessary query parameters.
         * It is important that this is evaluated at runtime, when the parameters of the urlBuilder have been
         * completely specified
         */
        private val expandedUrl: String
            get(){
                // This runs on every buildUrl call, so it reads the current field values and the
                // current organization cst.
                val mContext: Context = BaseApplication.getInstance()

                // zone > 0 both selects the zones template and adds zoneCst below. The two checks
                // must stay in step or expansion lacks a variable.
                val endPoint = OssContext.from(mContext).getUriFromPathResource(
                    if (zone > 0)
                        R.string.url_diary_notes_zones
                    else
                        R.string.url_diary_notes
                )

                val cst = AuthenticatorPreferences.getInstance(mContext).getCstOrganization()

                val uriVariables: MutableMap<String, String> = HashMap()
                uriVariables["structureCst"] = cst.toString()

                //If a zone has been selected, adds it to the uri variables
                if (zone > 0)
                    uriVariables["zoneCst"] = zone.toString()

                var builder: UriComponentsBuilder = UriComponentsBuilder.fromUriString(endPoint)

                //Including the parameters in the Request url


                if (startDateInMillis > 0)
                    builder.queryParam(
                        "startDate",
                        TimestampManager.decodeTimestamp(startDateInMillis, "yyyy-MM-dd")
                    )
                if (endDateInMillis > 0)
                    builder.queryParam(
                        "endDate",
                        TimestampManager.decodeTimestamp(endDateInMillis, "yyyy-MM-dd")
                    )

                if (guest > 0)
                    builder.queryParam("ana", guest)

                if (profileRel > 0)
                    builder.queryParam("rel", profileRel)

                // Fills the structureCst and zoneCst placeholders of the template. A placeholder
                // missing from the map makes expansion fail.
                return builder.buildAndExpand(uriVariables).toString()
            }
    }

    companion object {
        val instance: DiaryViewModel by lazy { GetInstance.INSTANCE }
    }

    private object GetInstance {
        val INSTANCE: DiaryViewModel = DiaryViewModel()
    }
}

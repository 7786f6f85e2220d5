/*
 * Builds the URL of the services endpoint from optional filters and loads the service list into
 * LiveData, with logging and an alert dialog on failure. UrlBuilder collects filters through
 * chained setters, and buildUrl turns them into a URL for a single lookup. getServices takes that
 * URL, emits loading, then emits success or handles the error. Errors are sorted by whether the
 * device is connected and by the exception's cause, once for the log and once for the dialog
 * message. The class is a singleton with a private constructor, reached only through instance.
 */
package it.galnolix.android.osscart.endpoints.service

import android.app.AlertDialog
import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import kotlinx.coroutines.CancellationException

import com.android.volley.ServerError
import com.android.volley.TimeoutError

import it.galnolix.android.lib.auth.infrastructure.AuthenticatorPreferences
import it.galnolix.android.lib.base.application.BaseApplication
import it.galnolix.android.lib.base.util.LogManager
import it.galnolix.android.lib.base.util.NetworkUtil
import it.galnolix.android.lib.base.util.TimestampManager
import it.galnolix.android.osscart.R
import it.galnolix.android.osscart.endpoints.Resource
import it.galnolix.android.osscart.info.ServiceInfo
import it.galnolix.android.osscart.utils.OssContext

import org.springframework.web.util.UriComponentsBuilder

class ServiceViewModel private constructor(){

    companion object {
        /**
         * Created on first access through the holder object, so every caller shares one
         * ServiceViewModel.
         */
        val instance: ServiceViewModel by lazy { GetInstance.INSTANCE }
    }

    private object GetInstance {
        // Once executed, this INSTANCE will only be initialized once by the VM
        val INSTANCE = ServiceViewModel()
    }

    /**
     * A value of -1 or an empty list means "not set". Only values above zero and a non-empty list
     * reach the URL, so 0 is ignored as well.
     */
    data class UrlBuilder (
        private var startDateInMillis: Long = -1,
        private var endDateInMillis: Long = -1,
        private var guest: Int = -1,
        private var profileRel: Int = -1,
        private var zone: Int = -1,
        private var ats: ArrayList<Int> = ArrayList()
    ){
        /**
         * Each setter returns the builder through apply, so calls chain, e.g.
         * UrlBuilder().zone(3).guest(7).buildUrl().
         */
        fun startDateInMillis(startDateInMillis: Long) = apply { this.startDateInMillis = startDateInMillis }
        fun endDateInMillis(endDateInMillis: Long) = apply { this.endDateInMillis = endDateInMillis }
        fun guest(guest: Int) = apply { this.guest = guest }
        fun profileRel(profileRel: Int) = apply { this.profileRel = profileRel }
        fun zone(zone: Int) = apply { this.zone = zone }
        fun ats(ats: ArrayList<Int>) = apply { this.ats = ats }
        fun buildUrl(): String =
            getExpandedUrl()

        private fun getExpandedUrl(): String {
            val context = BaseApplication.getInstance()
            // A zone above zero switches to the zones path. That path needs the zoneCst variable
            // added below, so both checks must stay on the same condition or the template
            // expansion lacks a value.
            var resId: Int = R.string.url_services

            if (this.zone > 0) {
                resId = R.string.url_services_zones
            }
            var expandedUrl =
                OssContext.from(context).getUriFromPathResource(resId)

            // The organization code from the authenticator preferences always fills the
            // structureCst template variable.
            val organizationCst = AuthenticatorPreferences.getInstance().getCstOrganization().toString()
            val uriVariables: MutableMap<String, String> = HashMap()
            uriVariables["structureCst"] = organizationCst
            if (this.zone > 0) {
                uriVariables["zoneCst"] = zone.toString()
            }
            val builder = UriComponentsBuilder.fromUriString(expandedUrl)
            if (this.ats.size > 0) {
                builder.queryParam("services", formatAtsForUrl(ats))
            }
            // Timestamps are turned into day strings in yyyy-MM-dd form, so any time of day in the
            // millis is dropped from the URL.
            if (this.startDateInMillis > 0) {
                val startDate = TimestampManager.decodeTimestamp(this.startDateInMillis, "yyyy-MM-dd")
                builder.queryParam("startDate", startDate)
            }
            if (this.endDateInMillis  > 0) {
                val endDate = TimestampManager.decodeTimestamp(this.endDateInMillis, "yyyy-MM-dd")
                builder.queryParam("endDate", endDate)
            }
            if (this.guest > 0) {
                builder.queryParam("ana", this.guest)
            }
            if (this.profileRel > 0){
                builder.queryParam("rel", this.profileRel)
            }
            // Template variables are expanded only after all query parameters are added, replacing
            // the placeholders in the path resource.
            return builder.buildAndExpand(uriVariables).toString()
        }

        // Joins the ids with commas
        private fun formatAtsForUrl(ats: ArrayList<Int>): String {
            // For [4, 9, 12] the loop appends "4," and "9,", then "12" without a comma, giving
            // "4,9,12". It is only called with a non-empty list.
            var formattedAts = ""
            for (i in ats.indices) {
                val at = ats[i]
                formattedAts = if (i < ats.size - 1) {
                    "$formattedAts$at,"
                } else {
                    formattedAts + at
                }
            }
            return formattedAts
        }
    }

    fun getServices(url: String, context: Context) : LiveData<Resource<List<ServiceInfo?>?>> {
        // The block runs when the LiveData becomes active. On failure nothing follows the loading
        // value, and the dialog is the only feedback.
        return liveData {
            emit(Resource.loading())
            try {
                val data = executeGetData(url)
                emit(Resource.success(data))
            } catch (e: Exception) {
                // Cancellation is rethrown so that a stopped observer is not reported or shown as
                // a load error.
                if (e is CancellationException) throw e
                logError(e, url)
                val alertDialog = AlertDialog.Builder(context)
                alertDialog.setTitle("C'è stato un errore durante il caricamento dei dati")
                if (NetworkUtil.isDeviceConnected()) {
                    // Only the wrapped cause is checked, so a TimeoutError or ServerError thrown
                    // directly gets the generic message. Timeouts and server errors show the same
                    // text.
                    val cause = e.cause
                    if (cause is TimeoutError) {
                        alertDialog.setMessage("Il server è andato in errore.")
                    } else if (cause is ServerError) {
                        alertDialog.setMessage("Il server è andato in errore.")
                    } else {
                        alertDialog.setMessage("Errore durante il recupero dei dati.")
                    }
                } else {
                    alertDialog.setMessage("Il dispositivo non è connesso a Internet.")
                }
                alertDialog.show()
            }
        }
    }

    private fun logError(error: Throwable, url: String) {
        // Unwraps one level of cause, then classifies like the dialog. When offline it logs
        // without the exception.
        var error = error
        if (error.cause != null) {
            error = error.cause!!
        }
        if (NetworkUtil.isDeviceConnected()) {
            if (error is TimeoutError) {
                LogManager.getInstance().logEvent("Timeout nella chiamata all'endpoint: $url", error, LogManager.LOG_LEVEL_ERROR)
            } else if (error is ServerError) {
                LogManager.getInstance().logEvent("Il server è andato in errore nella chiamata all'endpoint: $url", error, LogManager.LOG_LEVEL_ERROR)
            } else {
                LogManager.getInstance().logEvent("Errore nella chiamata all'endpoint: $url", error, LogManager.LOG_LEVEL_ERROR)
            }
        } else {
            LogManager.getInstance().logEvent("Dispositivo non connesso", LogManager.LOG_LEVEL_ERROR)
        }
    }
}

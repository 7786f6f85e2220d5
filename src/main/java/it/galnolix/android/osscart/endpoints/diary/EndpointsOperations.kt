/*
 * Wraps the diary endpoints in coroutine functions that send Volley requests and block on a
 * RequestFuture. deleteDiary and updateDiary start a coroutine on the main dispatcher, run
 * executeDelete or executeUpdate there, and report the outcome through callbacks. Each execute
 * function moves to the IO dispatcher, builds a request whose headers come from getRequestHeaders,
 * and sets its timeout through setTimeout before queueing it. Delete and update share buildEditUrl
 * to address one entry by organization and key.
 */
package it.galnolix.android.osscart.endpoints.diary

import android.content.Context
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.RequestFuture
import com.android.volley.toolbox.StringRequest
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import it.galnolix.android.lib.auth.infrastructure.AuthenticatorPreferences
import it.galnolix.android.lib.base.application.BaseApplication
import it.galnolix.android.lib.base.infrastructure.volley.NetworkController
import it.galnolix.android.lib.base.util.LogManager
import it.galnolix.android.osscart.R
import it.galnolix.android.osscart.info.DiaryEntryInfo
import it.galnolix.android.osscart.utils.OssContext
import it.galnolix.android.osscart.utils.RequestHeader
import it.galnolix.sync.oss2.OssDiaryEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.springframework.web.util.UriComponentsBuilder
import java.util.HashMap
import java.util.concurrent.TimeUnit

fun deleteDiary(
    diaryEntryInfo: DiaryEntryInfo,
    onSuccess: () -> Unit,
    onFailure: (Exception) -> Unit
) {
    // The coroutine runs on the main dispatcher, so onSuccess and onFailure are called on the main
    // thread even though the request itself runs on IO.
    CoroutineScope(Dispatchers.Main).launch {
        try {
            executeDelete(diaryEntryInfo)
            onSuccess()
        } catch (e: Exception) {
            onFailure(e)
        }
    }
}

// Aggiornamento
fun updateDiary(
    diaryEntryInfo: DiaryEntryInfo,
    onSuccess: () -> Unit,
    onFailure: (Exception) -> Unit
) {
    CoroutineScope(Dispatchers.Main).launch {
        try {
            executeUpdate(diaryEntryInfo)
            onSuccess()
        } catch (e: Exception) {
            onFailure(e)
        }
    }
}

/**
 * Sends a GET to url, waits for the body as a string and parses it as a JSON array of
 * OssDiaryEntry, wrapping each one as a DiaryEntryInfo.
 */
suspend fun executeGetData(url: String): MutableList<DiaryEntryInfo> = withContext(Dispatchers.IO) {
    LogManager.getInstance().logEvent("Recupero dati dall'endpoint: $url", LogManager.LOG_LEVEL_WARN)

    val future = RequestFuture.newFuture<String>()

    val request = object : StringRequest(Method.GET, url, future, future)
    {
        override fun getHeaders(): MutableMap<String, String> {
            return getRequestHeaders()
        }
    }

    // This has to run before timeoutMs is read below, so that the wait matches the 60 000 ms set
    // by the retry policy.
    setTimeout(request)

    NetworkController.getInstance(BaseApplication.getInstance())
        .addToRequestQueue(request, "REQUEST_TAG")

    // The wait blocks an IO thread, not the main thread. If no response arrives in time, get
    // throws and the call fails.
    val response = future.get(request.timeoutMs.toLong(), TimeUnit.MILLISECONDS)
    val objectMapper = ObjectMapper()
    objectMapper.setSerializationInclusion(JsonInclude.Include.NON_EMPTY)

    val diariesList: List<OssDiaryEntry> =
        objectMapper.readValue(response, object : TypeReference<List<OssDiaryEntry>>() {})

    diariesList.map { DiaryEntryInfo(it) }.toMutableList()
}

fun <T> setTimeout(request: Request<T>) {
    // Sets a 60-second timeout with zero retries, so the backoff multiplier of 1.0 has no effect.
    request.retryPolicy = DefaultRetryPolicy(60 * 1000, 0, 1.0f)
}

suspend fun executeDelete(
    diaryEntryInfo: DiaryEntryInfo
): String = withContext(Dispatchers.IO) {
    val future = RequestFuture.newFuture<String>()
    val strUrl = buildEditUrl(diaryEntryInfo)

    val request = object : StringRequest(Method.DELETE, strUrl, future, future)
    {
        override fun getHeaders(): MutableMap<String, String> {
            return getRequestHeaders()
        }
    }

    setTimeout(request)

    LogManager.getInstance().logEvent("TMP eseguo delete $strUrl", LogManager.LOG_LEVEL_WARN)

    NetworkController.getInstance(BaseApplication.getInstance())
        .addToRequestQueue(request, "TMP REQUEST_TODO")

    // Returns the raw body of the DELETE response, or throws if there is no answer within one
    // minute.
    future.get(1, TimeUnit.MINUTES)
}

suspend fun executeUpdate(
    diaryEntryInfo: DiaryEntryInfo
): JSONObject = withContext(Dispatchers.IO) {

    val future = RequestFuture.newFuture<JSONObject>()
    val strUrl = buildEditUrl(diaryEntryInfo)

    val objectMapper = ObjectMapper()
    objectMapper.setSerializationInclusion(JsonInclude.Include.NON_EMPTY)
    // NON_EMPTY leaves null and empty fields out of the PUT body, so only fields with values are
    // sent.
    val strJson = objectMapper.writeValueAsString(diaryEntryInfo.updatedEndpointSyncItem)

    val jsonObject = JSONObject(strJson)

    val request = object : JsonObjectRequest(Method.PUT, strUrl, jsonObject, future, future)
    {
        override fun getHeaders(): MutableMap<String, String> {
            return getRequestHeaders()
        }
    }

    setTimeout(request)

    LogManager.getInstance().logEvent("TMP eseguo update $strUrl", LogManager.LOG_LEVEL_WARN)

    NetworkController.getInstance(BaseApplication.getInstance())
        .addToRequestQueue(request, "TMP REQUEST_TODO")

    // Returns the response parsed as a JSONObject.
    future.get(1, TimeUnit.MINUTES)
}

fun buildEditUrl(diaryEntryInfo: DiaryEntryInfo): String {
    val context: Context = BaseApplication.getInstance()
    // The resource holds a URI template. The two entries below fill its {structureCst} and
    // {diaryKey} variables; for example, a key "k1" replaces {diaryKey} with k1.
    val strUrl: String = OssContext.from(context).
        getUriFromPathResource(R.string.url_edit_diary_notes)
    val orgCode = AuthenticatorPreferences.getInstance(context).cstOrganization.toString()

    val uriVariables: MutableMap<String, String> = HashMap()
    uriVariables["structureCst"] = orgCode
    uriVariables["diaryKey"] = diaryEntryInfo.mKey

    val builder = UriComponentsBuilder.fromUriString(strUrl)
    return builder.buildAndExpand(uriVariables).toString()
}

fun getRequestHeaders(): MutableMap<String, String> {
    // All three requests send this same set of headers.
    return RequestHeader.getHeaders()
}

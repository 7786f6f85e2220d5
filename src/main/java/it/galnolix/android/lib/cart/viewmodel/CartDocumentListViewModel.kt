/*
 * Loads a document list and single document bytes over Volley, blocking the calling thread on a
 * RequestFuture until the response or error arrives. Subclasses supply the two request paths and
 * the JSON parsing. Both getDocumentsFor and downloadFile build a GET request carrying the header
 * map from getHeaders and a single-attempt retry policy. They then hand it to doRequest, which
 * queues it, waits, logs start and outcome, and returns the body or rethrows.
 */
package it.galnolix.android.lib.cart.viewmodel

import android.app.Application

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.toolbox.RequestFuture
import com.android.volley.toolbox.StringRequest
import com.fasterxml.jackson.core.JsonProcessingException

import it.galnolix.android.lib.auth.model.Credentials
import it.galnolix.android.lib.auth.service.MultipleRiaOperatorSessionManager
import it.galnolix.android.lib.base.application.BaseApplication
import it.galnolix.android.lib.base.infrastructure.volley.ByteArrayRequest
import it.galnolix.android.lib.base.infrastructure.volley.NetworkController
import it.galnolix.android.lib.base.util.AppsManager
import it.galnolix.android.lib.base.util.LogManager
import it.galnolix.android.lib.filesmanager.documents.Document
import it.galnolix.android.lib.filesmanager.documents.DocumentListViewModel

import java.util.concurrent.ExecutionException

abstract class CartDocumentListViewModel(application: Application) :
    DocumentListViewModel(application) {

    @Throws(InterruptedException::class, ExecutionException::class)
    protected override fun downloadFile(documentId: Long): ByteArray {
        val uri: String = getDocumentRequestPath(documentId)
        // The future is passed as both success listener and error listener, so get() either
        // returns the bytes or throws an ExecutionException wrapping the Volley error.
        val future = RequestFuture.newFuture<ByteArray>()
        val headers = getHeaders().apply {
            // getHeaders builds a new map on each call, so adding the PDF Accept header here
            // affects only this request.
            this["Accept"] = "application/pdf"
        }
        AppsManager.getInstance(BaseApplication.getInstance()).thisAppVersionCode.toString()
        val request: Request<ByteArray> = object :
            ByteArrayRequest(Request.Method.GET, uri, future, future) {
            // Volley reads request headers through this override; the anonymous subclass returns
            // the map captured above.
            override fun getHeaders(): MutableMap<String, String> = headers
        }
        // A 30000 ms timeout with zero retries and multiplier 1 means one attempt that fails after
        // 30 s without a response, longer than the 2500 ms used for the list.
        request.retryPolicy =
            DefaultRetryPolicy(30000, 0, 1F)
        return doRequest(uri, request, future, "file download")
    }

    /**
     * future.get() has no timeout of its own here, so how long the caller waits depends on the
     * request's retry policy.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    private fun <T> doRequest(
        fullUri: String,
        request: Request<T>,
        future: RequestFuture<T>,
        logString: String
    ): T {
        LogManager.getInstance().logEvent("$logString started: $fullUri", LogManager.LOG_LEVEL_INFO)
        NetworkController.getInstance(getApplication<Application>()).addToRequestQueue(request)
        return try {
            future.get().also { _ ->
                LogManager.getInstance().logEvent(
                    "$logString completed: $fullUri",
                    LogManager.LOG_LEVEL_INFO
                )
            }
        } catch (error: Throwable) {
            LogManager.getInstance().logEvent(
                "$logString failed: $fullUri",
                error,
                LogManager.LOG_LEVEL_INFO
            )
            // The original throwable is rethrown after logging, so callers see the same
            // ExecutionException or InterruptedException that get() raised.
            throw error;
        }
    }

    @Throws(JsonProcessingException::class, InterruptedException::class, ExecutionException::class)
    protected override fun getDocumentsFor(id: Long): MutableList<Document> {
        val fullUri = getDocumentsRequestPath(id)
        val future = RequestFuture.newFuture<String>()

        val headers = getHeaders()
        AppsManager.getInstance(BaseApplication.getInstance()).thisAppVersionCode.toString()
        val request: Request<String> = object :
            StringRequest(Request.Method.GET, fullUri, future, future) {
            override fun getHeaders(): MutableMap<String, String> = headers
        }
        // The list request gets one attempt with a 2500 ms timeout before failing.
        request.retryPolicy = DefaultRetryPolicy(2500, 0, 1F)
        val response = doRequest(fullUri, request, future, "document list")
        // Parsing is left to the subclass, and a JsonProcessingException from it propagates to the
        // caller.
        return readResponse(response)
    }

    /**
     * Both requests get the same three headers. The Authorization value comes from
     * getAuthorization, so building this map also logs the username.
     */
    private fun getHeaders(): HashMap<String, String> = hashMapOf(
        "Authorization" to getAuthorization(),
        "device-id" to AppsManager.getInstance(BaseApplication.getInstance()).deviceId,
        "sync-client-version" to
                AppsManager.getInstance(BaseApplication.getInstance()).thisAppVersionCode.toString()
    )

    /**
     * The default reads the active logged operator's credentials and returns base64AuthString as
     * is, adding no scheme prefix here.
     */
    open fun getAuthorization(): String {
        val credentials: Credentials =
            MultipleRiaOperatorSessionManager.getInstance().activeLoggedOperator.credentials
        LogManager.getInstance().logEvent(
            "User executing request: " + credentials.username,
            LogManager.LOG_LEVEL_INFO
        )
        return credentials.base64AuthString
    }

    abstract fun getDocumentsRequestPath(userId: Long): String

    abstract fun getDocumentRequestPath(docuemntId: Long): String

    @Throws(JsonProcessingException::class)
    abstract fun readResponse(json: String): MutableList<Document>
}

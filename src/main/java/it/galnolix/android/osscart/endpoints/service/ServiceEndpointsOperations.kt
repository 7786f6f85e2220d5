/*
 * Fetches a JSON list of services from an endpoint on the IO dispatcher and returns it as
 * ServiceInfo objects. A Volley GET request sends the shared request headers and reports to a
 * RequestFuture. The coroutine then blocks on that future until the response or a failure arrives,
 * and parses the body with Jackson.
 */
package it.galnolix.android.osscart.endpoints.service

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.toolbox.RequestFuture
import com.android.volley.toolbox.StringRequest
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper

import it.galnolix.android.lib.base.application.BaseApplication
import it.galnolix.android.lib.base.infrastructure.volley.NetworkController
import it.galnolix.android.lib.base.util.LogManager
import it.galnolix.android.osscart.endpoints.diary.getRequestHeaders
import it.galnolix.android.osscart.info.ServiceInfo
import it.galnolix.sync.oss2.OssService

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun executeGetData(url: String) = withContext(Dispatchers.IO) {
  LogManager.getInstance().logEvent("Recupero dati dall'endpoint: $url", LogManager.LOG_LEVEL_WARN)

  // The future is both the success and the error listener, so a Volley error comes back as an
  // exception from the get call below.
  val future = RequestFuture.newFuture<String>()
  val getRequest = object : StringRequest(
      Request.Method.GET, url, future, future
  ) {
    override fun getHeaders(): Map<String, String> {
      return getRequestHeaders()
    }
  }

  // Timeout di 30 secondi, senza ritentativi
  getRequest.retryPolicy = DefaultRetryPolicy(30000, 0, 0f)

  // Add the request to the RequestQueue
  NetworkController.getInstance(BaseApplication.getInstance()).addToRequestQueue(getRequest, "REQUEST_TAG")
  // Blocks this IO thread for up to one minute; a timeout or request failure throws out of
  // executeGetData instead of returning.
  val response = future!![1, TimeUnit.MINUTES]

  // Il body della response contiene un json
  val objectMapper = ObjectMapper().setSerializationInclusion(JsonInclude.Include.NON_EMPTY)

  // Converte quindi il json in un oggetto
  val services: List<OssService> =
      objectMapper.readValue(response, object : TypeReference<List<OssService>>() {})

  // Each OssService becomes one ServiceInfo, keeping the JSON order.
  services.map { ServiceInfo(it) }.toMutableList()
}

/*
 * Downloads one file per intent with an HTTP GET through Volley, writes the bytes to the intent's
 * target file and announces start and end on the event bus. onHandleIntent runs on the intent
 * worker thread. After the base class has handled the intent, it checks connectivity, posts the
 * started event, sends the request on a private queue and blocks on a RequestFuture. The result or
 * failure is then passed by hand to onResponse or onErrorResponse, so both run on that same thread
 * and end with an ended event that carries the request id and file. An offline device gets no
 * event at all.
 */
package it.galnolix.android.lib.base.services;

import android.content.Context;
import android.content.Intent;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;

import it.galnolix.android.lib.base.R;
import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.base.application.events.EventBusManager;
import it.galnolix.android.lib.base.infrastructure.volley.ProxiedHurlStack;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.base.util.NetworkUtil;
import it.galnolix.android.lib.base.util.ServiceHelper;
import it.galnolix.android.lib.filesmanager.FilesystemManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class FileDownloadIntentService extends BaseFileIntentService implements Response.ErrorListener, Response.Listener<byte[]> {

    public FileDownloadIntentService(){
        super(FileDownloadIntentService.class.getName());
    }

    /**
     * Same as the four-argument overload, plus a header map stored as a Serializable extra under
     * EXTRA_HEADERS and sent with the GET.
     */
    public static Intent createIntent(Context context, long requestId, String destination, String filePath, HashMap<String, String> headers){
        Intent i =createIntent(context, requestId, destination, filePath);
        i.putExtra("EXTRA_HEADERS", headers);
        return i;
    }

    /**
     * The extras hold the id echoed in the started and ended events, the URL to download and the
     * target file path.
     */
    public static Intent createIntent(Context context, long requestId, String destination, String filePath){
        Intent i = new Intent(context, FileDownloadIntentService.class);
        i.putExtra("EXTRA_REQUEST_ID", requestId);
        i.putExtra("EXTRA_URI", destination);
        i.putExtra("EXTRA_FILE_PATH", filePath);
        return i;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs first so the base class handles the intent before the fields mUri, mHeaders, mFile
        // and mRequestId are read below.
        super.onHandleIntent(intent);

        // Without a connection the intent is dropped silently, with no started or ended event, so
        // a listener waiting on this id hears nothing.
        if(!NetworkUtil.isDeviceConnected(BaseApplication.getInstance())){
            return;
        }

        onDownloadStarted();

        // creo una request volley semplice
        RequestQueue queue = null;
        try {
            // The future is both the success and the error listener of the request, so
            // future.get() returns the bytes or throws an ExecutionException that wraps the
            // VolleyError.
            RequestFuture<byte[]> future = RequestFuture.newFuture();
            MyVolleyRequest request = new MyVolleyRequest(mUri, future, future, mHeaders);
            future.setRequest(request);
            // A new queue for each intent. This worker thread waits for the response, so the
            // fields of this intent stay in place until the file is saved, and the queue is stopped.
            queue = Volley.newRequestQueue(getApplicationContext(), new ProxiedHurlStack());
            queue.add(request);
            // Blocks this worker thread until the request completes or fails, then saves the bytes
            // by calling onResponse directly instead of through Volley's delivery.
            onResponse(future.get());
        } catch (ExecutionException e){
            // A Volley failure reaches the future as the cause of the ExecutionException; any
            // other cause is wrapped in a new VolleyError, so onErrorResponse still logs and posts
            // STATUS_ERROR.
            onErrorResponse(e.getCause() instanceof VolleyError ? (VolleyError) e.getCause() : new VolleyError(e));
        } catch (Exception e){
            LogManager.getInstance().logEvent(getClass().getName() + "Errore nel download del file " + mUri, e, LogManager.LOG_LEVEL_ERROR);
            // Covers failures outside the request result itself, for example an
            // InterruptedException from future.get() or an error while creating the queue.
            onDownloadEnded(STATUS_ERROR);
        } finally {
            if (queue != null) {
                // Stopping the per-intent queue ends its dispatcher threads; without it each
                // handled intent would leave a queue running.
                queue.stop();
            }
        }
    }

    @Override
    protected void initializeForeground() {
        ServiceHelper.initializeForegroundWithIndeterminateProgress(this, R.string.download_image_service_notification_title, R.string.download_image_service_notification_description);
    }

    /**
     * A GET request that hands the raw response body to its listener as a byte array and skips the
     * HTTP cache.
     */
    public class MyVolleyRequest extends Request<byte[]> {

        private final Response.Listener<byte[]> mListener;

        private Map<String, String> mHeaders;

        MyVolleyRequest(String url, Response.Listener<byte[]> listener, Response.ErrorListener errorListener, HashMap<String, String> headers) {
            super(Method.GET, url, errorListener);
            setShouldCache(false);
            mListener = listener;
            mHeaders = headers;
            // A 120000 ms timeout with 0 retries means a slow server fails after a single attempt
            // and is not asked again.
            setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }


        @Override
        public Map<String, String> getHeaders() {
            return mHeaders;
        }


        @Override
        protected void deliverResponse(byte[] response) {
            mListener.onResponse(response);
        }

        @Override
        protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {

            // No parsing: the body bytes pass through unchanged, whatever the content type.
            return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
        }
    }

    @Override
    public void onResponse(byte[] response) {
        // Creates the target file when it is missing, then writes the whole array; an IOException
        // in either step turns the result into STATUS_ERROR.
        try {
            //cerco di salvare il file scaricato
            FilesystemManager.createFileIfNotExists(mFile);
            FilesystemManager.getInstance(BaseApplication.getInstance()).saveToFile(mFile, response);
            onDownloadEnded(STATUS_SUCCESS);
        } catch (IOException e) {
            LogManager.getInstance().logEvent("Impossibile salvare il file", e, LogManager.LOG_LEVEL_ERROR);
            e.printStackTrace();
            onDownloadEnded(STATUS_ERROR);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogManager.getInstance().logEvent("Errore nel download del file ", error, LogManager.LOG_LEVEL_ERROR);
        onDownloadEnded(STATUS_ERROR);
    }

    protected void onDownloadStarted(){
        EventBusManager.sendFileDownloadStartedEvent(mRequestId);
    }

    /**
     * The ended event is keyed by mRequestId, so callers can match it to the id they put in the
     * intent, and it also carries mFile.
     */
    protected void onDownloadEnded(int status){
        EventBusManager.sendFileDownloadEndedEvent(mRequestId, status, mFile);
    }

}

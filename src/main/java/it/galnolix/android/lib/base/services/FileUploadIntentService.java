/*
 * Uploads one file per intent as a JSON POST whose body holds the file's name, extension and
 * Base64 content, and reports start and end on the event bus. Callers build the intent through
 * Builder and createIntent, which fill in defaults for a missing name or extension. onHandleIntent
 * reads the intent, posts the started event, builds the body and adds the request to one queue
 * shared by all intents, then returns without waiting. The ended event comes later from the
 * request's callbacks, using the id and file captured for that intent. A local failure before
 * sending posts an error end at once.
 */
package it.galnolix.android.lib.base.services;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;

import it.galnolix.android.lib.base.R;
import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.base.application.events.EventBusManager;
import it.galnolix.android.lib.base.infrastructure.volley.ProxiedHurlStack;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.base.util.NetworkUtil;
import it.galnolix.android.lib.base.util.ServiceHelper;
import it.galnolix.android.lib.filesmanager.FilesystemManager;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUploadIntentService extends BaseFileIntentService implements Response.ErrorListener, Response.Listener<JSONObject> {

    private static final String EXTRA_FILE_NAME = "EXTRA_FILE_NAME";
    private static final String EXTRA_FILE_EXTENSION = "EXTRA_FILE_EXTENSION";
    private String mFileName;
    private String mFileExtension;
    private final ObjectMapper mJsonMapper = new ObjectMapper();
    private static RequestQueue sRequestQueue;

    /**
     * Created once from the application context and reused by every intent. It is not stopped
     * here, because requests are still running after onHandleIntent returns. It is synchronized so
     * two threads cannot both see null and each create a queue.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(context.getApplicationContext(), new ProxiedHurlStack());
        }
        return sRequestQueue;
    }

    public FileUploadIntentService() {
        super(FileUploadIntentService.class.getName());
        // With NON_EMPTY, a null or empty name, extension or content is left out of the body
        // instead of being sent as null or an empty string.
        mJsonMapper.setSerializationInclusion(JsonInclude.Include.NON_EMPTY);
    }

    public static Intent createIntent(Builder builder){
        Intent i = new Intent(builder.getContext(), FileUploadIntentService.class);
        i.putExtra("EXTRA_REQUEST_ID", builder.getUploadId());
        i.putExtra("EXTRA_URI", builder.getUploadUri());
        i.putExtra("EXTRA_FILE_PATH", builder.getInputFilePath());
        // When no headers were set on the Builder, an empty ArrayList is stored under
        // EXTRA_HEADERS in place of a map.
        i.putExtra("EXTRA_HEADERS", (builder.getHeaders() != null) ? (Serializable) builder.getHeaders() : (Serializable) new ArrayList<Object>());
        // A missing extension defaults to ".pdf" and a missing name to "NO_NAME"; both end up in
        // the JSON body.
        i.putExtra(EXTRA_FILE_EXTENSION, (builder.getFileExtension() != null) ? builder.getFileExtension() : ".pdf");
        i.putExtra(EXTRA_FILE_NAME, (builder.getFileName() != null) ? builder.getFileName() : "NO_NAME" );
        return i;
    }
    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        // Read after super.onHandleIntent and before the connectivity check, so they are set even
        // for an intent that is then dropped; each intent overwrites the previous values.
        mFileExtension = intent.getStringExtra(EXTRA_FILE_EXTENSION);
        mFileName = intent.getStringExtra(EXTRA_FILE_NAME);

        // Offline intents are dropped without a started or ended event.
        if(!NetworkUtil.isDeviceConnected(BaseApplication.getInstance())){
            return;
        }

        onUploadStarted();

        // creo una request volley semplice
        try {
            // The file is read and encoded on this worker thread before anything is sent, so a
            // read error surfaces here as an IOException and never reaches Volley.
            JSONObject body = getRequestBody(mFile);
            final long requestId = mRequestId;
            final File file = mFile;
            // The callbacks keep this intent's id and file, which the next intent overwrites.
            MyVolleyRequest volleyRequest = new MyVolleyRequest(mUri, body,
                    response -> EventBusManager.sendFileUploadEndedEvent(requestId, STATUS_SUCCESS, file, response),
                    error -> {
                        LogManager.getInstance().logEvent("Errore nell'upload del file ", error, LogManager.LOG_LEVEL_ERROR);
                        // Failures post STATUS_ERROR with an empty JSONObject, so the event's
                        // response is never null on this path.
                        EventBusManager.sendFileUploadEndedEvent(requestId, STATUS_ERROR, file, new JSONObject());
                    }, mHeaders);

            // add returns at once and onHandleIntent ends here; the result arrives through the
            // lambdas above, not through this class's onResponse or onErrorResponse.
            getRequestQueue(getApplicationContext()).add(volleyRequest);
        } catch (JSONException | IOException | NullPointerException e) {
            // No request was queued for this intent, so the error end is posted here, after a
            // short toast and a log entry that includes the file path.
            Toast.makeText(BaseApplication.getInstance(), "Errore nell'upload del file", Toast.LENGTH_SHORT).show();
            LogManager.getInstance().logEvent(getClass().getName() + "Errore nella richiesta per l'uplaod del file " + mFile.getAbsolutePath(), e, LogManager.LOG_LEVEL_ERROR);
            onUploadEnded(STATUS_ERROR, new JSONObject());
        }
    }

    @Override
    protected void initializeForeground() {
        ServiceHelper.initializeForegroundWithIndeterminateProgress(this, R.string.upload_file_service_notification_title, R.string.upload_file_service_notification_description);
    }

    /**
     * These report with the current mRequestId and mFile fields, not with values captured for a
     * particular intent.
     */
    @Override
    public void onResponse(JSONObject response) {
        onUploadEnded(STATUS_SUCCESS, response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogManager.getInstance().logEvent("Errore nell'upload del file ", error, LogManager.LOG_LEVEL_ERROR);
        onUploadEnded(STATUS_ERROR, new JSONObject());
    }

    private void onUploadStarted(){
        EventBusManager.sendFileUploadStartedEvent(mRequestId);
    }

    private void onUploadEnded(int status, JSONObject response) {
        EventBusManager.sendFileUploadEndedEvent(mRequestId, status, mFile, response);
    }

    /**
     * Base64-encodes the whole file, wraps it with mFileName and mFileExtension in a
     * DocumentObject, serializes that with Jackson and reparses the text into org.json. Example:
     * name "report" and extension ".pdf" give the keys fileName, extension and content; an empty
     * name would be left out.
     */
    private JSONObject getRequestBody(File file) throws IOException, JSONException {
        String content = FilesystemManager.getInstance(getApplicationContext()).encodeBase64(file);
        DocumentObject doc = new DocumentObject();
        doc.setContent(content);
        doc.setExtension(mFileExtension);
        doc.setFileName(mFileName);
        return new JSONObject(mJsonMapper.writeValueAsString(doc));
    }

    /**
     * A POST request with a JSON body that sends the given headers, skips the cache and makes one
     * 120-second attempt with no retries.
     */
    class MyVolleyRequest extends JsonObjectRequest {

        private final HashMap<String, String> mHeaders;

        MyVolleyRequest(String url, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, HashMap<String, String> headers) {
            super(Method.POST, url, body, listener, errorListener);
            setShouldCache(false);
            mHeaders = headers;
            setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }


        @Override
        public Map<String, String> getHeaders() {
            return mHeaders;
        }

        @Override
        protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
            try {
                // Decodes the body with the charset from the response headers, falling back to
                // Volley's PROTOCOL_CHARSET when none is given.
                String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));

                // una risposta con body vuoto viene trattata come successo
                if (jsonString.length() == 0){
                    // org.json accepts single-quoted keys and values, so this parses to an object
                    // with status set to success, which the success listener then receives.
                    jsonString = "{'status':'success'}";
                }

                return Response.success(new JSONObject(jsonString),
                        HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException e) {
                // An unknown charset or a body that is not JSON becomes a ParseError, which Volley
                // delivers to the error listener, so the upload ends with STATUS_ERROR.
                return Response.error(new ParseError(e));
            } catch (JSONException je) {
                return Response.error(new ParseError(je));
            }
        }
    }

    /**
     * Takes the four required values in its constructor and the optional headers, name and
     * extension through setters that return this for chaining; createIntent reads it once and
     * applies defaults for null values.
     */
    public static class Builder {
        private Context context;
        private long uploadId;
        private String uploadUri;
        private String inputFilePath;
        private HashMap<String, String> headers;
        private String fileName;
        private String fileExtension;

        public Builder(Context context, long uploadId, String uploadUri, String inputFilePath){
            this.context = context;
            this.uploadId = uploadId;
            this.uploadUri = uploadUri;
            this.inputFilePath = inputFilePath;
        }

        public Context getContext() {
            return context;
        }

        public long getUploadId() {
            return uploadId;
        }

        public String getUploadUri() {
            return uploadUri;
        }

        public String getInputFilePath() {
            return inputFilePath;
        }

        public HashMap<String, String> getHeaders() {
            return headers;
        }

        public Builder setHeaders(HashMap<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public String getFileName() {
            return fileName;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public String getFileExtension() {
            return fileExtension;
        }

        public Builder setFileExtension(String fileExtension) {
            this.fileExtension = fileExtension;
            return this;
        }
    }

    /**
     * The shape of the upload body. Jackson finds its properties through the public getters, so
     * the package-private setExtension does not change what is serialized.
     */
    class DocumentObject {
        private String fileName;
        private String extension ;
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getExtension() {
            return extension;
        }

        void setExtension(String extension) {
            this.extension = extension;
        }
    }

}

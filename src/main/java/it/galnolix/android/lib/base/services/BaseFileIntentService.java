package it.galnolix.android.lib.base.services;

import android.app.IntentService;
import android.content.Intent;

import java.io.File;
import java.util.HashMap;

/**
 * Questa classe offre la possibilità di creare un service pilotabile che lavora in foreground. Poichè questa classe estende un IntentService, avrà una coda interna, quindi se vengono inviati più intent, questi
 * saranno eseguiti in modo sequenziale.
 */

public abstract class BaseFileIntentService extends IntentService {
   public static final int STATUS_ERROR = 3;
   public static final int STATUS_SUCCESS = 2;

   // Bundle
   protected static final String EXTRA_REQUEST_ID = "EXTRA_REQUEST_ID";
   protected static final String EXTRA_URI = "EXTRA_URI";
   protected static final String EXTRA_FILE_PATH = "EXTRA_FILE_PATH";
   protected static final String EXTRA_HEADERS = "EXTRA_HEADERS";
   protected File mFile;
   protected HashMap<String, String> mHeaders;
   protected long mRequestId;
   protected String mUri;

   public BaseFileIntentService(String name) {
      super(name);
   }

   @Override
   protected void onHandleIntent(Intent pIntent) {
      // Foreground setup runs first, before any extra is read, for every queued intent.
      initializeForeground();
      // -1 when the request id extra is absent.
      mRequestId = pIntent.getLongExtra(EXTRA_REQUEST_ID, -1);
      mUri = pIntent.getStringExtra(EXTRA_URI);
      String filePath = pIntent.getStringExtra(EXTRA_FILE_PATH);
      // Without a path mFile keeps its previous value, since fields persist across intents handled
      // by the same instance.
      if (filePath != null) {
         mFile = new File(filePath);
      }
      // Null when no headers were sent.
      mHeaders = (HashMap<String, String>) pIntent.getSerializableExtra(EXTRA_HEADERS);
   }

   protected abstract void initializeForeground();
}

package it.galnolix.android.lib.base.services;

import android.app.IntentService;
import android.content.pm.PackageManager;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;

import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.base.application.events.EventBusManager;
import it.galnolix.android.lib.base.services.notifications.BaseNotification;
import it.galnolix.android.lib.base.services.utils.SyncDetails;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.base.util.PreferencesManager;
import it.galnolix.android.lib.base.util.TimestampManager;
import it.galnolix.android.lib.filesmanager.FilesystemManager;
import it.galnolix.android.lib.photo.utils.PhotoUtils;
import it.galnolix.sync.SyncContext;
import it.galnolix.sync.SyncMode;

import org.json.JSONObject;

public abstract class BaseSyncService extends IntentService{

    public static final String EXTRA_IS_AUTOMATIC_SYNC = "it.galnolix.android.lib.base.EXTRA_IS_AUTOMATIC_SYNC";
    public static String TAG_SYNC = "it.galnolix.android.lib.base.SYNC_DAILY"; // TODO spostare, è più adatto un SyncDetails

    protected static LogManager sLog;
    protected PreferencesManager mPreferences;
    protected PhotoUtils mPhotoUtils;
    protected FilesystemManager mFilesystemManager;
    protected BaseJsonSerializer mJsonSerializer;

    protected JSONObject mRequestBody;
    @Deprecated
    protected String mUrl;
    protected RequestFuture<JSONObject> mRequestFuture;
    protected JsonObjectRequest mSyncRequest;
    protected BaseNotification mNotificationManager;
    protected long mStartTs;

    protected long mLastSlowOrRecoverySync;
    protected long mTimeBetweenSlowSyncs;
    protected boolean mIsRecoveryNeeded;

    protected BaseSyncService(String s) {
        super(s);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sLog = LogManager.getInstance();
        mPreferences = PreferencesManager.getInstance();
        mPhotoUtils = PhotoUtils.getInstance(BaseApplication.getInstance());
        mFilesystemManager = FilesystemManager.getInstance(BaseApplication.getInstance());
        // getUrl runs inside onCreate, so any subclass field it reads must already be set. The URL
        // is read once per service instance.
        mUrl = getUrl();
    }

    /**
     * Method that defines the SYNC URL.
     *
     * @return SYNC URL
     */
    protected abstract String getUrl();

    /**
     * Method that instantiates a JsonSerializer and return it.
     *
     * @return the base serializer instance
     */
    protected abstract BaseJsonSerializer getSerializer();

    /**
     * Method that creates a JsonObjectRequest.
     *
     * @return JsonObjectRequest
     */
    protected abstract JsonObjectRequest getSyncRequest();

    /**
     * Method that defies the parameter for the request to Web Service.
     *
     * @return SyncContext
     */
    protected abstract SyncContext getSyncContext() throws PackageManager.NameNotFoundException;

    /**
     * Method that returns an instance of your specific BaseNotification.
     *
     * @return the notification manager
     */
    protected abstract BaseNotification getNotificationManager();

    /**
     * Call this method before sync
     *
     * @param syncDetails a Class that contains the synchronization details
     * @return sync method
     */
    protected SyncMode getSyncMode(SyncDetails syncDetails) {
        SyncMode syncMethod;
        // A pending recovery takes precedence over the timing rule.
        if (syncDetails.isRecoveryNeeded()) {
            syncMethod = SyncMode.RECOVERY;
        } else {
            long lastSlowOrRecoverySync = syncDetails.getLastSlowOrRecoverySync();
            // With a 24 h limit (86,400,000 ms), a last slow sync 10 h ago gives FAST_TWO_WAY and
            // one 25 h ago gives SLOW_TWO_WAY. Exactly at the limit still counts as fast. A stored
            // value of 0 makes the elapsed time the whole current timestamp.
            long timeSinceLastSlowSync = TimestampManager.getCurrentTimeInMillis() - lastSlowOrRecoverySync;

            if (timeSinceLastSlowSync <= syncDetails.getMaxTimeBetweenSlowSyncs()) {
                syncMethod = SyncMode.FAST_TWO_WAY;
            } else {
                syncMethod = SyncMode.SLOW_TWO_WAY;
            }
        }
        return syncMethod;
    }

    /**
     * Call this method before sync
     */
    protected void onStartSync() {
        // Start and end send the same event, so a receiver cannot tell them apart by the event
        // alone.
        EventBusManager.sendSyncProgressBarEvent();
    }

    /**
     * Call this method after hander return
     */
    protected void onEndSync() {
        EventBusManager.sendSyncProgressBarEvent();
    }
}

/*
 * Shared base for the app's sync services, marked deprecated. It fills in shared helpers and the
 * sync URL when the service is created. createSyncContext describes the app, device, active user
 * and organization to the sync server. onCreate has to run before any work that uses sLog,
 * mPhotoUtils, mFilesystemManager or mUrl.
 */
package it.galnolix.android.osscart.services;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import it.galnolix.android.lib.auth.infrastructure.AuthenticatorPreferences;
import it.galnolix.android.lib.base.BaseContext;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.filesmanager.FilesystemManager;
import it.galnolix.android.lib.photo.utils.PhotoUtils;
import it.galnolix.android.osscart.OssApplication;
import it.galnolix.android.osscart.OssCartContext;
import it.galnolix.android.osscart.OssCartPreferences;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.scales.ScaleLibraryIntegration;
import it.galnolix.sync.oss.OssSyncContext;

@Deprecated
abstract public class BaseSyncService extends it.galnolix.android.lib.base.services.BaseSyncService {

    protected String mUrl;
    protected final static String TAG_SYNC = "SYNC";
    /**
     * Static and reassigned in each onCreate. Subclasses read it in onHandleIntent, which runs
     * only after onCreate.
     */
    protected static LogManager sLog;
    protected PhotoUtils mPhotoUtils;
    protected FilesystemManager mFilesystemManager;

    protected BaseSyncService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sLog = LogManager.getInstance();
        mPhotoUtils = PhotoUtils.getInstance(OssApplication.getContext());
        mFilesystemManager = FilesystemManager.getInstance(OssApplication.getContext());
        // getUrl is overridable, so the file and image subclasses store their own sync-file URL
        // here instead of the general sync URL.
        mUrl = getUrl();
    }

    @Override
    protected String getUrl() {
        return BaseContext.urls.getSync();
    }

    @Override
    protected OssSyncContext getSyncContext() throws PackageManager.NameNotFoundException {
        return createSyncContext(getApplicationContext());
    }

    /**
     * Static so it can be called without a service instance. It needs an active user, because the
     * username is read straight from getActiveUser().
     */
    public static OssSyncContext createSyncContext(Context context) {

        OssSyncContext syncContext = new OssSyncContext();
        syncContext.setAppName(context.getResources().getString(R.string.app_name));
        // The version code and name are fixed literals sent to the server, not read from the
        // installed package.
        syncContext.setAppVersionCode(127);
        syncContext.setAppVersionName("1.21.20");
        syncContext.setOSVersionCode(Build.VERSION.SDK_INT);
        syncContext.setOSVersionName(Build.VERSION.RELEASE);
        syncContext.setUsrCode(OssCartContext.getInstance().getActiveUser().mUsername);
        syncContext.setCst(AuthenticatorPreferences.getInstance().getCstOrganization());

        OssCartPreferences prefs = OssCartPreferences.getInstance();
        // The second organization code is set only when the app is configured with a zone group;
        // otherwise it is left unset.
        if (prefs.isApplicationConfiguredWithZoneGroup())
            syncContext.setCst2(AuthenticatorPreferences.getInstance().getCstZone());
        syncContext.setIsCommunityCenter(prefs.isCommunityCenterConfigured());

        // The scale feature is flagged only when the scale library is in use, while DEVICE_NAME is
        // flagged on every call.
        if (ScaleLibraryIntegration.useScaleLibrary())
            syncContext.getSupportedFeatures().set("SCALE_INDEX", true);

        syncContext.getSupportedFeatures().set("DEVICE_NAME", true);
        return syncContext;
    }
}

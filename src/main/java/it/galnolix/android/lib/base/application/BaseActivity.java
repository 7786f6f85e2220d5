/*
 * Gives subclasses event-bus wiring tied to the activity lifetime, time zone checks on resume,
 * runtime permission requests and app update prompts. Registration with EventBus lasts from
 * onStart to onStop, so the main-thread subscribers, namely the sticky BaseEvent handler and the
 * license error and warning handlers, run only while the activity is started. checkAppPermissions
 * asks only for missing permissions and then calls the permissionsGranted hook, or shows a toast
 * and finishes after a denial. Updates use the Play in-app update flow when a resource flag allows
 * it and fall back to the app's Play Store page otherwise.
 */
package it.galnolix.android.lib.base.application;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import it.galnolix.android.lib.base.R;
import it.galnolix.android.lib.base.application.dialogs.DialogBundleBuilder;
import it.galnolix.android.lib.base.application.dialogs.GooglePlayDialogFragment;
import it.galnolix.android.lib.base.application.events.BaseEvent;
import it.galnolix.android.lib.base.license.LicenseError;
import it.galnolix.android.lib.base.util.AppsManager;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.base.util.TimeZoneUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity implements BaseEvent.BaseEventInterface, GooglePlayDialogFragment.OnGooglePlayDialogInterface {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to pick
     * out this activity's permission results.
     */
    protected static final int PERMISSIONS_REQUEST = 1231;
    protected static final String TAG_MANUAL_UPDATE_DIALOG = "TAG_MANUAL_UPDATE_DIALOG";
    /**
     * True from the moment a permission request is sent until its result arrives, so repeated
     * checkAppPermissions calls do not open a second system dialog.
     */
    protected boolean mIsResolvingPermissionRequests;

    protected static <T extends BaseActivity> Intent createIntent(Context context, Class<T> cls) {
        return new Intent(context, cls);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogManager.getInstance().logEvent("onStart " + getClass().getName(), LogManager.LOG_LEVEL_DEBUG);
        // Registering in onStart and unregistering in onStop limits event delivery to the started
        // state; on registration the sticky BaseEvent handler also receives the last sticky event.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        LogManager.getInstance().logEvent("onStop " + getClass().getName(), LogManager.LOG_LEVEL_DEBUG);
        super.onStop();
    }

    @Override
    protected void onResume() {
        //Verifichiamo che il fuso orario e l'impostazione automatica del fuso siano corretti
        TimeZoneUtils.checkTimeZone(this);
        TimeZoneUtils.checkAutomaticTime(this);
        super.onResume();
    }

    /**
     * Below Android M permissions are granted at install, so permissionsGranted is called at once;
     * on M and later a null or empty array calls nothing.
     */
    protected void checkAppPermissions(String[] permissions){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Controlliamo le autorizzazioni già presenti nell'app
            if (permissions != null && permissions.length > 0) {
                List<String> permissionsNotGranted = new ArrayList<>();
                for (String permission : permissions) {
                    // Collects only the permissions not yet granted, so the dialog asks just for
                    // those.
                    if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
                        permissionsNotGranted.add(permission);
                }


                if (permissionsNotGranted.size() > 0) {
                    // While a request is pending the call does nothing; the pending result will
                    // call permissionsGranted or finish the activity.
                    if (!mIsResolvingPermissionRequests) {
                        mIsResolvingPermissionRequests = true;
                        ActivityCompat.requestPermissions(this, permissionsNotGranted.toArray(new String[permissionsNotGranted.size()]), PERMISSIONS_REQUEST);
                    }
                } else {
                    permissionsGranted();
                }
            }
        } else {
            permissionsGranted();
        }
    }

    /**
     * Empty hook that subclasses override to continue once every requested permission is held.
     */
    public void permissionsGranted() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(requestCode == PERMISSIONS_REQUEST){

            mIsResolvingPermissionRequests = false;
            // An empty result array, as from an interrupted request, counts as denied; for
            // example, results {GRANTED, DENIED} also yield false, so the toast shows and the
            // activity finishes.
            boolean allPermissionsGranted = grantResults.length > 0;
            if (grantResults.length > 0) {
                for (int permission : grantResults) {
                    allPermissionsGranted = allPermissionsGranted && permission == PackageManager.PERMISSION_GRANTED;
                }
            }

            if (!allPermissionsGranted) {
                Toast.makeText(getApplicationContext(), getString(R.string.base_err_permissions), Toast.LENGTH_SHORT).show();
                finish();
            }else{
                permissionsGranted();
            }
        }
    }

    protected void checkForUpdates() {
        // Shows the update dialog only when AppsManager reports an update available via Google
        // Play.
        if (AppsManager.getInstance(BaseApplication.getInstance()).isAppUpdateAvailableViaGooglePlay()) showGooglePlayUpdateAvailableDialog();
    }

    protected void showGooglePlayUpdateAvailableDialog() {
        GooglePlayDialogFragment
                .newInstance(
                        DialogBundleBuilder.newInstance()
                                .setTitle(getString(R.string.base_update_available_title))
                                .setMessage(getString(R.string.base_update_available_message))
                                .setPositiveButtonText(getString(R.string.base_update))
                                .setNegativeButtonText(getString(R.string.base_dialog_btn_no)))
                .show(getSupportFragmentManager(), "GOOGLE_PLAY_DIALOG");
    }

    @Override
    public void startUpdateViaGooglePlay() {
        // The base_in_app_updates_enabled boolean resource chooses between the in-app flow and
        // sending the user straight to the store page.
        if (getResources().getBoolean(R.bool.base_in_app_updates_enabled)) {
            // Usa le API In-App Updates se abilitate. Altrimenti vai su Google Play
            AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
            Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

            // Runs asynchronously; when the availability is anything other than UPDATE_AVAILABLE,
            // the listener does nothing and no redirect happens.
            appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    // Only the IMMEDIATE update type is used
                    if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                        try {
                            // Starts the full-screen immediate flow with this activity and request
                            // code 0; if the intent cannot be sent, the catch falls back to the
                            // store page.
                            appUpdateManager.startUpdateFlowForResult(
                                    appUpdateInfo,
                                    AppUpdateType.IMMEDIATE,
                                    this,
                                    0);
                        } catch (IntentSender.SendIntentException e) {
                            LogManager.getInstance().logEvent("Impossibile eseguire aggiornameno in-app (tipo IMMEDIATE)", e, LogManager.LOG_LEVEL_WARN);
                            redirectUserToGooglePlay();
                        }
                    } else {
                        LogManager.getInstance().logEvent("Impossibile eseguire aggiornameno in-app (tipo IMMEDIATE non disponibile)", LogManager.LOG_LEVEL_WARN);
                        redirectUserToGooglePlay();
                    }
                }
            });

            // If the update info cannot be fetched, the user is still sent to the store page.
            appUpdateInfoTask.addOnFailureListener(e -> {
                LogManager.getInstance().logEvent("Impossibile eseguire aggiornameno in-app. Impossibile recuperare le informazioni.", e, LogManager.LOG_LEVEL_WARN);
                redirectUserToGooglePlay();
            });
        } else {
            redirectUserToGooglePlay();
        }
    }

    private void redirectUserToGooglePlay() {
        Context context = getApplicationContext();
        // Builds the store-page intent for this app's own package name.
        startActivity(AppsManager.getInstance(context).getGooglePlayAppPageIntent(context.getPackageName()));
    }

    /**
     * Sticky subscription, so the last posted BaseEvent arrives as soon as the activity registers;
     * empty here for subclasses to override.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(BaseEvent event) {

    }

    /**
     * Non-sticky, so license errors posted while the activity is stopped are not delivered to it
     * later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onLicenseError(LicenseError.LicenseErrorEvent event) {
        LicenseError.showErrorMessage(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onLicenseWarn(LicenseError.LicenseWarnEvent event) {
        LicenseError.showWarnMessage(this);
    }

    /**
     * Subclasses return the root view of their layout.
     */
    public abstract View getParentView();
}

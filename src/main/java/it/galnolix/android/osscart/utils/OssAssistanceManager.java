/*
 * Assistance manager for this app. It reports the active user's display name and username and tags
 * the parent's application version with a one-letter environment code. It builds the assistance
 * zip by first shutting down the local tab content provider, then adding the main osscart database
 * plus the auth and beacon databases to the parent's file list, and passing everything to
 * createAssistanceZip. A zip password is supplied only in production builds.
 */
package it.galnolix.android.osscart.utils;

import android.content.Context;

import it.galnolix.android.lib.auth.infrastructure.AuthenticatorPreferences;
import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.base.application.assistance.NewBaseAssistanceRequestManager;
import it.galnolix.android.lib.base.application.assistance.ZipAttachmentParams;
import it.galnolix.android.lib.base.util.SnackbarManager;
import it.galnolix.android.lib.configuration.ConfigurationContext;
import it.galnolix.android.lib.configuration.ConfigurationEntity;
import it.galnolix.android.lib.configuration.Environment;
import it.galnolix.android.osscart.OssCartContext;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.infrastructure.greendao.OssAuthDaoSessionManager;
import it.galnolix.android.osscart.infrastructure.greendao.OssCartBeaconsDaoSessionManager;

import java.io.File;
import java.util.ArrayList;

/**
 * Manages application assistance-zip logic.
 */
public class OssAssistanceManager extends NewBaseAssistanceRequestManager {

    /*** Constructor ***/
    private OssAssistanceManager(SnackbarManager snackbarManager) {
        super(snackbarManager);
    }

    /**
     * @param snackbarManager Manages snack-bar widget in UI
     * @return a new instance of OssAssistanceManager using the snackbar manager
     */
    public static OssAssistanceManager newInstance(SnackbarManager snackbarManager) {
        return new OssAssistanceManager(snackbarManager);
    }

    /**
     * @return a new instance of OssAssistanceManager not using snackbar manager
     */
    public static OssAssistanceManager newInstance() {
        // The parent receives a null snackbar manager with this factory.
        return new OssAssistanceManager(null);
    }
    /*** End: Constructor ***/


    @Override
    public String getOperatorCompleteName() {
        // Assumes a user is logged in: when getActiveUser() returns null, the toString() call
        // throws NullPointerException, and so does the field read in getOperatorUsername.
        return OssCartContext.getInstance().getActiveUser().toString();
    }

    @Override
    public String getOperatorUsername() {
        return OssCartContext.getInstance().getActiveUser().mUsername;
    }

    @Override
    protected String getAppVersion() {
        // One environment letter is appended to the parent's version: Senex gives X, Sira S, Debug
        // D and Bundle B. For example, a base of "2.1" under Sira becomes "2.1S".
        String appVersion = super.getAppVersion();

        String ambiente;
        // A missing configuration gives "U", and so does any environment other than the four
        // checked below.
        ConfigurationEntity configuration = ConfigurationContext.configurationGateway.getConfiguration();
        if (configuration != null) {
            if (configuration.environment == Environment.Senex) {
                ambiente = "X";
            } else if (configuration.environment == Environment.Sira) {
                ambiente = "S";
            } else if (configuration.environment == Environment.Debug) {
                /* "D" - ambiente debug */
                ambiente = "D";
            } else if (configuration.environment == Environment.Bundle) {
                ambiente = "B";
            } else {
                ambiente = "U";
            }
        } else {
            /* "U" - ambiente unknown */
            ambiente = "U";
        }
        appVersion += ambiente;

        return appVersion;
    }

    /**
     * Zips files needed to assess any user complaint.
     *
     * @return zipped file
     */
    @Override
    public File getAssistanceZip() {
        Context context = BaseApplication.getInstance();

        // The tab content provider is shut down before the database paths are collected and
        // zipped, so it is no longer running while its files are read.
        OssCartUtils.closeContentProvider(context);

        ArrayList<File> filesToZip = getFilesToZip();

        /* Additionals files to copy for app's assistance */
        filesToZip.add(context.getDatabasePath("osscart.db"));
        filesToZip.add(context.getDatabasePath(OssAuthDaoSessionManager.getInstance(context).getDatabaseName()));
        filesToZip.add(context.getDatabasePath(OssCartBeaconsDaoSessionManager.getInstance().getDatabaseName()));

        // The password is set only when isProductionVersion() is true; all other builds pass null.
        return createAssistanceZip(new ZipAttachmentParams()
                .setAppName(context.getString(R.string.app_name))
                .setAssistanceZipPassword(OssCartInfo.getInstance().isProductionVersion() ? context.getString(R.string.base_assistance_zip_password) : null)
                .setConfigKey(AuthenticatorPreferences.getInstance().getConfigKey())
                .setFilesToZip(filesToZip));
    }
}

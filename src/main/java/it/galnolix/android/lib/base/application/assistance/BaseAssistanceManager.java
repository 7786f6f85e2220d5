/*
 * Deprecated base for an app's assistance actions: subclasses supply the request params, and this
 * class checks that the zip attachment exists before handing them to AssistanceRequestManager for
 * the email. Problems are logged and shown through a snackbar or, when no snackbar manager was
 * given, a toast. createAssistanceZip builds the attachment from a ZipAttachmentParams, and the
 * TeamViewer actions forward to the manager singleton. Every action uses the application context
 * from BaseApplication rather than a caller-supplied one.
 */
package it.galnolix.android.lib.base.application.assistance;

import android.content.Context;
import android.widget.Toast;

import it.galnolix.android.lib.base.R;
import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.base.application.dialogs.AssistanceChooserDialog;
import it.galnolix.android.lib.base.util.AppsManager;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.base.util.SnackbarManager;
import it.galnolix.android.lib.filesmanager.FilesystemManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Locale;

import net.lingala.zip4j.exception.ZipException;

@Deprecated
public abstract class BaseAssistanceManager implements AssistanceChooserDialog.AssistanceRequestInterface {

    /**
     * May be null; each error path then falls back to a Toast.
     */
    protected SnackbarManager mSnackbarManager;
    /**
     * Used without a null check, so it must be provided.
     */
    protected LogManager mLog;

    public BaseAssistanceManager(SnackbarManager snackbarManager, LogManager logManager) {
        mSnackbarManager = snackbarManager;
        mLog = logManager;
    }

    /**
     * Get params used to perform assistance request.
     */
    public abstract AssistanceRequestParams getAssistanceRequestParams();

    /**
     * Perform an email assistance request, customized for the current
     * application
     */
    @Override
    public void makeEmailAssistanceRequest() {

        Context context = BaseApplication.getInstance();
        // getAssistanceRequestParams must not return null, since the next line calls getZipFile on
        // the result.
        AssistanceRequestParams params = getAssistanceRequestParams();

        // When the zip is absent on disk the method stops here, before the manager's own checks,
        // so the user sees the zip-specific message rather than the generic wrong-params one.
        if (!(FilesystemManager.fileOrDirectoryExists(params.getZipFile()))) {
            mLog.logEvent(context.getResources().getString(R.string.base_snackbar_help_zip_error), LogManager.LOG_LEVEL_ERROR);

            if (mSnackbarManager != null) {
                mSnackbarManager.showSimpleSnackbar(context.getString(R.string.base_snackbar_help_zip_error));
            } else {
                Toast.makeText(context, R.string.base_snackbar_help_zip_error, Toast.LENGTH_LONG).show();
            }
            //Better not to make request if zipfile is missing, because is pointless
            return;
        }
        mLog.logEvent(context.getString(R.string.base_assistance_execution_log), LogManager.LOG_LEVEL_DEBUG);

        try {
            // Throws ParamsException when the email, the subject or both bodies are empty; it is
            // caught below and shown with a short toast if there is no snackbar manager.
            AssistanceRequestManager.getInstance(context).makeEmailAssistanceRequest(params);
        } catch (AssistanceRequestManager.ParamsException e) {
            mLog.logEvent(context.getResources().getString(R.string.base_assistance_wrong_params), e, LogManager.LOG_LEVEL_ERROR);

            if (mSnackbarManager != null) {
                mSnackbarManager.showSimpleSnackbar(context.getString(R.string.base_assistance_wrong_params));
            } else {
                Toast.makeText(context, context.getString(R.string.base_assistance_wrong_params), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Perform the creation of assistance zip file, necessary to be sent as attachment
     *
     * @return the zip file
     */
    public File createAssistanceZip(ZipAttachmentParams zipParams) {

        Context context = BaseApplication.getInstance();
        File zipFile = null;

        try {
            AssistanceRequestManager assistanceRequestManager = AssistanceRequestManager.getInstance(context);
            ArrayList<File> filesToAddToZip = zipParams.getFilesToZip();

            String deviceId = AppsManager.getInstance(context).getDeviceId();
            String licenseKey = zipParams.getConfigKey();
            // Fills the template with app name, device id and config key, an absent key becoming
            // an empty string; e.g. app "Demo", device "42" and no key give Demo_id:42_k:.zip.
            String zipFilename = String.format(Locale.getDefault(), AssistanceRequestManager.TEMPLATE_ZIP_FILENAME,
                    zipParams.getAppName(),
                    deviceId,
                    (null == licenseKey) ? "" : licenseKey);

            String zipPassword = zipParams.getAssistanceZipPassword();

            // getZipFile throws FileNotFoundException for an empty name; generateZipFile deletes
            // any older file at that path, then adds the files, using AES-256 only when the
            // password is non-empty.
            zipFile = assistanceRequestManager.getZipFile(zipFilename);
            assistanceRequestManager.generateZipFile(zipFile, filesToAddToZip, zipPassword);

        } catch (FileNotFoundException | ZipException e) {
            mLog.logEvent(context.getResources().getString(R.string.base_error_zip_generation), e, LogManager.LOG_LEVEL_ERROR);
        }

        // Null if the name step failed, or a path whose zip may be incomplete if zipping failed,
        // so callers must check that the file exists.
        return zipFile;
    }

    @Override
    public void makeTeamViewerAssistanceRequestGooglePlay() {
        AssistanceRequestManager.getInstance(BaseApplication.getInstance()).makeTeamViewerAssistanceRequestGooglePlay();
    }

    @Override
    public void makeTeamViewerAssistanceRequestDDL() {
        AssistanceRequestManager.getInstance(BaseApplication.getInstance()).makeTeamViewerAssistanceRequestDDL();
    }

}

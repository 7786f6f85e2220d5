/*
 * Builds and sends an email assistance request for the current app. Subclasses supply the operator
 * names and the zip attachment; getAssistanceRequestParams combines them with string resources
 * into an AssistanceRequestParams that has an HTML body, and makeEmailAssistanceRequest hands
 * those to the AssistanceRequestManager singleton. Unlike the deprecated base, a missing zip does
 * not stop the flow: it is only logged and shown, and the manager then rejects the null zip with a
 * ParamsException. createAssistanceZip and getFilesToZip help subclasses produce the attachment,
 * and errors go to the LogManager singleton.
 */
package it.galnolix.android.lib.base.application.assistance;

import android.content.Context;

import it.galnolix.android.lib.base.R;
import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.base.application.dialogs.AssistanceChooserDialog;
import it.galnolix.android.lib.base.util.AppsManager;
import it.galnolix.android.lib.base.util.BaseUtils;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.base.util.PreferencesManager;
import it.galnolix.android.lib.base.util.SnackbarManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Locale;

import net.lingala.zip4j.exception.ZipException;

public abstract class NewBaseAssistanceRequestManager implements AssistanceChooserDialog.AssistanceRequestInterface {

    /**
     * May be null, in which case errors are only logged, with no message shown to the user.
     */
    private SnackbarManager mSnackbarManager;

    public NewBaseAssistanceRequestManager(SnackbarManager snackbarManager) {
        mSnackbarManager = snackbarManager;
    }

    /*******  methods to be overridden ********/
    public abstract String getOperatorUsername();

    public abstract String getOperatorCompleteName();

    /**
     * Called every time params are built, so any zip work it does is repeated per request;
     * returning null leads to a ParamsException at send time.
     */
    public abstract File getAssistanceZip();
    /************************************/

    protected String getAppVersion() {
        // Overridable; by default it reads this app's installed version name.
        return AppsManager.getInstance(BaseApplication.getInstance()).getThisAppVersionName();
    }

    public AssistanceRequestParams getAssistanceRequestParams() {
        Context context = BaseApplication.getInstance();

        String requestEmail = context.getString(R.string.base_app_owner_email);
        String appName = context.getString(R.string.app_name);
        String appVersion = getAppVersion();
        String operatorCompleteName = getOperatorCompleteName();
        String operatorUsername = getOperatorUsername();

        // Passes four format arguments in this order: app name, version, operator complete name,
        // operator username; the string resource must expect them in that order.
        String requestBodyHtml = context.getString(R.string.base_assistance_default_body_html,
                appName,
                appVersion,
                operatorCompleteName,
                operatorUsername);

        // Appends a random 5-character string, so two requests from the same app version usually
        // get different subjects.
        String requestSubject = context.getString(R.string.base_assistance_default_subject,
                appName,
                appVersion,
                BaseUtils.generateRandomString(5, true, true));

        File zipFile = getAssistanceZip();

        // A null zip is reported but not treated as fatal here: the params are still returned, the
        // send step then throws ParamsException, and the user can see both the zip error and the
        // wrong-params message.
        if (null == zipFile) {
            LogManager.getInstance().logEvent(context.getResources().getString(R.string.base_snackbar_help_zip_error), LogManager.LOG_LEVEL_ERROR);
            if (mSnackbarManager != null) {
                mSnackbarManager.showSimpleSnackbar(context.getString(R.string.base_snackbar_help_zip_error));
            }
        }

        // requestBody is set to null so only the HTML body is used; operatorName receives the
        // username, not the complete name.
        return new AssistanceRequestParams()
                .setRequestEmail(requestEmail)
                .setAppName(appName)
                .setAppVersion(appVersion)
                .setOperatorName(operatorUsername)
                .setRequestBody(null)
                .setRequestBodyHtml(requestBodyHtml)
                .setRequestSubject(requestSubject)
                .setZipFile(zipFile);
    }

    /**
     * Perform an email assistance request, customized for the current
     * application
     */
    @Override
    public void makeEmailAssistanceRequest() {

        Context context = BaseApplication.getInstance();

        //Perform all operations -> init of params
        try {
            // The debug log is written before the params are built, so it appears even when
            // building or sending them fails.
            LogManager.getInstance().logEvent(context.getString(R.string.base_assistance_execution_log), LogManager.LOG_LEVEL_DEBUG);
            AssistanceRequestManager.getInstance(context).makeEmailAssistanceRequest(getAssistanceRequestParams());
        } catch (AssistanceRequestManager.ParamsException e) {
            LogManager.getInstance().logEvent(context.getResources().getString(R.string.base_assistance_wrong_params), e, LogManager.LOG_LEVEL_ERROR);

            if (mSnackbarManager != null) {
                mSnackbarManager.showSimpleSnackbar(context.getString(R.string.base_assistance_wrong_params));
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

            zipFile = assistanceRequestManager.getZipFile(zipFilename);
            assistanceRequestManager.generateZipFile(zipFile, filesToAddToZip, zipPassword);

        } catch (FileNotFoundException | ZipException e) {
            LogManager.getInstance().logEvent(context.getResources().getString(R.string.base_error_zip_generation), e, LogManager.LOG_LEVEL_ERROR);
        }

        // Null if the name step failed, or a path whose zip may be incomplete if zipping failed.
        return zipFile;
    }

    /**
     * Default attachment set: all log files followed by all preference files, as their singletons
     * report them; createAssistanceZip does not call this, so a subclass has to pass the list
     * through ZipAttachmentParams.setFilesToZip.
     */
    protected ArrayList<File> getFilesToZip() {
        ArrayList<File> retList = new ArrayList<>();
        retList.addAll(LogManager.getInstance().getLogFiles());
        retList.addAll(PreferencesManager.getInstance().getPreferenceFiles());
        return retList;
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

package it.galnolix.android.lib.base.application.assistance;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import it.galnolix.android.lib.base.R;
import it.galnolix.android.lib.base.util.AppsManager;
import it.galnolix.android.lib.filesmanager.FilesystemManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.CompressionLevel;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.enums.EncryptionMethod;

/**
 * Class to perform assistance requests.
 * Assistance request consists of two part:
 * 1) compress all data to be sent, inside a zip file
 * 2) prepare the request, sending the email with zip attached
 */
public class AssistanceRequestManager {

    public static final String ZIP_DIRNAME = "zip";
    /**
     * Placeholders are 1 app name, 2 device id, 3 key and 4 request id. For example "App", "42"
     * and "" give "App_id:42_k:.zip".
     */
    public static final String TEMPLATE_ZIP_FILENAME = "%1$s_id:%2$s_k:%3$s.zip";
    public static final String TEMPLATE_ZIP_FILENAME_WITH_REQ_ID = "%1$s_id:%2$s_k:%3$s_rid:%4$s.zip";
    public static final String TW_PACKAGE_NAME = "com.teamviewer.quicksupport.market";
    public static final String TW_GOOGLE_PLAY_URI = "https://play.google.com/store/apps/details?id=com.teamviewer.quicksupport.market";
    public static final String TW_DIRECT_URI = "https://files.example/apks/TeamViewerQS.apk";

    private final Context mContext;
    private final FilesystemManager mFilesystemManager;

    private static AssistanceRequestManager sInstance;

    private AssistanceRequestManager(Context context) {
        mContext = context;
        mFilesystemManager = FilesystemManager.getInstance(context);
    }

    /**
     * There is a single shared instance. Only the Context passed on the first call is kept, and
     * later arguments are ignored.
     */
    public static AssistanceRequestManager getInstance(Context context) {
        if (null == sInstance) {
            sInstance = new AssistanceRequestManager(context);
        }
        return sInstance;
    }

    /**
     * Prepare the email intent with all parameters found.
     * <b>NOTE:</b> zip, request url, body and subject params are mandatory
     *
     * @throws ParamsException if some parameter is missing
     */
    public void makeEmailAssistanceRequest(AssistanceRequestParams params) throws ParamsException {
        // A null params object is rejected with the same exception as a missing field.
        if (null != params) {

            File zipFile = params.getZipFile();
            String requestEmail = params.getRequestEmail();
            String requestBody = params.getRequestBody();
            String requestBodyHtml = params.getRequestBodyHtml();
            String requestSubject = params.getRequestSubject();

            // The zip, the recipient and the subject are required. The body may be plain or HTML,
            // but at least one must be present, as the next check enforces.
            if (null == zipFile || TextUtils.isEmpty(requestEmail) || TextUtils.isEmpty(requestSubject)) {
                throw new ParamsException();
            }

            if (TextUtils.isEmpty(requestBody) && TextUtils.isEmpty(requestBodyHtml)) {
                throw new ParamsException();
            }

            Intent emailIntent = getSendIntent(new String[]{requestEmail}, zipFile);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, requestSubject);

            // A non-empty HTML body takes precedence, and the plain body is then ignored even if it
            // is set.
            if (!TextUtils.isEmpty(requestBodyHtml)) {
                Spanned htmlSpannedString;
                // From API 24 (N), fromHtml takes a mode flag; older versions only have the
                // single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    htmlSpannedString = Html.fromHtml(requestBodyHtml, Html.FROM_HTML_MODE_LEGACY);
                } else {
                    htmlSpannedString = Html.fromHtml(requestBodyHtml);
                }
                // The same spanned text goes into both the plain and the HTML extras, so mail
                // clients reading either one get the formatted body.
                emailIntent.putExtra(Intent.EXTRA_TEXT, htmlSpannedString);
                emailIntent.putExtra(Intent.EXTRA_HTML_TEXT, htmlSpannedString);
            } else {
                emailIntent.putExtra(Intent.EXTRA_TEXT, requestBody);
            }

            emailIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // The chooser lets the user pick a mail client. NEW_TASK is required because
            // startActivity is called on a Context that need not be an Activity.
            Intent finalIntent = Intent.createChooser(emailIntent, mContext.getString(R.string.base_assistance));
            finalIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(finalIntent);

        } else {
            throw new ParamsException();
        }
    }

    private Intent getSendToIntent(String email, String subject, String body, File zipFile) {

        Intent sendToIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        String uriString = Uri.parse("mailto:" + email) + "?subject=" + subject + "&body=" + body;
        sendToIntent.setData(Uri.parse(uriString));
        sendToIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(zipFile));

        return sendToIntent;
    }

    /**
     * EXTRA_EMAIL expects a String array of recipients.
     */
    private Intent getSendIntent(String[] email, File zipFile) {

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, email);

        // The authority "<package>.fileprovider" must match a FileProvider declared in the
        // manifest whose paths cover the zip directory; otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri zipUri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".fileprovider", zipFile);
        emailIntent.putExtra(Intent.EXTRA_STREAM, zipUri);
        emailIntent.setType("text/plain");

        return emailIntent;
    }

    /**
     * Launch browser or TeamViewer activities to perform a request on TW
     */
    public void makeTeamViewerAssistanceRequestGooglePlay() {
        makeTeamViewerAssistanceRequest(TW_GOOGLE_PLAY_URI);
    }

    public void makeTeamViewerAssistanceRequestDDL() {
        makeTeamViewerAssistanceRequest(TW_DIRECT_URI);
    }

    /**
     * If the app is installed, it is launched directly. Otherwise the given uri is opened with
     * ACTION_VIEW. Both paths need NEW_TASK because of the non-Activity context.
     */
    public void makeTeamViewerAssistanceRequest(String twSourceUri) {
        AppsManager appsManager = AppsManager.getInstance(mContext);
        if (appsManager.isAppInstalled(TW_PACKAGE_NAME)) {
            //TW installed -> try to open
            Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(TW_PACKAGE_NAME);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else {
            Intent websiteIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(twSourceUri));
            websiteIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(websiteIntent);
        }
    }

    /**
     * Perform all operations to generate a zip file
     * starting from a list of file path (can be files and directories)
     *
     * @param zipFile     zip file to be created
     * @param password    password to be used for zip encryption - skip encryption if password parameter is null or empty
     */
    public File generateZipFile(File zipFile, ArrayList<File> filesToZip, String password) throws ZipException {

        // An earlier archive at the same path is deleted first, so addFiles builds a new zip
        // instead of adding entries to the old one.
        if (FilesystemManager.fileOrDirectoryExists(zipFile)) {
            zipFile.delete();
        }
        ZipFile zipFileManager = new ZipFile(zipFile);
        ZipParameters params = new ZipParameters();
        params.setCompressionMethod(CompressionMethod.DEFLATE);
        params.setCompressionLevel(CompressionLevel.NORMAL);

        // A null or empty password gives an unencrypted archive. Any other value gives AES-256
        // with that password.
        boolean encryptFiles = !TextUtils.isEmpty(password);
        params.setEncryptFiles(encryptFiles);
        if (encryptFiles) {
            params.setEncryptionMethod(EncryptionMethod.AES);
            params.setAesKeyStrength(AesKeyStrength.KEY_STRENGTH_256);
            zipFileManager.setPassword(password.toCharArray());
        }
        // Entries may be files or directories. Failures surface as ZipException, and the partly
        // written file may remain.
        zipFileManager.addFiles(filesToZip, params);

        return zipFile;
    }

    /**
     * Get zip file with filename in parameter.
     * The returned file object DO NOT EXISTS, it's job of the caller to create the file
     *
     * @throws FileNotFoundException if error during creation of Zip directory, or filename is empty
     */
    public File getZipFile(String filename) throws FileNotFoundException {
        // An empty or null name is reported as FileNotFoundException, just like a directory
        // creation failure.
        if (TextUtils.isEmpty(filename)) {
            throw new FileNotFoundException();
        } else {
            filename = mFilesystemManager.addExtensionToFilename(filename, ".zip");
            return new File(getZipDirectory(), filename);
        }
    }

    /**
     * Get Zip directory for app, creating it if does not exists
     */
    public File getZipDirectory() throws FileNotFoundException {
        // The "zip" subdirectory under the external base dir is created on each call if it is
        // missing.
        File zipDirectory = mFilesystemManager.getSubdirectory(mFilesystemManager.getExternalBaseDir(), ZIP_DIRNAME);
        FilesystemManager.createDirectoryIfNotExists(zipDirectory);
        return zipDirectory;
    }

    /**
     * Exception for wrong request params
     */
    public class ParamsException extends Exception {
    }
}

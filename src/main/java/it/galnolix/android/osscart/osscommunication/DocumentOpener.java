/*
 * Copies a document to external storage and opens it as a PDF. On Lollipop and later it uses
 * PdfViewer; on older releases it uses a chooser of installed viewers. The copy is kept in
 * mDocumentFile. The owning activity must forward its results to onActivityResult, which deletes
 * the copy when the viewer's request code comes back. A failed copy or a missing viewer is
 * reported with a toast.
 */
package it.galnolix.android.osscart.osscommunication;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import it.galnolix.android.osscart.OssApplication;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.utils.OssFilesManager;
import it.galnolix.android.osscart.utils.OssToast;
import it.galnolix.libraries.pdfviewer.PdfViewer;

import java.io.File;
import java.util.List;

/***********************************************************************************************************************
 *  Opens a document as PDF for the given activity and deletes the temporary copy once the external viewer returns
 ***********************************************************************************************************************/
public class DocumentOpener {
    /**
     * Only results carrying this code are consumed by onActivityResult, and it is the code used to
     * start the chooser.
     */
    private static final int REQUEST_CODE_PDF_VIEW = 91;

    private Activity context;
    /**
     * Temporary copy of the last opened document; replaced on each openDocument and set back to
     * null once the viewer's result arrives.
     */
    private File mDocumentFile;


    public DocumentOpener(Activity context) {
        this.context = context;
    }


    public void openDocument(String document) {
        // Null when the copy fails, which both branches report as unavailable external storage.
        mDocumentFile = OssFilesManager.getInstance(context).copyToExternalStorage(document);
        // Lollipop and later load the copy in PdfViewer, and no activity for result is started
        // from this branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            if (mDocumentFile != null)
                PdfViewer.load(context, mDocumentFile);
            else
                OssToast.getInstance(context).showToast(R.string.toast_external_storage_unavailable);
        } else
        {
            if (mDocumentFile != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                                FileProvider.getUriForFile(OssApplication.getInstance(),
                                        OssApplication.getContext().getPackageName() + ".fileprovider",
                                        mDocumentFile) :
                                Uri.fromFile(mDocumentFile),
                        "application/pdf");
                // setFlags replaces all existing flags, so the read grant is added afterwards to
                // keep both.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                PackageManager packageManager = context.getPackageManager();
                // Makes sure at least one activity can show the PDF before the chooser is started.
                List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
                boolean isIntentSafe = !activities.isEmpty();
                if (isIntentSafe) {
                    Intent chooserIntent = Intent.createChooser(intent, context.getString(R.string.dialog_title_open));
                    try {
                        // Started for result so that REQUEST_CODE_PDF_VIEW comes back through the
                        // activity to onActivityResult.
                        context.startActivityForResult(chooserIntent, REQUEST_CODE_PDF_VIEW);
                    } catch (ActivityNotFoundException e) {
                        // No activity could be started, nothing to do
                    }
                } else {
                    OssToast.getInstance(context).showToast(R.string.toast_no_pdf_app_found);
                }
            } else {
                OssToast.getInstance(context).showToast(R.string.toast_external_storage_unavailable);
            }
        }
    }


    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PDF_VIEW) {
            // Delete the file, whatever was returned by whichever viewer has managed this file
            if (mDocumentFile != null)
                mDocumentFile.delete();
            // Cleared even when deletion fails, so a later result does not try to delete the same
            // file again.
            mDocumentFile = null;

            // Response managed
            return true;
        }

        // Response unmanaged
        return false;
    }
}

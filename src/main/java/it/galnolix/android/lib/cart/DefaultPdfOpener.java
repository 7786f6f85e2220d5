/*
 * Opens a PDF file in an external viewer. It builds a VIEW intent with a file URI and a read
 * grant, then checks whether any activity can handle it. If one can, it shows a chooser; if none
 * can, it logs a warning and shows a toast.
 */
package it.galnolix.android.lib.cart;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.filesmanager.FilesystemManager;

import java.io.File;
import java.util.List;

public class DefaultPdfOpener implements PdfOpener {

	/**
	 * Request code passed to startActivityForResult when the chooser is started.
	 */
	private static final int REQUEST_CODE_PDF_VIEW = 91;

	@Override
	public void openPdf(Activity activity, File filename) {
		PackageManager pm = activity.getPackageManager();
		Uri uriFromFile = FilesystemManager.getFileUri(filename, activity);

		Intent browserIntent = new Intent("android.intent.action.VIEW");
		// The Intent setters return the same object, so browserIntent and viewPdfIntent are one
		// intent and the query below already sees the PDF data, type and flags.
		final Intent viewPdfIntent = browserIntent
				.setDataAndType(uriFromFile, "application/pdf")
				.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
				.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		List<ResolveInfo> activitiesList = pm.queryIntentActivities(browserIntent, 0);
		if (!activitiesList.isEmpty()) {
			final Intent chooserIntent = Intent.createChooser(viewPdfIntent, activity.getString(R.string.dialog_title_open));

			try {
				activity.startActivityForResult(chooserIntent, REQUEST_CODE_PDF_VIEW);
			} catch (ActivityNotFoundException e) {
				// No viewer could be started: ignored
			}
		} else {
			LogManager.getInstance().logEvent(activity.getResources().getString(R.string.comm_err_no_pdf) + filename.getAbsolutePath(), LogManager.LOG_LEVEL_WARN);
			Toast.makeText(activity, R.string.comm_err_no_pdf, Toast.LENGTH_SHORT).show();
		}

	}
}

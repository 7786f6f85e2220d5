/*
 * Opens a PDF by path in a dedicated viewer screen, or, on devices older than Lollipop, only shows
 * a short toast.
 */
package it.galnolix.libraries.pdfviewer;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import java.io.File;

public final class PdfViewer {

	public static void load(Context context, File file) {
		load(context, file.getAbsolutePath());
	}
	
	public static void load(Context context, String filePath) {
		// Below API 21 no activity is started and the path is ignored, so callers get no sign of
		// failure beyond the toast.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			Toast.makeText(context,context.getString(R.string.pdf_viewer_functionality_not_available),Toast.LENGTH_SHORT).show();
		}
		else {
			Intent intent = new Intent(context, PdfViewerActivity.class);
	    intent.putExtra(PdfViewerActivity.EXTRA_FILE, filePath);
			context.startActivity(intent);
		}
	}

}

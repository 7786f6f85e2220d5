/*
 * Contract for showing a PDF file from within a given activity.
 */
package it.galnolix.android.lib.cart;

import android.app.Activity;

import java.io.File;

public interface PdfOpener {
	void openPdf(Activity activity, File filename);
}

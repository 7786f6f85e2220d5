/*
 * Hosts the viewer layout and hands the path from its launching intent to a view model scoped to
 * this activity, where a PdfViewerFragment attached here can observe it.
 */
package it.galnolix.libraries.pdfviewer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public final class PdfViewerActivity extends AppCompatActivity {

	static String EXTRA_FILE = "it.galnolix.libraries.pdfviewer.PdfViewerActivity.EXTRA_FILE";

	private PdfViewerViewModel viewModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_pdf_viewer);

		viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory())
				.get(PdfViewerViewModel.class);

		// getStringExtra returns null when the extra is missing, and the fragment then shows no
		// pager.
		viewModel.setFilePath(getIntent().getStringExtra(EXTRA_FILE));
	}

}

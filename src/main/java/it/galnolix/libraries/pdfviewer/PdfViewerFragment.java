/*
 * Shows a PDF pager inside a container view, following the file path held by the activity-scoped
 * view model. Each path change first removes and closes the current pager, then adds a new one if
 * the path is non-null. The pager is also torn down in onDestroy.
 */
package it.galnolix.libraries.pdfviewer;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import es.voghdev.pdfviewpager.library.PDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;

import java.io.File;

public final class PdfViewerFragment extends Fragment {

	private static final String TAG = PdfViewerFragment.class.getSimpleName();

	private PdfViewerViewModel viewModel;

	private ViewGroup root;
	private File file;
	private PDFViewPager pager;

	/**
	 * Removing before adding keeps at most one pager in root and closes the old adapter before a
	 * new document opens.
	 */
	private Observer<? super String> onFilePathChanged = value -> {
		removePager();

		if (value != null) {
			addPager(value);
		}
	};


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_pdf_viewer, container, false);

		root = view.findViewById(R.id.freagment_pdf_viewer_root);

		// Scoping to requireActivity() returns the instance the host activity filled in; this
		// throws if the fragment is not attached.
		viewModel = new ViewModelProvider(requireActivity(), new ViewModelProvider.NewInstanceFactory())
				.get(PdfViewerViewModel.class);

		// LiveData hands the latest value to the observer once this owner is started, so a path
		// set before the view existed is still shown.
		viewModel.getFilePath().observe(this, onFilePathChanged);

		return view;
	}

	@Override
	public void onDestroy() {
		removePager();
		super.onDestroy();
	}

	private void addPager(String value) {
		pager=new PDFViewPager(getContext(),value);
		root.addView(pager);
	}

	private void removePager() {
		if (pager==null) {
			return;
		}

		root.removeView(pager);

		// Close errors, including a null adapter, are only logged, so pager is still cleared.
		try {
			PDFPagerAdapter adapter=(PDFPagerAdapter)pager.getAdapter();
			adapter.close();
		}
		catch (Throwable t) {
			Log.e(TAG,"Failed to close adapter",t);
		}

		pager=null;
	}

}

/*
 * Holds the path to display as LiveData. setValue requires the main thread, and each new value
 * reaches the active observers.
 */
package it.galnolix.libraries.pdfviewer;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.io.File;

public final class PdfViewerViewModel extends ViewModel {

	private MutableLiveData<String> filePath = new MutableLiveData<>();


	LiveData<String> getFilePath() {
		return filePath;
	}

	public void setFile(File file) {
		setFilePath(file.getAbsolutePath());
	}

	public void setFilePath(String filePath) {
		this.filePath.setValue(filePath);
	}

}

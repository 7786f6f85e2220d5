package it.galnolix.android.lib.cart.utils;

import android.text.TextUtils;

import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.filesmanager.FilesystemManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Manager for Cart electronic documents retrieval and handling.
 */
public class CartDocumentsManager {

	/**
	 * Default document file prefix.
	 */
	private final static String PDF_KEY_PREFIX = "ARA_";

	/**
	 * Name of the local directory where documents are stored.
	 */
	private final static String PDF_DOCS_SUBDIRECTORY = "PDF_DOCS";

	/**
	 * File system manager of the application.
	 */
	private final FilesystemManager mFilesystemManager;

	/**
	 * Instance of this singleton.
	 */
	protected static CartDocumentsManager sInstance = null;

	/**
	 * Constructor.
	 */
	protected CartDocumentsManager() {
		// BaseApplication must be initialised before the first getInstance call.
		mFilesystemManager = FilesystemManager.getInstance(BaseApplication.getInstance());
	}

	/**
	 * Get an instance of the object.
	 *
	 * @return instance of the object.
	 */
	public static CartDocumentsManager getInstance() {
		// The first call creates the instance, and later calls reuse it.
		if (sInstance == null) {
			sInstance = new CartDocumentsManager();
		}
		return sInstance;
	}


	/**
	 * Get the document file name for a profile id.
	 *
	 * @param idProfile id of the profile the document belongs to.
	 * @return the PDF file name of the document.
	 */
	public String getFilename(int idProfile)  {
		// For example, id 42 gives the base name ARA_42 and id -1 gives ARA_-1, before the
		// extension is added.
		return mFilesystemManager.addExtensionToFilename(PDF_KEY_PREFIX + idProfile, ".pdf");
	}

	/**
	 * Get the file where a certain document is/will be stored.
	 *
	 * @param filename the key to define the document file.
	 * @param createIfDoesntExist if true, the file will be created
	 * @return the file where the document is stored.
	 * @throws IllegalArgumentException if the [[filename]] is empty
	 */
	private File getDocumentFile(String filename, boolean createIfDoesntExist)  {
		// Check input parameters
		if (TextUtils.isEmpty(filename)) {
			// Thrown for both null and empty names. The callers in this class pass names built by
			// getFilename.
			throw new IllegalArgumentException();
		}
		// Get the directory
		File subdir = mFilesystemManager.getSubdirectory(mFilesystemManager.getInternalBaseDir(), PDF_DOCS_SUBDIRECTORY);
		// This is the same internal PDF_DOCS directory that getDocumentsDir returns and the reset
		// deletes.
		File file = mFilesystemManager.getFile(subdir, filename);
		if (createIfDoesntExist) {
			// The file is created only when asked for. Otherwise the returned File may point to
			// nothing on disk.
			FilesystemManager.createFileIfNotExists(file);
		}
		return file;
	}


	/**
	 * Get internal directory where the documents are stored.
	 *
	 * @return internal directory where the documents are stored.
	 */
	public File getDocumentsDir() {
		return mFilesystemManager.getSubdirectory(mFilesystemManager.getInternalBaseDir(), PDF_DOCS_SUBDIRECTORY);
	}

	/**
	 * Get the file where a certain profile document is/will be stored.
	 *
	 * @param idProfile id del cliente
	 * @param createIfDoesntExist if true, the file will be created
	 * @return the file where the specified [[idProfile]] document is stored.
	 */
	public File getDocument(int idProfile, boolean createIfDoesntExist)
	{
		return getDocumentFile(getFilename(idProfile), createIfDoesntExist);
	}

	/**
	 * Writes a document in the specified file.
	 *
	 * @param file file where the document will be saved
	 * @param documentContent Document content
	 * @return true if the document was written without errors, false otherwise.
	 */
	public boolean saveDocumentToFile(File file, byte[] documentContent) throws IOException {
		return mFilesystemManager.saveToFile(file, documentContent, true);
	}


	/**
	 * Directory su external storage where pdfs are copied.
	 *
	 * @throws FileNotFoundException if it can't access/create the target directory.
	 */
	public File getDocumentExternalDir() throws FileNotFoundException {
		// Unlike getDocumentsDir, this declares FileNotFoundException. The reset catches it.
		return mFilesystemManager.getSubdirectory(mFilesystemManager.getExternalBaseDir(), PDF_DOCS_SUBDIRECTORY);
	}

	/**
	 * Copy into an external directory the pdf document associated with the
	 * specified profile.
	 *
	 * @param idProfile id of the profile the document belongs to
	 * @return	File object representing the copy of the document just
	 * 			placed into the external storage, or null on error
	 */
	public File copyToExternalStorage(int idProfile) {
		try {
			// Get the internal file path
			File pdfFile = getDocument(idProfile, false);

			// If the document file doesn't exists, then throw exception
			if (!FilesystemManager.fileOrDirectoryExists(pdfFile)) {
				// This is checked before touching external storage, so a missing source never
				// creates an empty external copy.
				throw new FileNotFoundException();
			}

			// Get the external file path
			File externalDocsDir = mFilesystemManager.getSubdirectory(mFilesystemManager.getExternalBaseDir(), PDF_DOCS_SUBDIRECTORY);
			File copiedPdf = mFilesystemManager.getFile(externalDocsDir, getFilename(idProfile));
			// The whole source file is read into memory and written over the external copy.
			FilesystemManager.createFileIfNotExists(copiedPdf);

			// Copy into the document's directory on external storage
			byte[] content = mFilesystemManager.getByteArrayFromFile(pdfFile);
			saveDocumentToFile(copiedPdf, content);
			return copiedPdf;
		}
		catch (IllegalArgumentException | IOException e) {
			//nothing to do
		}
		// Returns null for any IOException or IllegalArgumentException. This includes a missing
		// source file, since FileNotFoundException is an IOException.
		return null;
	}

}

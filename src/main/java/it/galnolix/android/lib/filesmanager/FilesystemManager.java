package it.galnolix.android.lib.filesmanager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.DigestException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Formatter;

/**
 * Process-wide singleton holding the application context. Most helpers are static and do not use
 * it.
 */
public class FilesystemManager {

	private final Context mContext;

	private static FilesystemManager sInstance;

	private FilesystemManager(final Context ctx) {
		mContext = ctx.getApplicationContext();
	}

	/**
	 * Only the context from the first call is kept. Later arguments are ignored.
	 */
	public static FilesystemManager getInstance(final Context context) {
		if (sInstance == null) {
			sInstance = new FilesystemManager(context);
		}
		return sInstance;
	}

	public File getInternalBaseDir() {
		return mContext.getFilesDir();
	}
	
	public File getExternalBaseDir() throws FileNotFoundException {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			throw new FileNotFoundException("Memoria esterna non disponibile");
		}
		return mContext.getExternalCacheDir();
	}

	/**
	 * Ottiene una cartella relativa a un'altra
	 * @param baseDir La directory base alla quale appendere il nome della sottocartella
	 * @param subDirName Il nome della sottocartella
	 * @return return La sottocartella
	 * @throws IllegalArgumentException Se baseDir non esiste, non è una directory o se subDirName è vuoto o null
	 */
	public File getSubdirectory(final File baseDir, final String subDirName) throws IllegalArgumentException {
		// baseDir must already exist as a directory. The subdirectory is neither created nor
		// checked.
		if (baseDir == null || !baseDir.isDirectory() || TextUtils.isEmpty(subDirName)) {
			throw new IllegalArgumentException();
		}
		return new File(baseDir, subDirName);
	}
	
	/**
	 * Ottiene la lista di file e cartelle in una directory
	 * @param parent
	 * @throws FileNotFoundException
	 */
	public static ArrayList<File> listFiles(final File parent) throws FileNotFoundException {
		if (!FilesystemManager.fileOrDirectoryExists(parent) || !parent.isDirectory()) {
			throw new FileNotFoundException();
		}
		
		final String[] fileList = parent.list();
		
		final ArrayList<File> arrayParent = new ArrayList<File>();
		for (final String filename : fileList) {
			arrayParent.add(new File(parent, filename));
		}
		return arrayParent;
	}
	
	/**
     * Cancella ricorsivamente la directory e il suo contenuto.
     * @param dir
     */
    public static void deleteDir(File dir) {
        // Depth-first: children go before their directory, because File.delete fails on a
        // non-empty directory. Deletion failures are ignored, and a null dir does nothing.
        if (dir != null) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteDir(child);
                }
            }
            dir.delete();
        }
    }
	
	/**
     * Scrive bytes dall'inputstream all'outputstream
     *
     * @param in    InputStream
     * @param out   OutputStream
     * @throws IOException
     * @throws IllegalArgumentException
     */
    public static void writeIO(InputStream in, OutputStream out) throws IOException, IllegalArgumentException {
        if (in == null || out == null) {
            throw new IllegalArgumentException("Params cannot be null");
        }
        
        //Verso l'outputStream la lettura che viene fatto dallinputstream
        byte[] buffer = new byte[1024];
        int read;
        // read returns -1 only at end of stream, and a zero-length read just loops. Neither stream
        // is closed here; the caller owns both.
        while ((read = in.read(buffer)) >= 0) {
            out.write(buffer, 0, read);
        }
    }
    
    /**
	 * Crea un file se non esiste
	 * @param fileName
	 * @return true se il file esiste o se è stato creato con successo, false altrimenti
	 */
	public static boolean createFileIfNotExists(final File fileName) {
		if (fileName == null) {
			return false;
		}
		if (FilesystemManager.fileOrDirectoryExists(fileName)) {
			return true;
		}
		try {
			// Parent directories come first, because createNewFile needs them. A bare name has no
			// parent, and the resulting NullPointerException is reported as false.
			fileName.getParentFile().mkdirs();
			fileName.createNewFile();
			return true;
		} catch (IOException | NullPointerException e) {
			Log.w("Errore", "Impossibile creare il file " + fileName.getName(), e);
			return false;
		}
	}
	
	/**
	 * Crea una cartella se non esiste
	 * @param dirName
	 * @return true se la cartella esiste o se è stata creata con successo, false altrimenti
	 */
	public static boolean createDirectoryIfNotExists(final File dirName) {
		if (dirName == null) {
			return false;
		}
		// A plain file at this path does not count as the directory. mkdirs then returns false.
		if (FilesystemManager.fileOrDirectoryExists(dirName) && dirName.isDirectory()) {
			return true;
		} else {
			return dirName.mkdirs();
		}
	}
	
	/**
	 * Ritorna lo SHA1 di un file
	 * @param fileEntry
	 * @throws DigestException Se è impossibile ottenere lo SHA1 del file
	 * @return lo SHA1 del file
	 */
	public static String getSha1(final File fileEntry) throws DigestException {
		try {
			// Output is lowercase hex, two characters per byte, so 40 characters for SHA-1. For
			// example, byte 0x0a becomes "0a". Every failure, including a null file, becomes
			// DigestException and the cause is only logged.
			final MessageDigest md = MessageDigest.getInstance("SHA1");
			try (final InputStream fis = new BufferedInputStream(new FileInputStream(fileEntry))) {
				final byte[] dataBytes = new byte[1024];
				int nread = 0;
				while ((nread = fis.read(dataBytes)) != -1) {
					md.update(dataBytes, 0, nread);
				}
			}
			final Formatter formatter = new Formatter();
			for (byte b : md.digest()) {
				formatter.format("%02x", b);
			}
			return formatter.toString();
		} catch (NoSuchAlgorithmException | IOException | NullPointerException e) {
			Log.w("Errore", "Impossibile ottenere lo SHA1.", e);
			throw new DigestException();
		}
	}
	
	/**
	 * Controlla se esiste un file oppure una directory
	 * @param fileName
	 * @return true se esiste, false altrimenti
	 */
	public static boolean fileOrDirectoryExists(final File fileName) {
		return fileName != null && fileName.exists();
	}
	
	/**
	 * Rimuove un file
	 * @param fileName
	 * @return true se la cancellazione è stata effettuata, false altrimenti
	 * @throws FileNotFoundException se il file non esiste
	 */
	public static boolean deleteFile(final File fileName) throws FileNotFoundException {
		if (fileOrDirectoryExists(fileName)) {
			// An empty directory can also be deleted here, while a non-empty one returns false. A
			// missing path throws instead of returning false.
			return fileName.delete();
		} else {
			throw new FileNotFoundException();
		}
	}
	
	/**
	 * Codifica un file in Base64
	 * @param fileName
	 * @throws IOException se il file non esiste
	 */
	public String encodeBase64(final File fileName) throws IOException {
		if (!fileOrDirectoryExists(fileName)) {
			throw new IOException("Il file non esiste");
		}
		final byte[] fileBytes = getByteArrayFromFile(fileName);
		// NO_WRAP keeps the output on a single line with no line breaks.
		return Base64.encodeToString(fileBytes, Base64.NO_WRAP);
	}

	/**
	 * Decodifica in un array di byte una stringa codificata in Base64
	 * @param str il base64 in chiaro
	 * @return array di bytes
	 * @throws IOException se str è vuoto o nullo
	 */
	public byte[] decodeBase64(final String str) throws IOException {
		// Both null and empty input throw.
		if (TextUtils.isEmpty(str)) {
			throw new IOException();
		} else {
			return Base64.decode(str, Base64.DEFAULT);
		}
	}

	/**
	 * Restituisce l'array di bytes di uno stream di bytes di input
	 * @param is InputStream
	 * @return array di bytes
	 * @throws IOException se is è nullo
	 */
	public static byte[] getByteArrayFromInputStream(final InputStream is) throws IOException {
		// Reads until end of stream and leaves the stream open.
		if (is == null) {
			throw new IOException();
		} else {
			final ByteArrayOutputStream bos = new ByteArrayOutputStream();
			final byte[] buffer = new byte[1024];
			int len;

			while ((len = is.read(buffer)) >= 0) {
				bos.write(buffer, 0, len);
			}

			bos.flush();
			return bos.toByteArray();
		}
	}
	
	/**
	 * Legge un file come array di byte
	 * @param fileToBeRead
	 * @return array di byte che rappresenta il file
	 * @throws IOException se il file non esiste
	 */
	public byte[] getByteArrayFromFile(final File fileToBeRead) throws IOException {
		// The whole file is held in memory.
		if (!fileOrDirectoryExists(fileToBeRead)) {
			throw new IOException("File non esiste");
		}
		BufferedInputStream is = null;
		ByteArrayOutputStream osReceiver = null;
	    try{
	        is = new BufferedInputStream(new FileInputStream(fileToBeRead));
	        int byteRead;
	        byte[] buffer = new byte[1024];

	        osReceiver = new ByteArrayOutputStream();

	        while ((byteRead = is.read(buffer, 0, 1024)) != -1) {
	        	osReceiver.write(buffer, 0, byteRead);
	        }
	        return osReceiver.toByteArray();
	    } finally {
	        if(osReceiver != null) {
	            try {
	                osReceiver.close();
	            } catch(IOException ioe) {
	            }
	        }
	        if(is != null) {
	            try {
	                is.close();
	            } catch(IOException ioe) {
	                Log.w("Errore", "Impossibile chiudere l'outputstream", ioe);
	            }
	        }
	    }
	}
	
	/**
	 * Scrive su file un array di byte
	 * @param fileName
	 * @param writableArray
	 * @param createIfMissing
	 * @return true se l'operazione ha avuto successo
	 * @throws IOException se il file non esiste
	 */
	@Deprecated
	public boolean saveToFile(final File fileName, final byte[] writableArray, final boolean createIfMissing) throws IOException {
		// A failed creation is not reported here; the existence check below throws instead.
		if (createIfMissing) {
			createFileIfNotExists(fileName);
		}
		if (!fileOrDirectoryExists(fileName)) {
			throw new IOException();
		}
		// Opening the stream truncates any existing content.
		final FileOutputStream fileOutputStream = new FileOutputStream(fileName);
		try {
			fileOutputStream.write(writableArray);
		} finally {
			try {
				fileOutputStream.close();
			} catch (IOException ioe) {
				Log.w("Errore", "Impossibile chiudere l'outputstream", ioe);
			}
		}
		return true;
	}

	/**
	 * Scrive su file un array di byte
	 * @param fileName
	 * @param writableArray
	 * @throws IOException se il file non esiste
	 * @throws IllegalArgumentException
	 */
	public void saveToFile(final File fileName, final byte[] writableArray) throws IOException, IllegalArgumentException {
		// Unlike the deprecated overload, this never creates the file, so it must already exist.
		if (!fileOrDirectoryExists(fileName)) {
			throw new IllegalArgumentException("Wrong param: the output file doesn't extist.");
		}	
		if (writableArray == null) {
			throw new IllegalArgumentException("Wrong param: the input bytes array is null.");
		}
		
		final FileOutputStream fileOutputStream = new FileOutputStream(fileName);

		try {
			fileOutputStream.write(writableArray);
		} finally {
			try {
				fileOutputStream.close();
			} catch (IOException ioe) {
				Log.w("Errore", "Impossibile chiudere l'outputstream", ioe);
			}
		}
	}
	
	/**
	 * Aggiunge l'estensione a un filename
	 * @param filename Il filename
	 * @param extension L'estensione da aggiungere
	 * @return il filename con l'estensione
	 */
	public String addExtensionToFilename(final String filename, final String extension) {
		// Only an exact, case-sensitive suffix is kept. "a.pdf" stays, but "a.PDF" becomes
		// "a.PDF.pdf".
		if (filename.endsWith(extension)) {
			return filename;
		} else {
			return String.format("%1$s%2$s", filename, extension);
		}
	}
	
	/**
	 * Ottiene un oggetto di tipo File
	 * @param baseDir La directory base alla quale appendere il nome del file
	 * @param filename Il nome del file
	 * @return Un oggetto file
	 * @throws IllegalArgumentException Se baseDir è nullo oppure se filename è vuoto o nullo
	 */
	public File getFile(final File baseDir, final String filename) throws IllegalArgumentException {
		if (baseDir == null || TextUtils.isEmpty(filename)) {
			throw new IllegalArgumentException("Params cannot be null");
		}
		return new File(baseDir, filename);
	}
	
	/**
	 * Ottiene un oggetto di tipo File
	 * @param filename
	 * @param subDirName
	 * @param prefix
	 * @throws IOException se filename è vuoto o nullo
	 */
	@Deprecated
	public File getFile(final String filename, String subDirName, String prefix) throws IOException {
		if (TextUtils.isEmpty(filename)) {
			throw new IOException();
		}

		if (subDirName == null) {
			subDirName = "";
		}

		if (prefix == null) {
			prefix = "";
		}
		
		if (!TextUtils.isEmpty(subDirName)) {
			File subDir = getSubdirectory(getInternalBaseDir(), subDirName);
			createDirectoryIfNotExists(subDir);
			File file = getFile(subDir, prefix + filename);
			createFileIfNotExists(file);
			return file;
		} else {
			File file = getFile(getInternalBaseDir(), prefix + filename);
			createFileIfNotExists(file);
			return file;
		}
	}

	/**
	 * Starts a new activity able to handle the given file with the given mime-type
	 *
	 * @param file the file to be opened
	 * @param mimeType the mime type of the file
	 * @param context the context of current activity
	 */
	public static void openFile(File file, String mimeType, Context context) {
		// The read grant lets the viewer app open a content URI. The toast covers devices with no
		// app for this MIME type.
		Uri pdfUri = getFileUri(file, context);
		Intent openPdfIntent = new Intent( Intent.ACTION_VIEW );
		openPdfIntent.setDataAndType(pdfUri, mimeType);
		openPdfIntent.setFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION);

		try{
			context.startActivity( openPdfIntent );
		}catch (ActivityNotFoundException e){
			Toast.makeText(context, context.getString(R.string.files_cannot_open_file), Toast.LENGTH_LONG).show();
		}
	}

	public static Uri getFileUri(File file, Context context) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				return FileProvider.getUriForFile(context.getApplicationContext(),
						context.getApplicationContext().getPackageName() + ".fileprovider",
						file);
			} else {
				return Uri.fromFile(file);
			}
		} catch (NullPointerException e) {
			throw new RuntimeException("Impossibile ottenere l'URI del file. Verificare di aver definito un FileProvider nel Manifest (necessario per Android 6+).", e);
		}
	}
}

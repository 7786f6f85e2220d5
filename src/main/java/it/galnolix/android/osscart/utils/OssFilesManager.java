package it.galnolix.android.osscart.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.filesmanager.FilesystemManager;
import it.galnolix.android.lib.photo.utils.PhotoParams;
import it.galnolix.android.lib.photo.utils.PhotoUtils;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.provider.OssDatabase;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;

/**
 * Classe di utilityper salvare e leggere le foto usate dall'applicazione
 */

public class OssFilesManager {
    /**
     * Codes stored in the guests "sex" column. They are matched ignoring case, so "m" and "f" also
     * select the placeholders.
     */
    private static final String FEMALE_CODE = "F";
    private static final String MALE_CODE = "M";
    /**
     * Suffisso aggiungo a tutti i nomi delle foto salvate
     */
    public static final String PHOTO_EXTENSION = ".jpg";
    public static final String DOCUMENT_EXTENSION = ".pdf";

    /**
     * Nome della sotto directory dove vengono salvate le foto
     */
    public static final String PHOTO_SUBDIRECTORY = "guests_photos";
    /**
     * Nome della sotto directory dove vengono salvate i documenti
     */
    public static final String DOCS_SUBDIRECTORY = "docs";
    /**
     * Prefisso usato per le thumbnail delle immagini.
     */
    public static final String THUMB_PREFIX = "THUMB_";
    /**
     * Altezza delle immagini salvate
     */
    public static final int IMAGE_HEIGHT = 300;
    /**
     * Larghezza delle immagini salvate
     */
    public static final int IMAGE_WIDTH = 300;
    /**
     * Altezza delle thumbnail delle immagini salvate
     */
    public static final int THUMB_HEIGHT = 70;
    /**
     * Larghezza delle thumbnail delle immagini salvate
     */
    public static final int THUMB_WIDTH = 70;

    /**
     * Unica istanza della classe
     */
    private static OssFilesManager sInstance;

    /**
     * This is the context passed to the first getInstance call. Later calls return this instance
     * and ignore their own context.
     */
    private Context mContext;

    private PhotoUtils mPhotoUtils;

    private FilesystemManager mFilesystemManager;

    /**
     * Costruttore privato per evitare di creare accidentalmente più istanze della classe
     *
     * @param context Contesto dell'applicazione
     */
    private OssFilesManager(Context context) {
        mContext = context;
        mPhotoUtils = PhotoUtils.getInstance(context);
        mFilesystemManager = FilesystemManager.getInstance(context);
    }

    /**
     * The instance is created lazily without synchronization. The first caller's context is then
     * used for the whole process.
     */
    public static OssFilesManager getInstance(Context context) {
        if(sInstance == null) {
            sInstance = new OssFilesManager(context);
        }

        return sInstance;
    }

    /**
     * Restituisce l'oggetto File della foto di un ospite
     *
     * @param userGuestId Chiave dell'ospite della foto
     * @return Oggeto File che rappresenta la foto richiesta
     * @throws FileNotFoundException se non esiste la foto per l'ospite indicato
     */
    public File getProfilePhoto(String userGuestId) throws FileNotFoundException {
        return getPhotoFile(userGuestId, PHOTO_SUBDIRECTORY, null);
    }

    /**
     * Restituisce l'oggetto File della thumb per l'immagine del profilo di un ospite
     *
     * @param userGuestId Chiave dell'ospite della profilo
     * @return Oggeto File che rappresenta la thumb della foto richiesta
     * @throws FileNotFoundException se non esiste la foto per l'ospite indicato
     */
    public File getProfilePhotoThumb(String userGuestId) throws FileNotFoundException {
        return getPhotoFile(userGuestId, PHOTO_SUBDIRECTORY, THUMB_PREFIX);
    }

    /**
     * Restituisce il nome della foto di un ospite
     *
     * @param userGuestId Chiave dell'ospite della foto
     */
    public String getPhotoName(String userGuestId) {
        return mFilesystemManager.addExtensionToFilename(userGuestId, PHOTO_EXTENSION);
    }

    public String getDocumentName(String docId) {
        return mFilesystemManager.addExtensionToFilename(docId, DOCUMENT_EXTENSION);
    }

    public File getDocumentFile(String docId, String docDir, String thumb) throws IOException {
        // A null or empty id is reported the same way as an absent file, so callers handle a
        // single exception.
        if(TextUtils.isEmpty(docId))
            throw new FileNotFoundException();

        String pdfFileName = mFilesystemManager.addExtensionToFilename(docId, DOCUMENT_EXTENSION);

        File docFile = mFilesystemManager.getFile(mFilesystemManager.getSubdirectory(mFilesystemManager.getInternalBaseDir(), docDir),
                (thumb == null ? "" : thumb) + pdfFileName);
        // Only files that exist on disk are returned. Callers read FileNotFoundException as "no
        // document".
        if(FilesystemManager.fileOrDirectoryExists(docFile)) {
            return docFile;
        } else {
            throw new FileNotFoundException();
        }
    }

    /**
     * Restituisce l'oggetto File che rappresenta la foto richiesta
     *
     * @param photoName Nome della foto
     * @param destDir Sotto direcotory dove ricercare il file
     * @param thumb Prefisso della foto
     *
     * @return Oggeto File che rappresenta la foto richiesta
     *
     * @throws FileNotFoundException se non esiste la foto per l'ospite indicato
     */
    public File getPhotoFile(String photoName, String destDir, String thumb) throws FileNotFoundException {
        if(TextUtils.isEmpty(photoName))
            throw new FileNotFoundException();

        String photoFileName = mFilesystemManager.addExtensionToFilename(photoName, PHOTO_EXTENSION);

        // thumb is the file name prefix: null selects the full image, THUMB_PREFIX selects the
        // thumbnail.
        File photoFile = mPhotoUtils.getPhotoFile(photoFileName, destDir, thumb, false);
        if(FilesystemManager.fileOrDirectoryExists(photoFile)) {
            return photoFile;
        } else {
            throw new FileNotFoundException();
        }
    }

    /**
     * Restituisce l'oggetto Bitmap che rappresenta l'immagine richiesta
     *
     * @param userGuestId Chiave dell'ospite dell'immagine
     * @param toThumbnail Flag per indicare se l'immagine vada scalata alla dimensione della thumbnail
     *
     * @return Oggeto Bitmap che rappresenta l'immagine se trovata altrimenti un placeholder di default
     */
    public Bitmap getBitmap(String userGuestId, boolean toThumbnail) {
        Bitmap bitmap = null;
        File photoFile;
        try {
            // A missing file, including one for an empty key, falls through to the placeholder
            // below.
            photoFile = (toThumbnail) ? getProfilePhotoThumb(getPhotoName(userGuestId)) : getProfilePhoto(getPhotoName(userGuestId));
            // A null result from decoding also falls back to the placeholder.
            bitmap = mPhotoUtils.getBitmapFromFile(photoFile);
        } catch (FileNotFoundException e) {
        }
        //altrimenti che torni un'immagine di default per il sesso indicato
        return bitmap == null ? getDefaultGuestPhoto(userGuestId, toThumbnail) : bitmap;
    }

    /**
     * Metodo che restituisce un'immagine bianca diversa a seconda del sesso dell'ospite indicato, se
     * lo trova, altrimenti torna null
     *
     * @param toThumb Flag booleano che indica se usare la versione thumbnail dell'immagine
     *
     * @return Bitmap Immagine bianca
     */
    private Bitmap getDefaultGuestPhoto(String guestId, boolean toThumb) {
        Bitmap bitmap = null;
        String sex = null;
        // No row, a null cursor or a null column value all leave sex as null.
        Cursor guestsCursor = mContext.getContentResolver().query(OssDatabase.Guests.CONTENT_URI, new String[]{"sex"}, "key=?",new String[]{guestId},null);
        if(guestsCursor != null){
            if(guestsCursor.moveToFirst()){
                sex = guestsCursor.getString(0);
            }
            guestsCursor.close();
        }
        // Any code other than M or F leaves bitmap null. In that case getBitmap returns null, not
        // a placeholder.
        if(MALE_CODE.equalsIgnoreCase(sex))
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), toThumb ? R.drawable.img_thumb_guest_m : R.drawable.img_guest_m, null);
        else if(FEMALE_CODE.equalsIgnoreCase(sex))
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), toThumb ? R.drawable.img_thumb_guest_f : R.drawable.img_guest_f, null);

        return bitmap;
    }

    /**
     * Metodo che salva l'array di byte come foto relativa all'ospite, e crea anche la versione thumbnail.
     *
     * @param guestId Chiave dell'utente corrispondente all'immagine
     * @param imageBytes Array di byte dell'immagine da salvare
     *
     * @return boolean valore di ritorno del metodo saveImage dalla classe PhotoUtils
     */
    public boolean saveGuestPhoto(String guestId, byte[] imageBytes){
        String photoName = getPhotoName(guestId);
        // Photo and thumbnail share the same name. Only the THUMB_ prefix tells them apart, which
        // getProfilePhotoThumb relies on. Full images are 300x300 and thumbnails 70x70.
        PhotoParams params = new PhotoParams()
                .setSubdirectoryName(PHOTO_SUBDIRECTORY)
                .setCreateThumb(true)
                .setThumbPrefix(THUMB_PREFIX)
                .setPhotoName(photoName).setThumbName(photoName)
                .setImageWidth(IMAGE_WIDTH).setImageHeight(IMAGE_HEIGHT)
                .setThumbWidth(THUMB_WIDTH).setThumbHeight(THUMB_HEIGHT);

        return mPhotoUtils.saveImage(imageBytes, params);
    }

    /**
     * Open a input stream to read a guest image related to the sync key
     *
     * @param guestKey id of the guest to search the image for
     * @return an input stream to the file or null if the file does not exist
     */
    public InputStream getImageAsInputStream(String guestKey) {
        try {
            File imageFile = getPhotoFile(getPhotoName(guestKey), PHOTO_SUBDIRECTORY, null);
            // The caller owns the returned stream and must close it.
            return new BufferedInputStream(new FileInputStream(imageFile));
        } catch(FileNotFoundException e) {
            LogManager.getInstance().logEvent("No image found for key: "+guestKey, LogManager.LOG_LEVEL_INFO);
            return null;
        } catch (Throwable t) {
            LogManager.getInstance().logEvent("Failed to read stream for image with key: "+guestKey, t, LogManager.LOG_LEVEL_ERROR);
            return null;
        }
    }

    /**
     * Read in memory a guest image related to the sync key
     *
     * @param guestKey id of the user to search the image for
     * @return the image bytes or null if the file does not exist
     */
    public byte[] getImageAsByteArray(String guestKey) {
        try {
            File imageFile = getPhotoFile(getPhotoName(guestKey), PHOTO_SUBDIRECTORY, null);
            // This inner try exists so that a failure reading the size for the log does not stop
            // the file from being read.
            try {
                // Integer division: a 1536-byte file logs as 1 kb, and anything under 1024 bytes
                // logs as 0 kb.
                LogManager.getInstance().logEvent("Reading in memory a file with size: "+(imageFile.length()/1024)+" kb", LogManager.LOG_LEVEL_INFO);
            } catch (Throwable t) {
                LogManager.getInstance().logEvent("Failed to read file size for " + guestKey, t, LogManager.LOG_LEVEL_ERROR);
            }
            return mFilesystemManager.getByteArrayFromFile(imageFile);
        } catch(IllegalArgumentException | FileNotFoundException e) {
            return null;
        } catch(IOException e) {
            LogManager.getInstance().logEvent("Failed to read image file for key: "+guestKey, e, LogManager.LOG_LEVEL_ERROR);
            return null;
        }
    }

    /**
     * Returns null when the document is missing or cannot be read.
     */
    public byte[] getDocumentAsByteArray(String guestKey) {
        byte[] result = null;
        try {
            File imageFile = getDocumentFile(getDocumentName(guestKey), DOCS_SUBDIRECTORY, null);
            result = mFilesystemManager.getByteArrayFromFile(imageFile);
        } catch(IllegalArgumentException | FileNotFoundException e) {
        } catch(IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Metodo usato per cancellare una foto dell'ospite indicato, se e quando richiesto dall'utente
     *
     * @param guestId Chiave dell'ospite di cui si vuole cancellare l'immagine
     */
    public void deleteGuestPhoto(String guestId){
        try {
            // Both files are looked up before anything is deleted. If either one is missing,
            // neither is removed.
            File actualPhotoFile = getProfilePhoto(getPhotoName(guestId));
            File actualThumbFile = getProfilePhotoThumb(getPhotoName(guestId));

            FilesystemManager.deleteFile(actualPhotoFile);
            FilesystemManager.deleteFile(actualThumbFile);
        } catch(FileNotFoundException e){

        }
    }

    /**
     * Cancella le immagini salvate correlate a tutti i guest disponibili tramite la funzionalità
     * di gestione file fornita dalla libreria Base.
     */
    public void deleteAllPhotos(){
        // Removes the whole photos directory, thumbnails included, for every guest at once.
        FilesystemManager.deleteDir(mPhotoUtils.getInternalPhotosDir());
    }

    public boolean saveDocument(String docId, byte[] docBytes) {
        // A ByteArrayInputStream holds no resources, so it is not closed here.
        return saveDocument(docId, new ByteArrayInputStream(docBytes));
    }

    public boolean saveDocument(String docId, InputStream documentAsStream) {
        boolean added = false;
        String documentName = getDocumentName(docId);
        File docsDir = mFilesystemManager.getSubdirectory(mFilesystemManager.getInternalBaseDir(), DOCS_SUBDIRECTORY);
        File outputFile = mFilesystemManager.getFile(docsDir, documentName);
        try {
            // FileOutputStream truncates the file, so a document already saved with the same id is
            // overwritten.
            FilesystemManager.createFileIfNotExists(outputFile);
            try (
                    OutputStream outStream = new FileOutputStream(outputFile);
            ) {
                // Only the output stream is closed here. The input stream stays open and is the
                // caller's to close.
                IOUtils.copy(documentAsStream, outStream);
            }
            // Reached only after the copy has completed. Any IOException leaves added as false.
            added = true;
        } catch (FileNotFoundException e) {
            added = false;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return added;
    }

    /**
     * @param docId The id of the doc to delete
     */
    public void deleteDocument(String docId){
        try {
            File documentFile = getDocumentFile(getDocumentName(docId), DOCS_SUBDIRECTORY, null);
            FilesystemManager.deleteFile(documentFile);
        } catch(IOException e) {
        }
    }

    /**
     * @param docId The id of the doc to be copied to the external storage folder for the app
     * @return The path where the doc was added or null if errors occurred
     */
    public File copyToExternalStorage(String docId) {
        File outputFileInStorage = null;
        try {
            String documentName = getDocumentName(docId);
            File docsDir = mFilesystemManager.getSubdirectory(mFilesystemManager.getExternalBaseDir(), DOCS_SUBDIRECTORY);
            outputFileInStorage = mFilesystemManager.getFile(docsDir, documentName);
            // The whole document is read into memory before it is written to external storage.
            byte[] docBytes = getDocumentAsByteArray(docId);
            if(docBytes == null){
                return null;
            } else {
                // Any failure, including a missing source document, yields null rather than the
                // target path.
                if (!mFilesystemManager.saveToFile(outputFileInStorage, docBytes, true)) {
                    outputFileInStorage = null;
                }
            }
        } catch(FileNotFoundException e) {
            outputFileInStorage = null;
        } catch (IOException e) {
            e.printStackTrace();
            outputFileInStorage = null;
        }
        return outputFileInStorage;
    }

}

package it.galnolix.android.lib.cart.utils;

import android.text.TextUtils;

import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.base.util.TimestampManager;
import it.galnolix.android.lib.filesmanager.FilesystemManager;
import it.galnolix.android.lib.photo.utils.PhotoParams;
import it.galnolix.android.lib.photo.utils.PhotoUtils;

import java.io.File;

public class CartPhotoManager {

    public static final String DAILY_PHOTO_PREFIX = "PHOTO_";

    public static final String PROFILE_SUBDIRECTORY = "PROFILE_PICS";
    public static final String DAILY_PHOTOS_SUBDIRECTORY = "DAILY_PICS";

    public static final int THUMB_WIDTH = 100;
    public static final int THUMB_HEIGHT = 100;
    public static final int IMAGE_WIDTH = 500;
    public static final int IMAGE_HEIGHT = 500;

    public static final String THUMB_PREFIX = "THUMB_";
    public final String JPEG_EXTENSION = ".jpg";

    protected static CartPhotoManager sInstance;

    protected PhotoUtils mPhotoUtils;
    protected FilesystemManager mFilesystemManager;

    /**
     * Both helpers are bound to the application context, not to a caller's context.
     */
    protected CartPhotoManager() {
        mPhotoUtils = PhotoUtils.getInstance(BaseApplication.getInstance());
        mFilesystemManager = FilesystemManager.getInstance(BaseApplication.getInstance());
    }

    public static CartPhotoManager getInstance() {

        if (sInstance == null) {
            sInstance = new CartPhotoManager();
        }

        return sInstance;
    }

    /**
     * The base name is "ANA_" plus the id (42 gives "ANA_42") before the extension is added.
     */
    public String getProfilePhotoName(final int ana) {
        String profilePhotoFilename = "ANA_" + ana;
        return mFilesystemManager.addExtensionToFilename(profilePhotoFilename, JPEG_EXTENSION);
    }

    /**
     * Torna il file relativo alla thumb dell'immagine del profilo.
     *
     * @param photoName    nome della foto del profilo
     * @param forceRewrite forza la riscrittura del file immagine
     * @return file immagine del profilo.
     */
    public File getProfileThumb(final String photoName, final boolean forceRewrite) {
        // Same name as the profile photo in the same subdirectory, told apart only by the THUMB_
        // prefix.
        return getPhotoFile(photoName, PROFILE_SUBDIRECTORY, THUMB_PREFIX, forceRewrite);
    }

    /**
     * Torna il file relativo all'immagine del profilo.
     *
     * @param photoName    nome della foto del profilo
     * @param forceRewrite forza la riscrittura del file immagine
     * @return file immagine del profilo.
     */
    public File getProfilePhoto(final String photoName, final boolean forceRewrite) {
        return getPhotoFile(photoName, PROFILE_SUBDIRECTORY, null, forceRewrite);
    }

    /**
     * Torna il file relativo all'immagine del quotidiano.
     *
     * @param photoName    nome della foto
     * @param forceRewrite forza la riscrittura del file immagine
     * @return file immagine quotidiano.
     */
    public File getDailyPhoto(final String photoName, final boolean forceRewrite) {
        return getPhotoFile(photoName, DAILY_PHOTOS_SUBDIRECTORY, null, forceRewrite);
    }

    /**
     * Ricava il percorso di un'immagine.
     *
     * @param photoName      Nome foto
     * @param subdirName     Sottocartella
     * @param filenamePrefix Prefisso utilizzato per l'immagine (opzionale)
     * @param forceRewrite   Sovrascrive eventuali immagini preesistenti
     * @return Il file relativo al path dell'immagine cercata.
     */
    public File getPhotoFile(final String photoName, final String subdirName, final String filenamePrefix, final boolean forceRewrite) {
        // A null or empty name is rejected here before reaching PhotoUtils, so callers must handle
        // IllegalArgumentException.
        if (TextUtils.isEmpty(photoName)) {
            throw new IllegalArgumentException();
        }
        return mPhotoUtils.getPhotoFile(photoName, subdirName, filenamePrefix, forceRewrite);
    }

    /**
     * The result is "PHOTO_<ana>_<millis>" with no extension, which saveDailyPhotoImage adds. Two
     * calls for the same ana within one millisecond return the same name.
     */
    public String createNewDailyPhotoName(final int ana) {
        return DAILY_PHOTO_PREFIX + ana + "_" + TimestampManager.getCurrentTimeInMillis();
    }

    /**
     * Restituisce il percorso delle foto utilizzate
     *
     * @return File photo directory
     */
    public File getPhotosDir() {
        return PhotoUtils.getInstance(BaseApplication.getInstance()).getInternalPhotosDir();
    }

    /**
     * Metodo che serve per salvare l'immagine del profilo scattata e la relativa thumb.
     *
     * @param ana         id dell'anagrafica
     * @param imgPathData dati dell'immagine.
     */
    public boolean saveProfileImage(final int ana, final byte[] imgPathData) {

        // The photo and thumb share one filename; the thumb differs only by THUMB_ prefix. No
        // extension is set because getProfilePhotoName already adds ".jpg". The photo is 500x500
        // and the thumb 100x100.
        final String filename = getProfilePhotoName(ana);

        final PhotoParams params = new PhotoParams()
                .setSubdirectoryName(PROFILE_SUBDIRECTORY) //Imposto il nome della subdir
                .setCreateThumb(true) //Creo anche la thumb
                .setPhotoName(filename) //Imposto il nome dell'immagine
                .setThumbName(filename) //Imposto il nome della thumb
                .setThumbPrefix(THUMB_PREFIX) //Aggiungo un prefisso per la thumb
                .setImageWidth(IMAGE_WIDTH) //Setto larghezza/altezza foto e thumb
                .setImageHeight(IMAGE_HEIGHT)
                .setThumbWidth(THUMB_WIDTH)
                .setThumbHeight(THUMB_HEIGHT);

        return mPhotoUtils.saveImage(imgPathData, params); //Salvo la foto e torno se l'operazione è ok
    }

    /**
     * Metodo che serve per salvare l'immagine del profilo scattata e la relativa thumb.
     *
     * @param filename    nome del file della foto
     * @param imgPathData dati dell'immagine.
     */
    public boolean saveProfileImage(final String filename, final byte[] imgPathData) {

        // The filename is used as given and no extension is set here, unlike saveDailyPhotoImage,
        // so the caller supplies any extension.
        final PhotoParams params = new PhotoParams()
                .setSubdirectoryName(PROFILE_SUBDIRECTORY) //Imposto il nome della subdir
                .setCreateThumb(true) //Creo anche la thumb
                .setPhotoName(filename) //Imposto il nome dell'immagine
                .setThumbName(filename) //Imposto il nome della thumb
                .setThumbPrefix(THUMB_PREFIX) //Aggiungo un prefisso per la thumb
                .setImageWidth(IMAGE_WIDTH) //Setto larghezza/altezza foto e thumb
                .setImageHeight(IMAGE_HEIGHT)
                .setThumbWidth(THUMB_WIDTH)
                .setThumbHeight(THUMB_HEIGHT);

        return mPhotoUtils.saveImage(imgPathData, params); //Salvo la foto e torno se l'operazione è ok
    }

    public boolean saveDailyPhotoImage(final String photoName, final byte[] imgPathData) {

        // The extension is set explicitly because createNewDailyPhotoName returns a name without
        // one.
        final PhotoParams params = new PhotoParams()
                .setPhotoName(photoName) //Imposto il nome dell'immagine
                .setThumbName(photoName) //Imposto il nome della thumb
                .setSubdirectoryName(DAILY_PHOTOS_SUBDIRECTORY) //Imposto il nome della subdir
                .setPhotoExtension(JPEG_EXTENSION)
                .setThumbExtension(JPEG_EXTENSION)
                .setThumbPrefix(THUMB_PREFIX) //Aggiungo un prefisso per la thumb
                .setCreateThumb(true) //Creo anche la thumb
                .setImageWidth(IMAGE_WIDTH) //Setto larghezza/altezza foto e thumb
                .setImageHeight(IMAGE_HEIGHT)
                .setThumbWidth(THUMB_WIDTH)
                .setThumbHeight(THUMB_HEIGHT);

        return mPhotoUtils.saveImage(imgPathData, params); //Salvo la foto e torno se l'operazione è ok
    }
}

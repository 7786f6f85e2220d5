/*
 * Builds file names and locations for residents' profile and daily photos, and saves image bytes
 * as a resized photo plus a thumbnail. File work goes to PhotoUtils and FilesystemManager, which
 * are fetched once from the application singleton. A profile photo has one fixed name per resident
 * code, so saving it again targets the same file. Daily photos get a fresh timestamped name from
 * createNewDailyPhotoName, which callers pass to saveDailyPhotoImage and later to getDailyPhoto. A
 * thumbnail shares its photo's name and is told apart by THUMB_PREFIX.
 */
package it.galnolix.android.lib.cart.utils;

import android.text.TextUtils;

import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.base.util.TimestampManager;
import it.galnolix.android.lib.filesmanager.FilesystemManager;
import it.galnolix.android.lib.photo.utils.PhotoParams;
import it.galnolix.android.lib.photo.utils.PhotoUtils;

import java.io.File;

public class PhotoManager {

    /**
     * Pixel sizes given to PhotoParams for the full image and the thumbnail in both save methods.
     */
    public static final int IMAGE_WIDTH = 500, IMAGE_HEIGHT = 500, THUMB_WIDTH = 100, THUMB_HEIGHT = 100;

    /**
     * Unlike the other constants this is an instance field, so it is reached through
     * getInstance().
     */
    public final String JPEG_EXTENSION = ".jpg";

    public static final String PROFILE_SUBDIRECTORY = "PROFILE_PICS", DAILY_PHOTOS_SUBDIRECTORY = "DAILY_PICS";
    public static final String DAILY_PHOTO_PREFIX = "PHOTO_";
    public static final String THUMB_PREFIX = "THUMB_";
    private static PhotoManager instance;
    private PhotoUtils mPhotoUtils;
    private FilesystemManager mFilesystemManager;

    protected PhotoManager () {
        mPhotoUtils = PhotoUtils.getInstance(BaseApplication.getInstance());
        mFilesystemManager = FilesystemManager.getInstance(BaseApplication.getInstance());
    }

    public static PhotoManager getInstance(){
        // Created lazily on the first call; the constructor reads BaseApplication.getInstance(),
        // so that must already be available.
        if (instance == null) instance = new PhotoManager();
        return instance;
    }

    /**
     * Resident 42 gives the base name "ANA_42", which is handed to addExtensionToFilename with
     * JPEG_EXTENSION.
     */
    public String getProfilePhotoName (int residentCode) {
        String photoName = "ANA_" + residentCode;
        return mFilesystemManager.addExtensionToFilename(photoName, JPEG_EXTENSION);
    }

    /**
     * Uses the same name as the photo plus THUMB_PREFIX, matching setThumbPrefix in
     * saveProfileImage.
     */
    public File getProfileThumb (String photoName, boolean createDirIfNotExists) {
        return getPhotoFile(photoName, PROFILE_SUBDIRECTORY, THUMB_PREFIX, createDirIfNotExists);
    }

    public File getProfilePhoto (String photoName, boolean createDirIfNotExists) {
        return getPhotoFile(photoName, PROFILE_SUBDIRECTORY, null, createDirIfNotExists);
    }

    public File getDailyPhoto(String photoName, boolean createDirIfNotExists){
        return getPhotoFile(photoName, DAILY_PHOTOS_SUBDIRECTORY, null, createDirIfNotExists);
    }

    /**
     * Null or empty names raise IllegalArgumentException before delegating; a null photoPrefix
     * selects the full-size image.
     */
    public File getPhotoFile(String photoName, String subdirectoryName, String photoPrefix, boolean createDirIfNotExists) {
        if (TextUtils.isEmpty(photoName)) throw new IllegalArgumentException();
        return mPhotoUtils.getPhotoFile(photoName, subdirectoryName, photoPrefix, createDirIfNotExists);
    }

    /**
     * Resident 7 at time 1000 gives "PHOTO_7_1000" with no extension. Two calls for the same
     * resident in the same millisecond give the same name.
     */
    public String createNewDailyPhotoName(int residentCode){
        return DAILY_PHOTO_PREFIX + residentCode + "_" + TimestampManager.getCurrentTimeInMillis();
    }

    /**
     * Looks up PhotoUtils again rather than using mPhotoUtils.
     */
    public File getPhotosDir(){
        return PhotoUtils.getInstance(BaseApplication.getInstance()).getInternalPhotosDir();
    }


    /**
     * The name already carries the extension from getProfilePhotoName, so no extension is set
     * here. The thumbnail reuses that name with THUMB_PREFIX, and the result is whatever saveImage
     * reports.
     */
    public boolean saveProfileImage(int residentCode, byte[] imageData){
        String photoName = getProfilePhotoName(residentCode);

        PhotoParams params = new PhotoParams()
                .setSubdirectoryName(PROFILE_SUBDIRECTORY)
                .setCreateThumb(true)
                .setPhotoName(photoName)
                .setThumbName(photoName)
                .setThumbPrefix(THUMB_PREFIX)
                .setImageWidth(IMAGE_WIDTH)
                .setImageHeight(IMAGE_HEIGHT)
                .setThumbWidth(THUMB_WIDTH)
                .setThumbHeight(THUMB_HEIGHT);

        return mPhotoUtils.saveImage(imageData, params);
    }

    /**
     * Expects a name without an extension, as createNewDailyPhotoName produces, because both
     * extensions are set through the params.
     */
    public boolean saveDailyPhotoImage(String photoName, byte[] imageData){
        PhotoParams params = new PhotoParams()
                .setPhotoName(photoName)
                .setThumbName(photoName)
                .setSubdirectoryName(DAILY_PHOTOS_SUBDIRECTORY)
                .setPhotoExtension(JPEG_EXTENSION)
                .setThumbExtension(JPEG_EXTENSION)
                .setThumbPrefix(THUMB_PREFIX)
                .setCreateThumb(true)
                .setImageWidth(IMAGE_WIDTH)
                .setImageHeight(IMAGE_HEIGHT)
                .setThumbWidth(THUMB_WIDTH)
                .setThumbHeight(THUMB_HEIGHT);

        return mPhotoUtils.saveImage(imageData, params);
    }
}

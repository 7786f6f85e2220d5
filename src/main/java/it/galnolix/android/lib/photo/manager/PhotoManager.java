/*
 * Gives out one shared instance that passes photo-file lookups to PhotoUtils, rejecting empty
 * names first and filling in a default subdirectory and prefix. It also builds new photo names
 * from an id and the current time.
 */
package it.galnolix.android.lib.photo.manager;

import android.content.Context;
import android.text.TextUtils;

import it.galnolix.android.lib.photo.utils.PhotoUtils;

import java.io.File;
import java.util.Calendar;

public class PhotoManager {

    protected static PhotoManager sInstance;

    private PhotoUtils mPhotoUtils;

    protected static Context mContext;

    public static final int IMAGE_WIDTH = 500;
    public static final int IMAGE_HEIGHT = 500;
    /**
     * Each thumbnail side is a fifth of an image side: 500 / 5 = 100.
     */
    public static final int THUMB_HEIGHT = IMAGE_WIDTH / 5;
    public static final int THUMB_WIDTH = IMAGE_HEIGHT / 5;

    public static final String PHOTO_PREFIX = "PHOTO_";
    public static final String THUMB_PREFIX = "THUMB_";
    public static String PHOTO_SUBDIRECTORY = "PICS";

    public PhotoManager() {
        mPhotoUtils = PhotoUtils.getInstance(mContext);
    }

    /**
     * Only the first call's context is kept; later calls return the same instance whatever context
     * they pass.
     */
    public static PhotoManager getInstance(Context context) {
        if(sInstance == null) {
            // the context must be set before the constructor reads it
            mContext = context;
            sInstance = new PhotoManager();
        }
        return sInstance;
    }

    public File getPhotoFile(String photoName, String subdirectory, String prefix, boolean createIfNotExist){
        if(TextUtils.isEmpty(photoName)){
            throw new IllegalArgumentException();
        }
        return mPhotoUtils.getPhotoFile(photoName, subdirectory, prefix, createIfNotExist);
    }

    public File getPhotoFile(String photoName, boolean createIfNotExist){
        // Uses the current value of the mutable PHOTO_SUBDIRECTORY; PhotoUtils turns the null
        // prefix into an empty one.
        return getPhotoFile(photoName, PHOTO_SUBDIRECTORY, null, createIfNotExist);
    }

    /**
     * For id 7 this gives PHOTO_7_ followed by the current epoch milliseconds.
     */
    public String createNewPhotoName(int id){
        return PHOTO_PREFIX + id + "_" + Calendar.getInstance().getTimeInMillis();
    }
}

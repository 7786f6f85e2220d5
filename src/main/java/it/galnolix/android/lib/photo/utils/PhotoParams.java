/*
 * Holds the settings for saving a photo and an optional thumbnail: names, prefixes, extensions,
 * target sizes, EXIF orientation, explicit files and an extra payload. Setters return the same
 * object so calls can be chained, except setData. PhotoUtils checks it with isPhotoParamsCorrect
 * and reads it in saveImage, where a set file takes the place of its name. It travels as a
 * Parcelable, so the Parcel constructor and writeToParcel must keep one field order.
 */
package it.galnolix.android.lib.photo.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.Serializable;

public class PhotoParams implements Parcelable {

    public static final String PHOTO_FILE       = "photo_uri";
    public static final String THUMB_FILE       = "thumb_uri";
    public static final String PARAMS           = "photo_params";

    private String photoName;
    /**
     * Prepended as is to the file name by PhotoUtils.getPhotoFile, so an empty prefix leaves the
     * name unchanged.
     */
    private String photoPrefix  = "";
    private String thumbName;
    private String thumbPrefix  = "";
    /**
     * Added to photoName through addExtensionToFilename only when no photoFile is set.
     */
    private String photoExtension   = ".jpg";
    private String thumbExtension   = ".jpg";
    /**
     * Empty puts the file straight in the internal pictures directory; otherwise a subdirectory of
     * that name is created there.
     */
    private String subdirectoryName = "";
    /**
     * When true, isPhotoParamsCorrect needs a thumbFile or a non-empty thumbName.
     */
    private boolean createThumb = false;
    /**
     * Lower bounds for halving, not exact sizes: a 1600x1200 image with 200x200 halves to 800x600,
     * then 400x300, and stops because 200 is not above 200.
     */
    private int imageWidth = 200;
    private int imageHeight = 200;
    private int thumbWidth = 100;
    private int thumbHeight = 100;
    /**
     * EXIF orientation value; only the 90, 180 and 270 rotation values turn the bitmap, any other
     * leaves it as decoded.
     */
    private int orientationTag = 0;
    /**
     * When set, used directly and the name, prefix, extension and subdirectory are ignored for
     * this image.
     */
    private File photoFile;
    private File thumbFile;

    /**
     * Extra payload carried along; it must be null or Serializable when parcelled, since
     * writeToParcel casts it.
     */
    private Object mData;

    public PhotoParams() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any change to one must be
     * mirrored in the other.
     */
    public PhotoParams(Parcel in){
        photoName           = in.readString();
        photoPrefix         = in.readString();
        thumbName           = in.readString();
        thumbPrefix         = in.readString();
        photoExtension      = in.readString();
        thumbExtension      = in.readString();
        subdirectoryName    = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false.
        createThumb         = in.readByte() != 0;
        imageWidth          = in.readInt();
        imageHeight         = in.readInt();
        thumbWidth          = in.readInt();
        thumbHeight         = in.readInt();
        orientationTag      = in.readInt();
        photoFile           = (File) in.readSerializable();
        thumbFile           = (File) in.readSerializable();
        mData               = in.readSerializable();
    }

    public String getPhotoName() {
        return photoName;
    }

    public PhotoParams setPhotoName(String photoName) {
        this.photoName = photoName;
        return this;
    }

    public String getPhotoPrefix() {
        return photoPrefix;
    }

    public PhotoParams setPhotoPrefix(String photoPrefix) {
        this.photoPrefix = photoPrefix;
        return this;
    }

    public String getThumbName() {
        return thumbName;
    }

    public PhotoParams setThumbName(String thumbName) {
        this.thumbName = thumbName;
        return this;
    }

    public String getThumbPrefix() {
        return thumbPrefix;
    }

    public PhotoParams setThumbPrefix(String thumbPrefix) {
        this.thumbPrefix = thumbPrefix;
        return this;
    }

    public String getPhotoExtension() {
        return photoExtension;
    }

    public PhotoParams setPhotoExtension(String photoExtension) {
        this.photoExtension = photoExtension;
        return this;
    }

    public String getThumbExtension() {
        return thumbExtension;
    }

    public PhotoParams setThumbExtension(String thumbExtension) {
        this.thumbExtension = thumbExtension;
        return this;
    }

    public String getSubdirectoryName() {
        return subdirectoryName;
    }

    public PhotoParams setSubdirectoryName(String subdirectoryName) {
        this.subdirectoryName = subdirectoryName;
        return this;
    }

    public boolean isCreateThumb() {
        return createThumb;
    }

    public PhotoParams setCreateThumb(boolean createThumb) {
        this.createThumb = createThumb;
        return this;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public PhotoParams setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
        return this;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public PhotoParams setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
        return this;
    }

    public int getThumbWidth() {
        return thumbWidth;
    }

    public PhotoParams setThumbWidth(int thumbWidth) {
        this.thumbWidth = thumbWidth;
        return this;
    }

    public int getThumbHeight() {
        return thumbHeight;
    }

    public PhotoParams setThumbHeight(int thumbHeight) {
        this.thumbHeight = thumbHeight;
        return this;
    }

    public int getOrientationTag() {
        return orientationTag;
    }

    public PhotoParams setOrientationTag(int orientationTag) {
        this.orientationTag = orientationTag;
        return this;
    }

    public File getThumbFile() {
        return thumbFile;
    }

    public PhotoParams setThumbFile(File thumbFile) {
        this.thumbFile = thumbFile;
        return this;
    }

    public File getPhotoFile() {
        return photoFile;
    }

    public PhotoParams setPhotoFile(File photoFile) {
        this.photoFile = photoFile;
        return this;
    }

    /**
     * Unlike the other setters this one does not return the object, so it ends a chain.
     */
    public void setData(Object mData) {
        this.mData = mData;
    }

    public Object getData() {
        return mData;
    }

    /**
     * Lets the Android Parcel machinery rebuild instances and arrays through the Parcel
     * constructor.
     */
    public static final Creator<PhotoParams> CREATOR = new Creator<PhotoParams>() {
       @Override
       public PhotoParams createFromParcel(Parcel source) {
           return new PhotoParams(source);
       }

       @Override
       public PhotoParams[] newArray(int size) {
           return new PhotoParams[size];
       }
    };

    @Override
    public int describeContents() {
        // Zero: the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(photoName);
        dest.writeString(photoPrefix);
        dest.writeString(thumbName);
        dest.writeString(thumbPrefix);
        dest.writeString(photoExtension);
        dest.writeString(thumbExtension);
        dest.writeString(subdirectoryName);
        dest.writeByte((byte) (createThumb ? 1 : 0));
        dest.writeInt(imageWidth);
        dest.writeInt(imageHeight);
        dest.writeInt(thumbWidth);
        dest.writeInt(thumbHeight);
        dest.writeInt(orientationTag);
        dest.writeSerializable(photoFile);
        dest.writeSerializable(thumbFile);
        dest.writeSerializable((Serializable) mData);
    }
}

/*
 * Gets one image from either a camera app or the gallery and stores it, plus an optional
 * thumbnail, where a PhotoParams extra says, then finishes with a result. onCreate validates the
 * params and starts a capture or pick request. onActivityResult sends both kinds of result to
 * savePhoto; the gallery branch first copies the picked content into a temporary file through
 * saveFile. savePhoto reads that temporary file, records its EXIF orientation in the params,
 * resolves the output files, passes the bytes to PhotoUtils.saveImage and deletes the temporary
 * file. Completed requests end in setPositiveResult or setNegativeResult, and the temporary file
 * path survives re-creation through the saved state.
 */
package it.galnolix.android.lib.photo.application;

import android.app.Activity;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import it.galnolix.android.lib.filesmanager.FilesystemManager;
import it.galnolix.android.lib.photo.utils.PhotoParams;
import it.galnolix.android.lib.photo.utils.PhotoUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PhotoPickerActivity extends Activity {

    /**
     * Extra key for the error text attached to a RESULT_CANCELED result.
     */
    public static final String ERROR_MESSAGE = "ERROR_MESSAGE";
    /**
     * Boolean extra in the starting intent. True picks from the gallery; false or absent starts
     * the camera.
     */
    public static final String IMAGE_ATTACH = "IMAGE_ATTACH";

    /**
     * Request codes that let onActivityResult tell a camera capture from a gallery pick.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 555;
    private static final int REQUEST_IMAGE_ATTACH = 556;

    private PhotoUtils mPhotoUtils;
    private FilesystemManager mFilesystemManager;
    private PhotoParams mPhotoParams;
    private File mOutputPhotoFile;
    private File mOutputThumbFile;
    /**
     * The image is written here before savePhoto reads it. The path is saved in
     * onSaveInstanceState so it is still known if the activity is re-created while the other app
     * is open.
     */
    private File mTempPhotoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFilesystemManager = FilesystemManager.getInstance(getApplicationContext());
        mPhotoUtils = PhotoUtils.getInstance(getApplicationContext());
        // Params are required: if they are missing or invalid, the activity ends at once with a
        // negative result.
        mPhotoParams = getIntent().getParcelableExtra("photo_params");
        boolean attachPhoto = getIntent().getBooleanExtra(IMAGE_ATTACH, false);

        if (savedInstanceState != null) {
            // The picker is already open; its result arrives in onActivityResult.
            mTempPhotoFile = (File) savedInstanceState.getSerializable("temp_photo_file");
            return;
        }

        if (mPhotoParams != null) {
            if (checkParams(mPhotoParams)) {
                if (attachPhoto) attachPhoto();
                else pickPhoto();
            } else {
                setNegativeResult("PhotoPickerActivity Error: PhotoParams object contains wrong values!");
            }
        } else {
            setNegativeResult("PhotoPickerActivity Error: PhotoParams object missing!");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("temp_photo_file", mTempPhotoFile);
    }

    private boolean checkParams(PhotoParams params) {
        // The params are valid when the photo has a name or a ready File and, if a thumbnail is
        // requested, the thumbnail has a name or File too. For example, createThumb true with an
        // empty thumb name and a null thumb file fails.
        boolean photoNameAndFile = !TextUtils.isEmpty(params.getPhotoName()) || params.getPhotoFile() != null;
        boolean photoThumbCorrect = !params.isCreateThumb() || (!TextUtils.isEmpty(params.getThumbName()) || params.getThumbFile() != null);
        return photoNameAndFile && photoThumbCorrect;
    }

    private void pickPhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // The camera app receives the URI of this temp file as EXTRA_OUTPUT and writes the
            // full-size image into it.
            mTempPhotoFile = mPhotoUtils.getTemporaryPhotoFile();
            Uri photoURI = FilesystemManager.getFileUri(mTempPhotoFile, this);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        } else {
            setNegativeResult("PhotoPickerActivity Error: No camera app is available!");
        }

    }

    private void attachPhoto() {
        // The URI of the chosen image arrives in the data intent passed to onActivityResult.
        Intent takePictureIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(takePictureIntent, REQUEST_IMAGE_ATTACH);
    }

    private void savePhoto() {
        // 0 equals ExifInterface.ORIENTATION_UNDEFINED, and the value stays 0 if the EXIF data
        // cannot be read.
        int orientationTag = 0;
        // A File given in the params takes precedence over a name. A file built from the name is
        // written back into the params so the caller gets it in the result.
        if (mPhotoParams.getPhotoFile() != null) mOutputPhotoFile = mPhotoParams.getPhotoFile();
        else {
            String photoName = mFilesystemManager.addExtensionToFilename(mPhotoParams.getPhotoName(), mPhotoParams.getPhotoExtension());
            mOutputPhotoFile = mPhotoUtils.getPhotoFile(photoName, mPhotoParams.getSubdirectoryName(), mPhotoParams.getPhotoPrefix(), true);
            mPhotoParams.setPhotoFile(mOutputPhotoFile);
        }
        byte[] byteArray = null;
        try {
            // A read failure leaves byteArray null, which the next check treats like an empty
            // file.
            byteArray = mFilesystemManager.getByteArrayFromFile(mTempPhotoFile);
        } catch (IOException ignored) {
        }
        if (byteArray != null && byteArray.length > 0) {
            boolean saved;
            try {
                Uri photoUri = Uri.fromFile(mTempPhotoFile);
                ExifInterface exif = new ExifInterface(photoUri.getSchemeSpecificPart());
                orientationTag = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

            } catch (IOException ignored1) {
            }

            // Only the orientation tag is recorded in the params; the bytes are not changed here.
            mPhotoParams.setOrientationTag(orientationTag);

            // The thumbnail output is resolved the same way as the photo: an existing File first,
            // otherwise one built from name, extension, subdirectory and prefix.
            if (mPhotoParams.isCreateThumb()) {
                if (mPhotoParams.getThumbFile() != null) {
                    //unclear if we need to recreate thumb in such case
                    mOutputThumbFile = mPhotoParams.getThumbFile();
                } else {
                    String thumbName = mFilesystemManager.addExtensionToFilename(mPhotoParams.getThumbName(), mPhotoParams.getThumbExtension());
                    mOutputThumbFile = mPhotoUtils.getPhotoFile(thumbName, mPhotoParams.getSubdirectoryName(), mPhotoParams.getThumbPrefix(), true);
                    mPhotoParams.setThumbFile(mOutputThumbFile);
                }
            }
            try {
                // An IllegalArgumentException from saveImage counts as a failed save; other
                // exceptions propagate.
                saved = mPhotoUtils.saveImage(byteArray, mPhotoParams);
            } catch (IllegalArgumentException e) {
                saved = false;

            }
            try {
                // The temp file is deleted whether or not saving succeeded.
                FilesystemManager.deleteFile(mTempPhotoFile);
            } catch (FileNotFoundException ignored) {
            }
            if (saved) setPositiveResult();
            else {
                try {
                    // On failure both outputs are removed. mOutputThumbFile is still null if no
                    // thumbnail was requested, and if deleting the photo throws
                    // FileNotFoundException the thumbnail delete is skipped.
                    FilesystemManager.deleteFile(mOutputPhotoFile);
                    FilesystemManager.deleteFile(mOutputThumbFile);
                } catch (FileNotFoundException ignored) {
                }
                setNegativeResult("PhotoPickerActivity Error: picture not saved");
            }
        } else {
            setNegativeResult("PhotoPickerActivity Error: Byte array of photo is null or empty");
        }
    }


    /**
     * Both result helpers call finish, so callers must not do further work after them.
     */
    private void setNegativeResult(String errMsg) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra(ERROR_MESSAGE, errMsg);
        setResult(RESULT_CANCELED, returnIntent);
        finish();
    }

    private void setPositiveResult() {
        Intent returnIntent = new Intent();
        // The output Files go in as Serializable extras under these keys; thumb_uri is null when
        // no thumbnail was made.
        returnIntent.putExtra("photo_uri", mOutputPhotoFile);
        returnIntent.putExtra("thumb_uri", mOutputThumbFile);
        returnIntent.putExtra("photo_params", mPhotoParams);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For both request codes, any result other than RESULT_OK is reported as a cancellation.
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            if (resultCode == RESULT_OK) {
                savePhoto();
            } else {
                setNegativeResult("PhotoPickerActivity Error: operation cancelled");
            }
        } else if (requestCode == REQUEST_IMAGE_ATTACH) {
            if (resultCode == RESULT_OK) {
                // The picked image is copied into a new temp file so savePhoto can handle gallery
                // and camera results the same way.
                Uri selectedImage = data.getData();
                mTempPhotoFile = mPhotoUtils.getTemporaryPhotoFile();
                // saveFile returns false when the copy fails or the size check fails.
                if(saveFile(selectedImage, mTempPhotoFile))
                    savePhoto();
                else
                    setNegativeResult("PhotoPickerActivity Error: file is too big, maximum dimension 5MB");
            } else {
                setNegativeResult("PhotoPickerActivity Error: operation cancelled");
            }
        }
    }

    /**
     * Overwrites destination with the content at sourceUri. Read or close errors are logged and
     * reject the copy. Integer division means 5,121,023 bytes gives 5000
     * and passes, while 5,121,024 gives 5001 and fails.
     */
    protected boolean saveFile(Uri sourceUri, File destination) {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        boolean closeFailed = false;
        boolean copyFailed = false;
        try {
            // An IOException from openInputStream, such as FileNotFoundException, counts as a copy
            // failure in the catch below.
            final InputStream is = getBaseContext().getContentResolver().openInputStream(sourceUri);
            bis = new BufferedInputStream(is);
            // Passing false truncates the destination instead of appending to it.
            bos = new BufferedOutputStream(new FileOutputStream(destination, false));
            // Copies in 1 KB chunks until read returns -1 at the end of the stream.
            byte[] buf = new byte[1024];
            int read;
            while ((read = bis.read(buf)) != -1) {
                bos.write(buf, 0, read);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            copyFailed = true;
        }
        finally {
            try
            {
                if (bis != null) bis.close();
                // Closing bos flushes its buffer, so the length check only sees the whole file
                // after this close.
                if (bos != null) bos.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                closeFailed = true;
            }
        }

        // A failure while copying or closing the streams rejects the copy
        if (copyFailed || closeFailed) {
            return false;
        }
        // Files larger than 5000 KB are rejected
        return destination.length() / 1024 <= 5000;
    }
}

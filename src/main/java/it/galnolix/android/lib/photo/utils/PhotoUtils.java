package it.galnolix.android.lib.photo.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.signature.ObjectKey;

import it.galnolix.android.lib.filesmanager.FilesystemManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.DigestException;

/**
 * Singleton for saving, scaling and showing photos. It keeps the context given on the first
 * getInstance call, and later calls ignore theirs.
 */
public class PhotoUtils {

    public static final String ALLOW_LOGIC_DELETION     = "ALLOW_LOGIC_DELETION";
    public static final String STATUS_REDOWNLOAD_IMAGE  = "S-RI";
    public static final String STATUS_REDOWNLOAD_FILE   = "S-RF";

    private static PhotoUtils sInstance;

    private static final String PHOTOS_DIR = "pictures";

    /**
     * Nome di default per le immagini
     */
    private static final String DEFAULT_PICTURE_NAME    = "default_picture_name.jpg";

    private final Context mContext;

    private final FilesystemManager mFilesystemManager;

    private PhotoUtils(Context context) {
        mContext                = context;
        mFilesystemManager      = FilesystemManager.getInstance(context);
    }

    /**
     * Metodo per ottenere l'istanza della classe
     */
    public static PhotoUtils getInstance(Context context){
        if(sInstance == null){
            sInstance = new PhotoUtils(context);
        }
        return sInstance;
    }

    /**
     * Metodo per salvare il bitmap passato all'interno del file passato
     * @return true se il bitmap è stato scritto nel file
     * @throws IllegalArgumentException se file o bitmap sono nulli
     */
    public boolean saveBitmapIntoFile(File file, Bitmap bitmap)
            throws IllegalArgumentException{

        if(file == null || bitmap == null)     {
            throw new IllegalArgumentException();
        }

        boolean result = false;
        if(!FilesystemManager.createFileIfNotExists(file))    {
            return result;
        }

        FileOutputStream fileOutputStream = null;
        try     {
            fileOutputStream = new FileOutputStream(file);
            result = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        }   catch (IOException ignored) {
        }   finally {
            // The stream is closed even when compress fails, and close errors are ignored.
            if(fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                }   catch (IOException ignored) {
                }
            }
        }
        return result;
    }

    /**
     * Metodo per caricare un file come bitmap
     * @param file file da caricare
     * @return the loaded bitmap
     * @throws IllegalArgumentException se il file non esiste
     */
    public Bitmap getBitmapFromFile(File file)
            throws IllegalArgumentException{
        if(!FilesystemManager.fileOrDirectoryExists(file)){
            throw new IllegalArgumentException("File does not exist");
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * Metodo per scalare e riorientare l'immagine passata come array di bytes
     * @param orientationTag orientamento EXIF dell'immagine
     * @param width larghezza minima dell'immagine scalata
     * @param height altezza minima dell'immagine scalata
     * @param data immagine codificata
     * @throws IllegalArgumentException se data è nullo, vuoto o non decodificabile
     */
    public Bitmap scaleAndRotateImage(int orientationTag, float width, float height, byte[] data)
            throws IllegalArgumentException{
        // Empty data is rejected here. Bytes that do not decode are rejected right after
        // decoding.
        if(data == null || data.length <= 0)   {
            throw new IllegalArgumentException();
        }

        Bitmap retBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if(retBitmap == null)   {
            throw new IllegalArgumentException();
        }

        Matrix mtx = null;
        // Only the 90, 180 and 270 EXIF values rotate; normal, undefined and mirrored values leave
        // the pixels as they are.
        switch (orientationTag){
            case ExifInterface.ORIENTATION_ROTATE_180:
                mtx = new Matrix();
                mtx.postRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                mtx = new Matrix();
                mtx.postRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                mtx = new Matrix();
                mtx.postRotate(270);
                break;
        }

        // rotating bitmap if needed
        if(mtx != null)     {
            // Rotation runs before sizing, so the limits apply to the rotated sides; 90 and 270
            // swap width and height.
            retBitmap = Bitmap.createBitmap(retBitmap, 0, 0, retBitmap.getWidth(), retBitmap.getHeight(), mtx, false);
        }

        // resizing bitmap
        int curWidth    = retBitmap.getWidth();
        int curHeight   = retBitmap.getHeight();

        // Halves both sides while both halves stay above the limits, so the result never upscales
        // and is at least the limit unless the source is smaller. Example: 4000x3000 with limits
        // 500x500 becomes 2000x1500, then 1000x750, and stops because 500 is not above 500.
        while (curWidth/2 > width && curHeight/2 > height) {
            curWidth    /= 2;
            curHeight   /= 2;
        }

        // Filtering is off, so scaling uses nearest-neighbour sampling.
        return Bitmap.createScaledBitmap(retBitmap, curWidth, curHeight, false);
    }

    /**
     * Metodo per salvare l'immagine scalata e ruotata nel file immagine e, se richiesto, nel file thumbnail
     */
    private boolean saveImage(File imgFile, byte[] data, int orientationTag, float width, float height,
                             boolean hasThumb, File thumbFile, float twidth, float theight) {

        // The thumbnail is tried only after the main image saved, and the data is decoded again
        // for it.
        boolean result = saveBitmapIntoFile(imgFile, scaleAndRotateImage(orientationTag, width, height, data));
        if(hasThumb && result){
            result = saveBitmapIntoFile(thumbFile, scaleAndRotateImage(orientationTag, twidth, theight, data));
        }
        return result;
    }

    public File getInternalPhotosDir() {
        File photosDir = mFilesystemManager.getSubdirectory(mFilesystemManager.getInternalBaseDir(), PHOTOS_DIR);
        FilesystemManager.createDirectoryIfNotExists(photosDir);
        return photosDir;
    }

    public File getExternalPhotosDir() throws FileNotFoundException {
        File photosDir = mFilesystemManager.getSubdirectory(mFilesystemManager.getExternalBaseDir(), PHOTOS_DIR);
        FilesystemManager.createDirectoryIfNotExists(photosDir);
        return photosDir;
    }

    /**
     * Returns null when the external photos directory cannot be had. Every call gives the same
     * file name, so callers share one file.
     */
    public File getTemporaryPhotoFile() {
        try {
            File photoFile = mFilesystemManager.getFile(getExternalPhotosDir(), DEFAULT_PICTURE_NAME);
            FilesystemManager.createFileIfNotExists(photoFile);
            return photoFile;
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /**
     * Metodo per ottenere il file contenente la foto considerando il nome del file, dell'entity ed il prefisso
     * del file stesso. Inoltre c'è disponibile il controllo sulla creazione del file.
     * @throws IllegalArgumentException se photoName è vuoto
     */
    public File getPhotoFile(String photoName, String entity, String prefix, boolean create)
            throws IllegalArgumentException{
        if(TextUtils.isEmpty(photoName)){
            throw new IllegalArgumentException();
        }

        if(entity == null){
            entity = "";
        }

        if(prefix == null){
            prefix = "";
        }

        File photoFile;
        if(!TextUtils.isEmpty(entity)){
            File directory       = mFilesystemManager.getSubdirectory(getInternalPhotosDir(), entity);
            FilesystemManager.createDirectoryIfNotExists(directory);
            photoFile = mFilesystemManager.getFile(directory, prefix + photoName);
        }
        else {
            photoFile = mFilesystemManager.getFile(getInternalPhotosDir(), prefix + photoName);
        }

        if(create){
            FilesystemManager.createFileIfNotExists(photoFile);
        }
        return photoFile;
    }

    /**
     * False for null params, any negative size, a photo with neither file nor name, or a requested
     * thumbnail with neither. Zero sizes pass.
     */
    public boolean isPhotoParamsCorrect(PhotoParams params){
        if (params == null) {
            return false;
        }

        if(params.getImageWidth() < 0 || params.getImageHeight() < 0 || params.getThumbWidth() < 0
                || params.getThumbHeight() < 0 || (params.getPhotoFile() == null && TextUtils.isEmpty(params.getPhotoName()))
                || (params.isCreateThumb() && params.getThumbFile() == null && TextUtils.isEmpty(params.getThumbName()))){
            return false;
        }
        return true;
    }

    public boolean saveImage(byte[] data, PhotoParams photoParams)
            throws IllegalArgumentException{
        if(data == null || !isPhotoParamsCorrect(photoParams)){
            throw new IllegalArgumentException();
        }

        // Estraggo i parametri necessari
        File imageFile = photoParams.getPhotoFile();
        File thumbFile = photoParams.getThumbFile();
        int width   = photoParams.getImageWidth();
        int height  = photoParams.getImageHeight();
        int orientation = photoParams.getOrientationTag();
        boolean createThumb = photoParams.isCreateThumb();
        int twidth  = photoParams.getThumbWidth();
        int theight = photoParams.getThumbHeight();

        // Setto il file immagine principale
        if(imageFile == null){
            imageFile = getPhotoFile(
                    mFilesystemManager.addExtensionToFilename(
                            photoParams.getPhotoName(),
                            photoParams.getPhotoExtension()
                    ),
                    photoParams.getSubdirectoryName(),
                    photoParams.getPhotoPrefix(),
                    true
            );
        }
        // Creo se non esiste il file immagine principale
        FilesystemManager.createFileIfNotExists(imageFile);

        // Se devo creare la thumbnail faccio lo stesso discorso sopra
        if(createThumb){
            if(thumbFile == null){
                thumbFile = getPhotoFile(
                        mFilesystemManager.addExtensionToFilename(
                                photoParams.getThumbName(),
                                photoParams.getThumbExtension()
                        ),
                        photoParams.getSubdirectoryName(),
                        photoParams.getThumbPrefix(),
                        true
                );
            }
            // Creo se non esiste il thumbnail
            FilesystemManager.createFileIfNotExists(thumbFile);
        }

        // Salvo le immagini
        return saveImage(imageFile, data, orientation, width, height, createThumb, thumbFile, twidth, theight);
    }

    /**
     * Imposta sull'ImageView l'immagine contenuta nel path.
     * @param imgView ImageView
     * @param path File path
     * @param placeholderId Drawable mostrato se il file non esiste
     */
    public void setPhotoToImageView(ImageView imgView, String path, int placeholderId, boolean isVector){
        setPhotoToImageView(imgView, path != null ? new File(path) : null, placeholderId, isVector);
    }

    /**
     * Imposta sull'ImageView l'immagine contenuta nel file, o il placeholder se il file non esiste.
     */
    public void setPhotoToImageView(ImageView imgView, File imgFile, int placeholderId, boolean isVector){
        // Glide's cache key is the file's SHA-1, so new content under the same path is reloaded.
        // If hashing fails, every such file shares the same fallback key.
        if(FilesystemManager.fileOrDirectoryExists(imgFile)) {
            String sha1 = "";
            try {
                sha1 = FilesystemManager.getSha1(imgFile);
            } catch (DigestException ignored) {
            }
            RequestBuilder<Drawable> builder = Glide.with(mContext).load(imgFile)
                    .signature(new ObjectKey(sha1));
            builder.into(imgView);
        }   else {
            Drawable placeHolder = null;
            try {
                // A resource that cannot be found, such as the -1 passed by setEmptyImageView,
                // leaves the placeholder null.
                placeHolder = isVector ? VectorDrawableCompat.create(
                        mContext.getResources(),
                        placeholderId,
                        mContext.getTheme())
                        :
                        ContextCompat.getDrawable(mContext, placeholderId);
            }   catch (Resources.NotFoundException e) {
                placeHolder = null;
            }
            // No file is loaded here; the view only gets the placeholder.
            RequestBuilder<Drawable> builder = Glide.with(mContext).load("").placeholder(placeHolder);
            builder.into(imgView);
        }
    }

    public void setPhotoToImageView(ImageView imgView, File imgFile, Drawable placeholder, boolean isVector){
        if(FilesystemManager.fileOrDirectoryExists(imgFile)) {
            String sha1 = "";
            try {
                sha1 = FilesystemManager.getSha1(imgFile);
            } catch (DigestException ignored) {
            }
            RequestBuilder<Drawable> builder = Glide.with(mContext).load(imgFile)
                    .signature(new ObjectKey(sha1));
            builder.into(imgView);
        }   else{
            RequestBuilder<Drawable> builder = Glide.with(mContext).load("").placeholder(placeholder);
            builder.into(imgView);
        }
    }

    /**
     * Metodo per inserire un array di bytes in un immageView
     */
    public void setPhotoToImageView(ImageView imgView, byte[] data, int placeholderId, boolean isVector){

        // No catch here: an unknown placeholderId throws, unlike in the File overload.
        Drawable placeHolder = isVector ? VectorDrawableCompat.create(
                mContext.getResources(),
                placeholderId,
                mContext.getTheme())
                :
                ContextCompat.getDrawable(mContext, placeholderId);

        RequestBuilder<Drawable> builder = Glide.with(mContext).load(data).placeholder(placeHolder);
        builder.into(imgView);
    }

    /**
     * Metodo per settare un file video dentro una VideoView
     * @param videoView View che contiene il video
     * @param videoFile File video
     */
    public void setVideoToVideoView(VideoView videoView, File videoFile){
        // A missing file shows a toast and leaves the view untouched.
        if(FilesystemManager.fileOrDirectoryExists(videoFile)){
            videoView.setVideoPath(videoFile.getPath());
            videoView.start();
        }
        else{
            Toast.makeText(mContext, "Impossibile trovare il video", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Metodo per settare un ImageView senza immagine
     */
    public void setEmptyImageView(ImageView imgView)    {
        setPhotoToImageView(imgView, (File) null, -1, true);
    }

    /**
     * Metodo per settare l'immagine passata per risorse nell'ImageView specificato
     */
    public void setResImageToImageView(ImageView imgView, int resImage, boolean isVector)    {
        setPhotoToImageView(imgView, (File) null, resImage, isVector);
    }

    /**
     * Metodo per settare nell'immageview il drawable scelto
     */
    public void setDrawableToImageView(ImageView imgView, Drawable drawable){
        RequestBuilder<Drawable> builder = Glide.with(mContext).load("").placeholder(drawable);
        builder.into(imgView);
    }

    /**
     * Imposta il bitmap passato nella imageView indicata
     */
    public void setBitmapToImageView(ImageView imgView, Bitmap bitmap){
        Drawable bitmapDrawable = new BitmapDrawable(mContext.getResources(), bitmap);
        setDrawableToImageView(imgView, bitmapDrawable);
    }

    /**
     * Metodo per colorare il file di risorsa passato con il colore passato
     * @param imageResource risorsa con lo sfondo trasparente
     * @param color risorsa colore
     * @return the colored drawable image
     */
    public Drawable colorizeResImage(int imageResource, boolean isVector, int color){
        Drawable drawable   = getDrawableFromResource(imageResource, isVector);
        int newColor        = getColorFromResource(color);
        if(drawable != null) {
            drawable.setColorFilter(newColor, PorterDuff.Mode.MULTIPLY);
        }
        return drawable;
    }

    /**
     * Metodo per colorare il file di risorsa passato con il colore passato
     * ma senza toccare il drawable originale
     * @return the colored drawable image
     */
    public Drawable colorizeResMutateImage(int imageResource, boolean isVector, int color){
        // mutate() runs before the filter is set. A drawable that cannot be had gives null.
        Drawable drawable   = getDrawableFromResource(imageResource, isVector);
        int newColor        = getColorFromResource(color);
        if(drawable != null) {
            drawable = drawable.mutate();
            drawable.setColorFilter(newColor, PorterDuff.Mode.MULTIPLY);
        }
        return drawable;
    }

    /**
     * Metodo per colorare il testo all'interno dell'item specificato
     */
    public void colorizeMenuItemText(MenuItem item, int colorRes){
        // A null item is ignored; the whole title is colored.
        if(item != null) {
            int newColor = getColorFromResource(colorRes);
            Spannable spannable = new SpannableString(item.getTitle());
            spannable.setSpan(new ForegroundColorSpan(newColor), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            item.setTitle(spannable);
        }
    }

    /**
     * Metodo per ottenere il drawable a partire dal file di risorsa
     * @param drawableRes file di risorsa
     */
    public Drawable getDrawableFromResource(int drawableRes, boolean isVector){
        // Gestisco i vettori
        if(isVector) {
            return VectorDrawableCompat.create(mContext.getResources(), drawableRes, mContext.getTheme());
        }
        else{
            return ContextCompat.getDrawable(mContext, drawableRes);
        }
    }

    /**
     * Metodo per ottenere il color int a partire da una id Color
     * @param colorRes color
     */
    public int getColorFromResource(int colorRes) throws Resources.NotFoundException{
        return ContextCompat.getColor(mContext, colorRes);
    }

    /**
     * Metodo per ottenere il valore intero del colore a partire dall'hex color
     * @return il colore, o 0 se la stringa è vuota o non valida
     */
    public int hexColorToColorInt(String hexColor){
        int colorPrimary = 0;
        if(!TextUtils.isEmpty(hexColor)) {
            try {
                colorPrimary = Color.parseColor(hexColor);
            }   catch (IllegalArgumentException e){
                colorPrimary = 0;
            }
        }
        return colorPrimary;
    }

    public static class NoExternalStorageException extends Exception    {
    }
}

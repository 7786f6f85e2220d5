/*
 * Shows a photo or video full size in a dialog that closes when the user taps outside it. One of
 * two factory methods puts the media source and placeholder into the fragment arguments.
 * onCreateDialog chooses the video or photo layout from the video flag and loads the file or byte
 * array through PhotoUtils. For video it also sets up touch-to-toggle playback and a rewind when
 * the clip ends. The paused position is kept only in the mPosition field, so it lasts only as long
 * as this fragment instance. onSaveInstanceState pauses any playing video.
 */
package it.galnolix.android.lib.photo.application;

import android.app.AlertDialog;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.fragment.app.DialogFragment;

import it.galnolix.android.lib.photo.R;
import it.galnolix.android.lib.photo.utils.PhotoUtils;

import java.io.File;

public class MediaZoomFragment extends DialogFragment {
    public static final String TAG = "it.galnolix.android.lib.photo.ZOOM_FRAGMENT";
    private static final String TAG_PHOTO_FILE = "it.galnolix.android.lib.photo.TAG_PHOTO_FILE";
    private static final String TAG_PHOTO_BYTE_ARRAY = "it.galnolix.android.lib.photo.TAG_PHOTO_BYTE_ARRAY";
    private static final String TAG_PLACEHOLDER_IMAGE_RES = "it.galnolix.android.lib.photo.TAG_PLACEHOLDER";
    private static final String TAG_IS_VIDEO = "it.galnolix.android.lib.photo.IS_VIDEO";
    private static final String TAG_IS_VECTOR_PLACEHOLDER = "it.galnolix.android.lib.photo.IS_VECTOR";
    /**
     * Default for the placeholder resource when the arguments lack one; both factories always
     * store a value.
     */
    private static final int NOT_SET = -1;

    private ImageView mImageView;
    private MediaController mMediaController;
    private boolean mIsVideo;
    private VideoView mVideoView;
    /**
     * Playback position in milliseconds. The value 1 is both the starting value and the sign that
     * no pause has been recorded yet.
     */
    private int mPosition = 1;

    /**
     * File-based factory; the File goes into the arguments as a Serializable and can be shown as
     * either a photo or a video.
     */
    public static MediaZoomFragment newInstance(File photoFile, int placeholderImgRes, boolean isVector, boolean isVideo) {
        MediaZoomFragment f = new MediaZoomFragment();
        Bundle args = new Bundle();
        args.putSerializable(TAG_PHOTO_FILE, photoFile);
        args.putInt(TAG_PLACEHOLDER_IMAGE_RES, placeholderImgRes);
        args.putBoolean(TAG_IS_VECTOR_PLACEHOLDER, isVector);
        args.putBoolean(TAG_IS_VECTOR_PLACEHOLDER, isVector);
        args.putBoolean(TAG_IS_VIDEO, isVideo);
        f.setArguments(args);
        return f;
    }

    /**
     * Byte-array factory; onCreateDialog feeds these bytes only to the image view, through
     * setPhotoToImageView.
     */
    public static MediaZoomFragment newInstance(byte[] photoByteArray, int placeholderImgRes, boolean isVector, boolean isVideo) {
        MediaZoomFragment f = new MediaZoomFragment();
        Bundle args = new Bundle();
        args.putByteArray(TAG_PHOTO_BYTE_ARRAY, photoByteArray);
        args.putInt(TAG_PLACEHOLDER_IMAGE_RES, placeholderImgRes);
        args.putBoolean(TAG_IS_VECTOR_PLACEHOLDER, isVector);
        args.putBoolean(TAG_IS_VIDEO, isVideo);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // The video flag is read first because it decides which layout is inflated and which view
        // is looked up.
        mIsVideo = getArguments().getBoolean(TAG_IS_VIDEO);
        // Inflated with no parent because the AlertDialog hosts the view through setView.
        View contentView = getActivity().getLayoutInflater().inflate(mIsVideo ? R.layout.video_fragment_zoom : R.layout.photo_fragment_zoom, null);

        if (mIsVideo) {
            mVideoView = contentView.findViewById(R.id.video);
            mMediaController = new MediaController(getActivity());
            mVideoView.setMediaController(mMediaController);
        } else {
            mImageView = contentView.findViewById(R.id.image);
        }

        Bundle b = getArguments();
        int placeholderImageRes = b.getInt(TAG_PLACEHOLDER_IMAGE_RES, NOT_SET);
        boolean isVector = b.getBoolean(TAG_IS_VECTOR_PLACEHOLDER, false);

        // When both keys are present the file is used. When neither is present, nothing is loaded
        // into the view.
        if (b.containsKey(TAG_PHOTO_FILE)) {
            File file = (File) b.getSerializable(TAG_PHOTO_FILE);

            if (mIsVideo)
                PhotoUtils.getInstance(getActivity().getApplicationContext()).setVideoToVideoView(mVideoView, file);
            else
                PhotoUtils.getInstance(getActivity().getApplicationContext()).setPhotoToImageView(mImageView, file, placeholderImageRes, isVector);

        } else if (b.containsKey(TAG_PHOTO_BYTE_ARRAY)) {
            byte[] photoByteArray = b.getByteArray(TAG_PHOTO_BYTE_ARRAY);
            PhotoUtils.getInstance(getActivity().getApplicationContext()).setPhotoToImageView(mImageView, photoByteArray, placeholderImageRes, isVector);
        }

        if (mIsVideo) {
            mVideoView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Each touch toggles playback. Pausing records the current position, and
                    // resuming seeks back to that position before starting.
                    if (mVideoView.isPlaying()) {
                        mPosition = mVideoView.getCurrentPosition();
                        mVideoView.pause();
                    } else {
                        mVideoView.seekTo(mPosition);
                        mVideoView.start();
                    }
                    // Returning false leaves the touch unconsumed, so the VideoView's own touch
                    // handling still runs after the toggle.
                    return false;
                }
            });

            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // The clip rewinds to 1 but mPosition keeps its last paused value, so the next
                    // tap resumes from that value.
                    mVideoView.seekTo(1);
                }
            });

            // A recorded position means playback was paused earlier in this instance, so it
            // resumes there. Otherwise the video is only cued at the start.
            if (mPosition != 1) {
                mVideoView.seekTo(mPosition);
                mVideoView.start();
            } else {
                mVideoView.seekTo(1);
            }
        }
        // Create the AlertDialog object and return it
        AlertDialog dialog = builder.setView(contentView).create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pausing here stops playback when state is saved; the position itself is not written to
        // outState.
        if (mVideoView != null)
            mVideoView.pause();
    }

}

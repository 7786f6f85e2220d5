/*
 * Shows a media answer as a list of rows, one per media item, with buttons to add an image, a
 * photo or a video. onChange rebuilds the rows and rewires the buttons, on bind and whenever the
 * model reports a change. An add button queues background work that asks ScaleContext.mediaGateway
 * for a source path, saves the file to app storage and posts the saved path back to the main
 * thread, where the model adds it. A long press on a row offers editing its description or
 * deleting it.
 */
package it.galnolix.android.lib.scales.ui.viewholders;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import it.galnolix.android.lib.scales.OnBackgroundThread;
import it.galnolix.android.lib.scales.R;
import it.galnolix.android.lib.scales.ScaleContext;
import it.galnolix.android.lib.scales.entries.MediaType;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.MediaAnswerViewModel;

public class MediaAnswerViewHolder extends TypedEntryViewHolder<MediaAnswerViewModel> {

    private MediaAnswerViewModel vm;
    private ViewGroup mediaList;
    private View addImage;
    private View addPhoto;
    private View addVideo;

    public MediaAnswerViewHolder(View view) {
        super(view);

        mediaList = view.findViewById(R.id.media_answer_entry_media_list);
        addImage = view.findViewById(R.id.media_answer_entry_add_image);
        addPhoto = view.findViewById(R.id.media_answer_entry_add_photo);
        addVideo = view.findViewById(R.id.media_answer_entry_add_video);
    }

    @Override
    protected void bindTyped(MediaAnswerViewModel vm) {
        this.vm = vm;
        onChange();
        vm.setChangeListener(this::onChange);
    }

    private void onChange() {
        // Rows are rebuilt from scratch each time, so removed or changed media leave no stale
        // views.
        mediaList.removeAllViews();

        for (MediaAnswerViewModel.MediaViewModel model : vm.getMedias()) {
            View view = LayoutInflater
                    .from(mediaList.getContext())
                    .inflate(R.layout.media_answer_entry_item, mediaList, false);

            ((ImageView) view.findViewById(R.id.media_answer_entry_item_image))
                    .setImageDrawable(model.getDrawable());
            ((TextView) view.findViewById(R.id.media_answer_entry_item_descrition))
                    .setText(model.getDescription());
            ((TextView) view.findViewById(R.id.media_answer_entry_item_date))
                    .setText(model.getDate());

            // Each row's listeners capture their own media model, so the menu and the click act on
            // that item.
            view.setOnLongClickListener(v -> showMenu(v, model));
            mediaList.addView(view);
            view.setOnClickListener(v -> vm.clicked(model));
        }

        // The background task adds to the model bound now, even if the holder is rebound to
        // another entry before the file is saved.
        final MediaAnswerViewModel target = vm;
        addImage.setOnClickListener(v ->
                OnBackgroundThread.executeInQueue(() -> handleFile(
                        target, ScaleContext.mediaGateway.retrieveImagePath(), MediaType.Image)));
        addPhoto.setOnClickListener(v ->
                OnBackgroundThread.executeInQueue(() -> handleFile(
                        target, ScaleContext.mediaGateway.retrievePhotoPath(), MediaType.Image)));
        addVideo.setOnClickListener(v ->
                OnBackgroundThread.executeInQueue(() -> handleFile(
                        target, ScaleContext.mediaGateway.retrieveVideoPath(), MediaType.Video)));
    }

    private boolean showMenu(View view, MediaAnswerViewModel.MediaViewModel model) {
        PopupMenu menu = new PopupMenu(view.getContext(), view);

        menu.inflate(R.menu.media_answer_entry_item_menu);

        menu.setOnMenuItemClickListener(item -> handleMenuItemClick(item, model));
        menu.show();

        return true;
    }

    private boolean handleMenuItemClick(MenuItem item, MediaAnswerViewModel.MediaViewModel model) {
        if (item.getItemId() == R.id.media_answer_entry_item_menu_update_description) {
            showUpdateDescriptionDialog(model);
        } else if (item.getItemId() == R.id.media_answer_entry_item_menu_delete) {
            vm.deleteMedia(model);
        }
        // Returning true marks every menu click as handled, including ones that match neither id.
        return true;
    }

    private void showUpdateDescriptionDialog(MediaAnswerViewModel.MediaViewModel model) {
        // Prefilled with the current description, so the user edits it rather than typing it
        // again.
        final EditText text = new EditText(itemView.getContext());
        text.setText(model.getDescription());

        new AlertDialog.Builder(itemView.getContext())
                .setTitle(R.string.media_answer_entry_item_update_description_dialog_title)
                .setView(text)
                .setPositiveButton(R.string.media_answer_entry_item_update_description_dialog_positive,
                        (dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                // The text is read when the button is pressed, not when the dialog
                                // was built.
                                vm.updateDescription(model, text.getText().toString());
                            }
                        })
                .create()
                .show();
    }

    // Runs on a background thread; the result is handed back to the main thread.
    private void handleFile(MediaAnswerViewModel vm, String source, MediaType type) {
        // The model passed in, not the field, receives the path, which keeps the target chosen at
        // click time.
        String mediaPath = ScaleContext.mediaGateway.saveFileToAppStorage(type, source);
        new Handler(itemView.getContext().getMainLooper()).post(() -> handleNewMedia(vm, mediaPath));
    }

    private void handleNewMedia(MediaAnswerViewModel vm, String mediaPath) {
        vm.addMediaPath(mediaPath);
    }

}

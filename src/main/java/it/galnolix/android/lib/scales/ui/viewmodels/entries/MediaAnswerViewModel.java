/*
 * Media answer row that lists the entry's media as MediaViewModel items. It forwards add, delete,
 * description-edit and open actions to the entry, identifying each item by the Media object it
 * wraps. Thumbnails come from the shared ScaleContext.mediaGateway, and dates are formatted in the
 * system default zone.
 */
package it.galnolix.android.lib.scales.ui.viewmodels.entries;

import android.graphics.drawable.Drawable;

import it.galnolix.android.lib.scales.ScaleContext;
import it.galnolix.android.lib.scales.entries.Media;
import it.galnolix.android.lib.scales.entries.MediaAnswerEntry;

import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.stream.Collectors;

public class MediaAnswerViewModel extends BaseEntryViewModel {

    public static int VIEW_TYPE = 51;

    @Override
    public int getViewType() {
        return MediaAnswerViewModel.VIEW_TYPE;
    }

    private MediaAnswerEntry entry;

    public MediaAnswerViewModel(MediaAnswerEntry entry) {
        this.entry = entry;
        entry.addChangeListener(this::raiseChange);
    }


    public void addMediaPath(String path) {
        entry.addMediaPath(path);
    }

    public List<MediaViewModel> getMedias() {
        // Builds new wrappers on every call, so item view models are not the same objects between
        // calls. Only the Media each one holds identifies the item.
        return this.entry.getMedias().stream().map(MediaViewModel::new).collect(Collectors.toList());
    }

    public void deleteMedia(MediaViewModel mediaVm) {
        // Reading the private media field is allowed because MediaViewModel is nested inside this
        // class.
        this.entry.delete(mediaVm.media);
    }

    public void updateDescription(MediaViewModel mediaVm, String description) {
        this.entry.updateMediaDescription(mediaVm.media, description);
    }

    public void clicked(MediaViewModel mediaVm) {
        this.entry.open(mediaVm.media);
    }

    public static class MediaViewModel {
        private Media media;

        public MediaViewModel(Media media) {
            this.media = media;
        }

        public Drawable getDrawable() {
            // Asks the gateway on every call, with no caching here.
            return ScaleContext.mediaGateway.getThumbnailFor(media);
        }

        public String getDate() {
            // The zone lets the formatter turn the creation timestamp into local day/month/year
            // and 24-hour hours:minutes.
            return DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm").withZone(ZoneId.systemDefault()).format(media.created);
        }

        public String getDescription() {
            // A null description becomes an empty string.
            return media.description == null ? "" : media.description;
        }
    }
}

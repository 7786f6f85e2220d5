/*
 * An answer entry holding a list of media items. The in-memory list changes at once, and the
 * matching save, update or delete is queued on OnBackgroundThread through abstract hooks that
 * subclasses implement. Listeners are notified right after queuing, before the storage call has
 * run. Status and validity depend only on whether the list is empty, and the entry never gives
 * points.
 */
package it.galnolix.android.lib.scales.entries;

import it.galnolix.android.lib.scales.OnBackgroundThread;
import it.galnolix.android.lib.scales.ScaleContext;
import it.galnolix.android.lib.scales.data.ScaleGivenAnswerEntity;
import it.galnolix.android.lib.scales.model.Owner;

import java.util.List;

public abstract class MediaAnswerEntry extends AnswerableScaleEntry {
	
	/**
	 * This list is changed in place and returned as it is by getMedias, so callers share it.
	 */
	private List<Media> medias;

	public MediaAnswerEntry(List<Media> medias, ScaleGivenAnswerEntity answer
			, boolean isMandatory, boolean isReadonly, Owner owner) {
		
		super(isMandatory, isReadonly, owner, answer);
		
		this.medias = medias;
	}
	
	@Override
	public void visit(ScaleEntryVisitor visitor) {
		visitor.accept(this);
	}
	
	@Override
	public boolean isValid() {
		return !isMandatory() || medias.size() > 0;
	}
	
	@Override
	public AnswerStatus getAnswerStatus() {
		
		if (isMandatory() && medias.size() == 0) return AnswerStatus.NotAnswered;
		
		// An optional empty list gives MinimallyAnswered, a mandatory empty list gives
		// NotAnswered, and any non-empty list gives FullAnswer.
		return (medias.size() == 0) ? AnswerStatus.MinimallyAnswered : AnswerStatus.FullAnswer;
	}

	@Override
	public Float getCurrentPoints() {
		return null;
	}
	
	public void addMediaPath(String path) {
		
		var m = new Media();
		m.path = path;
		m.created = ScaleContext.timer.getCurrentInstant();
		m.type = ScaleContext.mediaGateway.getMediaTypeFor(path);
		medias.add(m);
		
		OnBackgroundThread.executeInQueue(() -> saveMedia(m));
		raiseChangeEvent();
	}
	
	protected abstract void saveMedia(Media media);
	
	public void updateMediaDescription(Media m, String description) {
		
		m.description = description;
		OnBackgroundThread.executeInQueue(() -> updateMedia(m));
		raiseChangeEvent();
	}
	
	protected abstract void updateMedia(Media m);

	public void delete(Media m) {
		
		// Media does not override equals, so the removal matches only the same instance, such as
		// one taken from getMedias.
		medias.remove(m);
		OnBackgroundThread.executeInQueue(() -> deleteMedia(m));
		
		raiseChangeEvent();
	}

	protected abstract void deleteMedia(Media m);

	public List<Media> getMedias() {
		return medias;
	}
	
	public void open(Media m) {
		ScaleContext.mediaGateway.open(m);
	}
}

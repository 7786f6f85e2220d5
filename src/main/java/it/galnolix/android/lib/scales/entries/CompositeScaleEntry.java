/*
 * An entry that holds child entries and derives its points, status and clearing from them. It
 * re-raises each child's change as its own, so listeners on the group see edits made below it.
 */
package it.galnolix.android.lib.scales.entries;

import java.util.List;

public abstract class CompositeScaleEntry extends ScaleEntry {

	private final List<ScaleEntry> entries;

	public CompositeScaleEntry(List<ScaleEntry> entries) {
		super();
		
		this.entries = entries;
		
		// Listeners are attached only to the entries in the list at construction, so entries added
		// to the list later are not forwarded.
		entries.stream().forEach(e -> e.addChangeListener(this::raiseChangeEvent));
	}

	public List<ScaleEntry> getEntries() {
		return entries;
	}
	
	@Override
	public boolean canBeCleared() {
		
		return getEntries().stream()
				.anyMatch(c -> c.canBeCleared());
	}
	
	@Override
	public void clear() {
		
		for (var entry : getEntries()) {
			entry.clear();
		}
	}

	@Override
	public Float getCurrentPoints() {
		
		// total stays null until a child has points. Children with null, 2.5 and 1 give 3.5; all
		// null gives null, not 0.
		Float total = null;
		for (var entry : entries) {
			
			var pts = entry.getCurrentPoints();
			if (pts == null) continue;
			
			if (total == null) total = 0.0F; 
			total += pts;
		}
		return total;
	}
	
	@Override
	public AnswerStatus getAnswerStatus() {
		
		boolean atLeastOneMinimallyAnswered = false;
		for (ScaleEntry e : getEntries()) {
			
			// Any NotAnswered child decides the result at once. Otherwise a single
			// MinimallyAnswered child lowers the group from FullAnswer: children FullAnswer and
			// MinimallyAnswered give MinimallyAnswered.
			if (e.getAnswerStatus() == AnswerStatus.NotAnswered)
				return AnswerStatus.NotAnswered;
			
			if (e.getAnswerStatus() == AnswerStatus.MinimallyAnswered) {
				atLeastOneMinimallyAnswered = true;
			}
		}
		
		return atLeastOneMinimallyAnswered 
				? AnswerStatus.MinimallyAnswered 
				: AnswerStatus.FullAnswer ;
	}
}

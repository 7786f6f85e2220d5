/*
 * Holds a filled scale's root entries as a composite entry, along with its spot description and
 * closed flag, and sends visitors to the visitor's accept overload for this type.
 */
package it.galnolix.android.lib.scales.model;

import it.galnolix.android.lib.scales.entries.CompositeScaleEntry;
import it.galnolix.android.lib.scales.entries.ScaleEntry;
import it.galnolix.android.lib.scales.entries.ScaleEntryVisitor;

import java.util.List;

public class FilledScaleDetails extends CompositeScaleEntry {

	private String spot;
	private boolean closed;

	public FilledScaleDetails(List<ScaleEntry> rootEntries, String spot, boolean closed) {
		super(rootEntries);
		this.spot = spot;
		this.closed = closed;
	}

	@Override
	public void visit(ScaleEntryVisitor visitor) {
		visitor.accept(this);
	}

	public String getSpot() {
		return spot;
	}

	public boolean isClosed() {
		return closed;
	}
}

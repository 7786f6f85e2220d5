/*
 * A group entry that adds a fixed description to the composite base, which gathers points, status
 * and clearing from the child entries.
 */
package it.galnolix.android.lib.scales.entries;

import java.util.List;

public abstract class BaseTitleGroupEntry extends CompositeScaleEntry implements IHaveDescription {
	
	private final String description;

	public BaseTitleGroupEntry(String description, List<ScaleEntry> entries) {
		super(entries);

		this.description = description;
	}

	@Override
	public String getDescription() {
		return description;
	}
}

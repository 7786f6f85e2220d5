/*
 * Shows who owns an entry. It re-notifies observers whenever the entry changes.
 */
package it.galnolix.android.lib.scales.ui.viewmodels.entries;

import it.galnolix.android.lib.scales.ScaleContext;
import it.galnolix.android.lib.scales.entries.IHaveOwner;
import it.galnolix.android.lib.scales.model.Owner;

public class OwnerViewModel extends BaseEntryViewModel {
    public static final int VIEW_TYPE = 52;

    private IHaveOwner ownable;

    public OwnerViewModel(IHaveOwner ownable) {
        this.ownable = ownable;
        ownable.addChangeListener(this::raiseChange);
    }

    public boolean isVisible() {
        return ownable.getOwner() != null;
    }

    public String getOwner() {
        Owner owner = ownable.getOwner();

        // With no owner this returns empty text, consistent with isVisible being false. Otherwise
        // the resource format string receives name and surname joined by a space.
        if (owner == null )
            return "";
        else
            return String.format(ScaleContext.resources.getOwnerText(), owner.getName()+" "+owner.getSurname());
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}

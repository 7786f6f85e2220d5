/*
 * Error row that is visible while the wrapped entry is invalid. It caches the visibility and
 * recomputes it on every entry change before notifying the view.
 */
package it.galnolix.android.lib.scales.ui.viewmodels.entries;

import it.galnolix.android.lib.scales.entries.ICanBeValidated;
import it.galnolix.android.lib.scales.entries.IDoChange;

public class ErrorViewModel extends BaseEntryViewModel {

    public static int VIEW_TYPE = 15;

    @Override
    public int getViewType() {
        return ErrorViewModel.VIEW_TYPE;
    }

    private ICanBeValidated validable;
    private boolean visible;

    public ErrorViewModel(ICanBeValidated validable) {
        this.validable = validable;
        // Computed once at construction, so isVisible is correct before any change arrives.
        visible = !validable.isValid();
        validable.addChangeListener(onChange);
    }


    public boolean isVisible() {
        return visible;
    }

    /**
     * Field initializers run before the constructor body, so this listener is already non-null
     * when the constructor registers it, even though it is declared further down.
     */
    private final IDoChange.ChangeListener onChange = new IDoChange.ChangeListener() {
        @Override
        public void changed() {
            // Recomputed before raiseChange so the listener reads the new value.
            visible = !validable.isValid();
            raiseChange();
        }
    };
}

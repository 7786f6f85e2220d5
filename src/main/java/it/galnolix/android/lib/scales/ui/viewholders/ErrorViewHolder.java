/*
 * Shows an error text that is hidden when the model is not visible. Visibility is set on bind and
 * again from the change listener, so it also follows later model changes.
 */
package it.galnolix.android.lib.scales.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import it.galnolix.android.lib.scales.R;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.ErrorViewModel;

public class ErrorViewHolder extends TypedEntryViewHolder<ErrorViewModel> {

    private TextView text;

    public ErrorViewHolder(View view) {
        super(view);
        text = view.findViewById(R.id.error_entry_text);
    }

    @Override
    protected void bindTyped(ErrorViewModel model) {
        text.setVisibility(model.isVisible() ? View.VISIBLE : View.GONE);
        model.setChangeListener(() -> {
            text.setVisibility(model.isVisible() ? View.VISIBLE : View.GONE);
        });
    }
}

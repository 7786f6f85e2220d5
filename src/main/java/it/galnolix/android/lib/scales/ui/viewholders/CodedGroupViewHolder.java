/*
 * Shows a coded group's icon from the drawable resource id the model gives. No change listener is
 * registered, so the icon changes only when the holder is bound again.
 */
package it.galnolix.android.lib.scales.ui.viewholders;

import android.view.View;
import android.widget.ImageView;

import it.galnolix.android.lib.scales.R;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.CodedGroupViewModel;

public class CodedGroupViewHolder extends TypedEntryViewHolder<CodedGroupViewModel> {

    private final ImageView icon;

    public CodedGroupViewHolder(View view) {
        super(view);
        icon = view.findViewById(R.id.coded_icon);
    }

    @Override
    protected void bindTyped(CodedGroupViewModel model) {
        icon.setImageResource(model.getIconId());
    }
}

/*
 * Shows the owner text from the inherited view model, and sets the view to GONE, so it takes no
 * space, when the model reports it as not visible.
 */
package it.galnolix.android.lib.scales.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import it.galnolix.android.lib.scales.R;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.OwnerViewModel;

public class OwnerViewHolder extends BaseAnswerViewHolder<OwnerViewModel> {

    private TextView text;

    public OwnerViewHolder(View itemView) {
        super(itemView);
        text = itemView.findViewById(R.id.owner_entry_text);
    }

    @Override
    protected void update() {
        text.setVisibility(vm.isVisible() ? View.VISIBLE : View.GONE);
        text.setText(vm.getOwner());
    }
}

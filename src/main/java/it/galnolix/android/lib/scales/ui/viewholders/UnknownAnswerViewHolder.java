/*
 * Displays only the model's description in a single text view. Binding sets that text and nothing
 * else.
 */
package it.galnolix.android.lib.scales.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import it.galnolix.android.lib.scales.R;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.UnknownAnswerViewModel;

public class UnknownAnswerViewHolder extends TypedEntryViewHolder<UnknownAnswerViewModel> {

    private final TextView description;

    public UnknownAnswerViewHolder(View itemView) {
        super(itemView);
        description = itemView.findViewById(R.id.unknown_answer_entry_description);
    }

    @Override
    protected void bindTyped(UnknownAnswerViewModel model) {
        description.setText(model.getDescription());
    }
}

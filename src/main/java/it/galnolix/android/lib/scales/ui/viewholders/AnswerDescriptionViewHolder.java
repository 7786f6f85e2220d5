/*
 * Shows an answer description as text that is hidden, taking no space, when the model is not
 * visible; BaseAnswerViewHolder calls update on bind and on each model change.
 */
package it.galnolix.android.lib.scales.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import it.galnolix.android.lib.scales.R;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.AnswerDescriptionViewModel;

public class AnswerDescriptionViewHolder extends BaseAnswerViewHolder<AnswerDescriptionViewModel> {
    private TextView title;

    public AnswerDescriptionViewHolder(View view) {
        super(view);
        title = view.findViewById(R.id.answer_description_text);
    }

    @Override
    protected void update() {
        title.setVisibility(vm.isVisible() ? View.VISIBLE : View.GONE);
        title.setText(vm.getDescription());
    }
}

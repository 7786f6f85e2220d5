/*
 * Renders a group title row with an answer-state icon and a clear control. The clear view is shown
 * only when the model says it can be cleared. A click on it calls vm.clear on whichever model is
 * bound when the click happens, because the listener reads the inherited vm field at that moment.
 */
package it.galnolix.android.lib.scales.ui.viewholders;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import it.galnolix.android.lib.scales.R;
import it.galnolix.android.lib.scales.ui.viewmodels.AnswerIcon;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.TitleGroupViewModel;

import java.util.HashMap;
import java.util.Map;

public class TitleGroupViewHolder extends BaseAnswerViewHolder<TitleGroupViewModel> {
    /**
     * Filled once by the static block and only read afterwards. Values without an entry hide the
     * icon.
     */
    private static final Map<AnswerIcon, Integer> iconToResourceMap = new HashMap<>();

    private final TextView title;
    private final ImageView icon;
    private View clear;

    public TitleGroupViewHolder(View itemView) {
        super(itemView);
        this.title = itemView.findViewById(R.id.title_group_textview);
        this.icon = itemView.findViewById(R.id.title_group_icon);
        this.clear = itemView.findViewById(R.id.title_entry_clear);
    }

    @Override
    protected void update() {
        // Set on every update because a reused row would otherwise keep the previous model's
        // visibility. GONE collapses the space when clearing is not offered.
        clear.setVisibility(vm.canBeCleared() ? View.VISIBLE : View.GONE);
        clear.setOnClickListener(onClearClicked);

        this.title.setText(vm.getTitle());

        // For example, AnswerIcon.PartialAnswer maps to answer_partially_answered and shows the
        // tinted icon, while a null or unmapped value hides it.
        Integer iconResource = iconToResourceMap.getOrDefault(vm.getIcon(), null);
        if (iconResource == null)
            this.icon.setVisibility(View.GONE);
        else {
            this.icon.setVisibility(View.VISIBLE);
            this.icon.setImageResource(iconResource);
            ImageViewCompat.setImageTintList(this.icon, ColorStateList.valueOf(ContextCompat.getColor(this.icon.getContext(), R.color.base_disabled)));
        }
    }

    /**
     * A single listener instance that reads vm at click time, so it works unchanged after the
     * holder is rebound.
     */
    private View.OnClickListener onClearClicked = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            vm.clear();
        }
    };

    static {
        iconToResourceMap.put(AnswerIcon.Answered, R.drawable.answer_fully_answered);
        iconToResourceMap.put(AnswerIcon.NotAnswered, R.drawable.answer_not_answered);
        iconToResourceMap.put(AnswerIcon.PartialAnswer, R.drawable.answer_partially_answered);
    }
}

/*
 * Renders a question group header with its title and an optional icon for its answer state. On
 * each update the model's icon is looked up in a static table. A hit shows and tints the matching
 * drawable, and a miss hides the image.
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
import it.galnolix.android.lib.scales.ui.viewmodels.entries.QuestionGroupViewModel;

import java.util.HashMap;
import java.util.Map;

public class QuestionGroupViewHolder extends BaseAnswerViewHolder<QuestionGroupViewModel> {
    /**
     * Filled once by the static block below and only read afterwards. Any AnswerIcon without an
     * entry leaves the icon hidden.
     */
    private static final Map<AnswerIcon, Integer> iconToResourceMap = new HashMap<>();

    private TextView title;
    private ImageView icon;

    public QuestionGroupViewHolder(View itemView) {
        super(itemView);
        this.icon = itemView.findViewById(R.id.title_group_icon);
        this.title = itemView.findViewById(R.id.title_group_textview);
    }

    @Override
    protected void update() {
        this.title.setText(vm.getTitle());

        // getOrDefault with a null default yields null both for an unmapped value and for a null
        // icon. Either case hides the image instead of leaving a drawable from an earlier bind
        // visible.
        Integer iconResource = iconToResourceMap.getOrDefault(vm.getIcon(), null);
        if (iconResource == null)
            this.icon.setVisibility(View.GONE);
        else {
            this.icon.setVisibility(View.VISIBLE);
            this.icon.setImageResource(iconResource);
            // The tint is applied on every visible update, so each state drawable is drawn in the
            // base_disabled colour.
            ImageViewCompat.setImageTintList(this.icon, ColorStateList.valueOf(ContextCompat.getColor(this.icon.getContext(), R.color.base_disabled)));
        }
    }

    static {
        iconToResourceMap.put(AnswerIcon.Answered, R.drawable.answer_fully_answered);
        iconToResourceMap.put(AnswerIcon.NotAnswered, R.drawable.answer_not_answered);
        iconToResourceMap.put(AnswerIcon.PartialAnswer, R.drawable.answer_partially_answered);
    }
}

/*
 * Shows a selectable group header with a title, an optional answer-state icon, and a selected look
 * set through itemView.setSelected. Selection flows both ways. A tap on the row calls vm.select,
 * and the holder registers its own callback on the model so that later selection changes from the
 * model update the row's selected state.
 */
package it.galnolix.android.lib.scales.ui.viewholders;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import it.galnolix.android.lib.scales.R;
import it.galnolix.android.lib.scales.entries.OnSelectionChanged;
import it.galnolix.android.lib.scales.ui.viewmodels.AnswerIcon;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.SelectableGroupViewModel;

import java.util.HashMap;
import java.util.Map;

public class SelectableGroupViewHolder extends BaseAnswerViewHolder<SelectableGroupViewModel> {
    /**
     * Same icon table as the other group headers. It is filled once in the static block, and an
     * absent key hides the icon.
     */
    private static final Map<AnswerIcon, Integer> iconToResourceMap = new HashMap<>();

    private final TextView title;
    private final ImageView icon;

    public SelectableGroupViewHolder(View itemView) {
        super(itemView);
        this.title = itemView.findViewById(R.id.title_group_textview);
        this.icon = itemView.findViewById(R.id.title_group_icon);
    }

    @Override
    protected void update() {
        this.title.setText(vm.getTitle());

        // The state is applied directly here as well, because the callback only reports later
        // changes.
        updateSelection(vm.isSelected());

        // Re-registered on every update so that the currently bound model reports to this holder.
        // The same field instance is passed each time.
        vm.setOnSelectionChanged(onSelectionChanged);
        itemView.setOnClickListener(v -> vm.select());

        // A null or unmapped icon yields null, which hides the image.
        Integer iconResource = iconToResourceMap.getOrDefault(vm.getIcon(), null);
        if (iconResource == null)
            this.icon.setVisibility(View.GONE);
        else {
            this.icon.setVisibility(View.VISIBLE);
            this.icon.setImageResource(iconResource);
            ImageViewCompat.setImageTintList(this.icon, ColorStateList.valueOf(ContextCompat.getColor(this.icon.getContext(), R.color.base_disabled)));
        }
    }

    private final OnSelectionChanged onSelectionChanged = new OnSelectionChanged() {
        @Override
        public void onSelectionChanged(boolean selected) {
            updateSelection(selected);
        }
    };

    /**
     * Setting the selected state lets state-dependent drawables on the row reflect the selection.
     */
    private void updateSelection(boolean selected) {
        itemView.setSelected(selected);
    }

    static {
        iconToResourceMap.put(AnswerIcon.Answered, R.drawable.answer_fully_answered);
        iconToResourceMap.put(AnswerIcon.NotAnswered, R.drawable.answer_not_answered);
        iconToResourceMap.put(AnswerIcon.PartialAnswer, R.drawable.answer_partially_answered);
    }
}

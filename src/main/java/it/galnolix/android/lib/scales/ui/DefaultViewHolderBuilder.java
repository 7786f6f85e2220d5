package it.galnolix.android.lib.scales.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import it.galnolix.android.lib.scales.R;
import it.galnolix.android.lib.scales.ui.viewholders.AnswerDescriptionViewHolder;
import it.galnolix.android.lib.scales.ui.viewholders.CheckAnswerViewHolder;
import it.galnolix.android.lib.scales.ui.viewholders.CodedGroupViewHolder;
import it.galnolix.android.lib.scales.ui.viewholders.DateAnswerViewHolder;
import it.galnolix.android.lib.scales.ui.viewholders.EmoticonsAnswerViewHolder;
import it.galnolix.android.lib.scales.ui.viewholders.EntryViewHolder;
import it.galnolix.android.lib.scales.ui.viewholders.ErrorViewHolder;
import it.galnolix.android.lib.scales.ui.viewholders.MediaAnswerViewHolder;
import it.galnolix.android.lib.scales.ui.viewholders.NoAnswerViewHolder;
import it.galnolix.android.lib.scales.ui.viewholders.NoteViewHolder;
import it.galnolix.android.lib.scales.ui.viewholders.NumberViewHolder;
import it.galnolix.android.lib.scales.ui.viewholders.OwnerViewHolder;
import it.galnolix.android.lib.scales.ui.viewholders.QuestionGroupViewHolder;
import it.galnolix.android.lib.scales.ui.viewholders.RadioButtonViewHolder;
import it.galnolix.android.lib.scales.ui.viewholders.RadioGroupViewHolder;
import it.galnolix.android.lib.scales.ui.viewholders.SelectableGroupViewHolder;
import it.galnolix.android.lib.scales.ui.viewholders.TextViewHolder;
import it.galnolix.android.lib.scales.ui.viewholders.TitleGroupViewHolder;
import it.galnolix.android.lib.scales.ui.viewholders.UnknownAnswerViewHolder;
import it.galnolix.android.lib.scales.ui.viewholders.YesAnswerViewHolder;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.ErrorViewModel;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.MediaAnswerViewModel;

/**
 * Maps each entry view type to a holder and its layout; each type an entry view model reports
 * needs a branch here.
 */
public class DefaultViewHolderBuilder implements IViewHolderBuilder {
    /**
     * Any type without a branch returns null.
     */
    @Override
    public EntryViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // Inflating from the parent's context applies the parent's theme. Passing false leaves
        // attaching to RecyclerView.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Branches are tested in order. If ErrorViewModel.VIEW_TYPE or
        // MediaAnswerViewModel.VIEW_TYPE equals an earlier literal, the earlier holder wins. Some
        // layouts are shared: text_answer_entry by text and number, radio_group_2_answer_entry by
        // yes and no, title_entry by title and selectable groups.
        if (viewType == 0)
            return new TextViewHolder(inflater.inflate(R.layout.text_answer_entry, parent, false));
        else if (viewType == 1)
            return new RadioButtonViewHolder(inflater.inflate(R.layout.radio_answer_entry, parent, false));
        else if (viewType == 2)
            return new RadioGroupViewHolder(inflater.inflate(R.layout.radio_group_entry, parent, false));
        else if (viewType == 4)
            return new NumberViewHolder(inflater.inflate(R.layout.text_answer_entry, parent, false));
        else if (viewType == 5)
            return new UnknownAnswerViewHolder(inflater.inflate(R.layout.unknown_answer_entry, parent, false));
        else if (viewType == 7)
            return new NoAnswerViewHolder(inflater.inflate(R.layout.radio_group_2_answer_entry, parent, false));
        else if (viewType == 6)
            return new YesAnswerViewHolder(inflater.inflate(R.layout.radio_group_2_answer_entry, parent, false));
        else if (viewType == 8)
            return new DateAnswerViewHolder(inflater.inflate(R.layout.date_entry, parent, false));
        else if (viewType == 9)
            return new CheckAnswerViewHolder(inflater.inflate(R.layout.check_answer_entry, parent, false));
        else if (viewType == 10)
            return new EmoticonsAnswerViewHolder(inflater.inflate(R.layout.emoticons_answer_entry, parent, false));
        else if (viewType == 11)
            return new TitleGroupViewHolder(inflater.inflate(R.layout.title_entry, parent, false));
        else if (viewType == 12)
            return new QuestionGroupViewHolder(inflater.inflate(R.layout.question_group_entry, parent, false));
        else if (viewType == 13)
            return new CodedGroupViewHolder(inflater.inflate(R.layout.coded_icon_entry, parent, false));
        else if (viewType == ErrorViewModel.VIEW_TYPE)
            return new ErrorViewHolder(inflater.inflate(R.layout.error_entry, parent, false));
        else if (viewType == 50)
            return new SelectableGroupViewHolder(inflater.inflate(R.layout.title_entry, parent, false));
        else if (viewType == MediaAnswerViewModel.VIEW_TYPE)
            return new MediaAnswerViewHolder(inflater.inflate(R.layout.media_answer_entry, parent, false));
        else if (viewType == 52)
            return new OwnerViewHolder(inflater.inflate(R.layout.owner_entry, parent, false));
        else if (viewType == 53)
            return new NoteViewHolder(inflater.inflate(R.layout.note_entry, parent, false));
        else if (viewType == 54)
            return new AnswerDescriptionViewHolder(inflater.inflate(R.layout.answer_description_entry, parent, false));
        return null;
    }
}

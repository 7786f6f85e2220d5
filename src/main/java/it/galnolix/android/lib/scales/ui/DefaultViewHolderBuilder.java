/*
 * Picks and builds the RecyclerView view holder for an entry's view type. ScaleAdapter gets the
 * type of each position from that entry's getViewType and passes it here when RecyclerView needs a
 * new holder. This class compares the type against the VIEW_TYPE constant of each entry view model
 * and inflates the matching layout into the matching holder. Several holders share one layout and
 * differ only in the holder class that binds it. ScaleAdapter.onBindViewHolder then binds the
 * result by handing it the entry at that position.
 */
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
import it.galnolix.android.lib.scales.ui.viewmodels.entries.AnswerDescriptionViewModel;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.CheckAnswerViewModel;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.CodedGroupViewModel;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.DateAnswerViewModel;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.EmoticonAnswerViewModel;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.ErrorViewModel;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.MediaAnswerViewModel;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.NoAnswerViewModel;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.NotesViewViewModel;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.NumberAnswerViewModel;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.OwnerViewModel;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.QuestionGroupViewModel;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.RadioButtonViewModel;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.RadioGroupViewModel;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.SelectableGroupViewModel;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.TextAnswerViewModel;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.TitleGroupViewModel;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.UnknownAnswerViewModel;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.YesAnswerViewModel;

/**
 * Each ScaleAdapter created by the fragments here gets this builder. Because the adapter depends
 * only on IViewHolderBuilder, a screen that needs other holders can pass its own implementation
 * without touching the adapter.
 */
public class DefaultViewHolderBuilder implements IViewHolderBuilder {
    /**
     * RecyclerView calls this only when no recycled holder of this view type is available, so each
     * call inflates a fresh view, and the holder is later rebound to other entries of the same
     * type. For example, when an entry's getViewType returns NumberAnswerViewModel.VIEW_TYPE and
     * no earlier constant shares that value, the result is a NumberViewHolder over
     * text_answer_entry, the same layout a TextViewHolder uses.
     */
    @Override
    public EntryViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the parent's context so the layouts take the parent's theme.
        // Every inflate passes the parent for layout parameters but sets attachToRoot to false,
        // because RecyclerView attaches holder views itself.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Branches are tested in order. If ErrorViewModel.VIEW_TYPE or
        // MediaAnswerViewModel.VIEW_TYPE equals an earlier type, the earlier holder wins. Some
        // layouts are shared: text_answer_entry by text and number, radio_group_2_answer_entry by
        // yes and no, title_entry by title and selectable groups.
        if (viewType == TextAnswerViewModel.VIEW_TYPE)
            return new TextViewHolder(inflater.inflate(R.layout.text_answer_entry, parent, false));
        else if (viewType == RadioButtonViewModel.VIEW_TYPE)
            return new RadioButtonViewHolder(inflater.inflate(R.layout.radio_answer_entry, parent, false));
        else if (viewType == RadioGroupViewModel.VIEW_TYPE)
            return new RadioGroupViewHolder(inflater.inflate(R.layout.radio_group_entry, parent, false));
        else if (viewType == NumberAnswerViewModel.VIEW_TYPE)
            return new NumberViewHolder(inflater.inflate(R.layout.text_answer_entry, parent, false));
        else if (viewType == UnknownAnswerViewModel.VIEW_TYPE)
            return new UnknownAnswerViewHolder(inflater.inflate(R.layout.unknown_answer_entry, parent, false));
        else if (viewType == NoAnswerViewModel.VIEW_TYPE)
            return new NoAnswerViewHolder(inflater.inflate(R.layout.radio_group_2_answer_entry, parent, false));
        else if (viewType == YesAnswerViewModel.VIEW_TYPE)
            return new YesAnswerViewHolder(inflater.inflate(R.layout.radio_group_2_answer_entry, parent, false));
        else if (viewType == DateAnswerViewModel.VIEW_TYPE)
            return new DateAnswerViewHolder(inflater.inflate(R.layout.date_entry, parent, false));
        else if (viewType == CheckAnswerViewModel.VIEW_TYPE)
            return new CheckAnswerViewHolder(inflater.inflate(R.layout.check_answer_entry, parent, false));
        else if (viewType == EmoticonAnswerViewModel.VIEW_TYPE)
            return new EmoticonsAnswerViewHolder(inflater.inflate(R.layout.emoticons_answer_entry, parent, false));
        else if (viewType == TitleGroupViewModel.VIEW_TYPE)
            return new TitleGroupViewHolder(inflater.inflate(R.layout.title_entry, parent, false));
        else if (viewType == QuestionGroupViewModel.VIEW_TYPE)
            return new QuestionGroupViewHolder(inflater.inflate(R.layout.question_group_entry, parent, false));
        else if (viewType == CodedGroupViewModel.VIEW_TYPE)
            return new CodedGroupViewHolder(inflater.inflate(R.layout.coded_icon_entry, parent, false));
        else if (viewType == ErrorViewModel.VIEW_TYPE)
            return new ErrorViewHolder(inflater.inflate(R.layout.error_entry, parent, false));
        else if (viewType == SelectableGroupViewModel.VIEW_TYPE)
            return new SelectableGroupViewHolder(inflater.inflate(R.layout.title_entry, parent, false));
        else if (viewType == MediaAnswerViewModel.VIEW_TYPE)
            return new MediaAnswerViewHolder(inflater.inflate(R.layout.media_answer_entry, parent, false));
        else if (viewType == OwnerViewModel.VIEW_TYPE)
            return new OwnerViewHolder(inflater.inflate(R.layout.owner_entry, parent, false));
        else if (viewType == NotesViewViewModel.VIEW_TYPE)
            return new NoteViewHolder(inflater.inflate(R.layout.note_entry, parent, false));
        else if (viewType == AnswerDescriptionViewModel.VIEW_TYPE)
            return new AnswerDescriptionViewHolder(inflater.inflate(R.layout.answer_description_entry, parent, false));
        // Reached when viewType equals none of the listed constants. The null goes back unchanged
        // to RecyclerView through ScaleAdapter.onCreateViewHolder, so each new entry view model
        // type needs its own branch above.
        return null;
    }
}

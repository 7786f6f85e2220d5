/*
 * Flattens a tree of scale entries into one ordered list of view models, with one row per visited
 * node. Each accept overload wraps its entry in a matching view model and appends it. Titled,
 * question and coded groups first append their own row and then recurse into their children
 * through acceptComposite, so the list is a pre-order walk. The filled-scale root adds no row and
 * only recurses. Radio groups instead nest their radios inside a single group row.
 */
package it.galnolix.android.lib.scales.ui.viewmodels;

import it.galnolix.android.lib.scales.entries.ATypeRadioButtonEntry;
import it.galnolix.android.lib.scales.entries.CheckAnswerEntry;
import it.galnolix.android.lib.scales.entries.CodedGroupEntry;
import it.galnolix.android.lib.scales.entries.CompositeScaleEntry;
import it.galnolix.android.lib.scales.entries.DateAnswerEntry;
import it.galnolix.android.lib.scales.entries.EmoticonAnswerEntry;
import it.galnolix.android.lib.scales.entries.MediaAnswerEntry;
import it.galnolix.android.lib.scales.entries.NoAnswerEntry;
import it.galnolix.android.lib.scales.entries.NumberAnswerEntry;
import it.galnolix.android.lib.scales.entries.QuestionGroupEntry;
import it.galnolix.android.lib.scales.entries.RadioButtonEntry;
import it.galnolix.android.lib.scales.entries.RadioGroupEntry;
import it.galnolix.android.lib.scales.entries.ScaleEntry;
import it.galnolix.android.lib.scales.entries.TextAnswerEntry;
import it.galnolix.android.lib.scales.entries.TitledGroupEntry;
import it.galnolix.android.lib.scales.entries.UniqueRadioButtonEntry;
import it.galnolix.android.lib.scales.entries.UnknownAnswerEntry;
import it.galnolix.android.lib.scales.entries.YesAnswerEntry;
import it.galnolix.android.lib.scales.model.FilledScaleDetails;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.CheckAnswerViewModel;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.CodedGroupViewModel;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.DateAnswerViewModel;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.EmoticonAnswerViewModel;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.EntryViewModel;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.MediaAnswerViewModel;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.NoAnswerViewModel;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.NumberAnswerViewModel;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.QuestionGroupViewModel;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.RadioButtonViewModel;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.RadioGroupViewModel;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.TextAnswerViewModel;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.TitleGroupViewModel;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.UnknownAnswerViewModel;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.YesAnswerViewModel;

import java.util.ArrayList;
import java.util.List;

public class ViewModelVisitor implements BaseViewModelVisitor {

    /**
     * The only state here. Rows are appended in visit order and never cleared, so visiting a
     * second time with the same instance appends a second copy.
     */
    private final List<EntryViewModel> viewModels = new ArrayList<>();

    @Override
    public void accept(TitledGroupEntry entry) {
        viewModels.add(new TitleGroupViewModel(entry));
        // The header row is added before recursing, so it precedes its children in the list.
        acceptComposite(entry);

    }

    @Override
    public void accept(QuestionGroupEntry entry) {
        viewModels.add(new QuestionGroupViewModel(entry));
        acceptComposite(entry);

    }

    @Override
    public void accept(UniqueRadioButtonEntry entry) {
        // A radio visited on its own, outside a radio group, becomes a single stand-alone
        // RadioButtonViewModel.
        viewModels.add(new RadioButtonViewModel(entry));

    }

    @Override
    public void accept(ATypeRadioButtonEntry entry) {
        viewModels.add(new RadioButtonViewModel(entry));
    }

    @Override
    public void accept(TextAnswerEntry entry) {
        viewModels.add(new TextAnswerViewModel(entry));
    }

    @Override
    public void accept(RadioGroupEntry entry) {
        // The group's radios are not visited one by one. They are wrapped here and handed to the
        // group view model, so they do not appear as separate list rows.
        List<RadioButtonViewModel> addingList = new ArrayList<>();
        for (RadioButtonEntry current : entry.getRadios()) {
            addingList.add(new RadioButtonViewModel(current));
        }
        viewModels.add(new RadioGroupViewModel(entry, addingList));

    }

    @Override
    public void accept(NumberAnswerEntry entry) {
        viewModels.add(new NumberAnswerViewModel(entry));
    }

    @Override
    public void accept(UnknownAnswerEntry entry) {
        // Only the description string is passed, while every other overload passes the entry
        // itself.
        viewModels.add(new UnknownAnswerViewModel(entry.getDescription()));
    }

    @Override
    public void accept(YesAnswerEntry entry) {
        viewModels.add(new YesAnswerViewModel(entry));

    }

    @Override
    public void accept(NoAnswerEntry entry) {
        viewModels.add(new NoAnswerViewModel(entry));

    }

    @Override
    public void accept(DateAnswerEntry entry) {
        viewModels.add(new DateAnswerViewModel(entry));

    }

    @Override
    public void accept(CheckAnswerEntry entry) {
        viewModels.add(new CheckAnswerViewModel(entry));

    }

    @Override
    public void accept(EmoticonAnswerEntry entry) {
        viewModels.add(new EmoticonAnswerViewModel(entry));
    }

    @Override
    public void accept(CodedGroupEntry entry) {
        viewModels.add(new CodedGroupViewModel(entry));
        acceptComposite(entry);
    }

    @Override
    public void accept(FilledScaleDetails details) {
        // The root contributes no row of its own, only its children.
        acceptComposite(details);
    }

    @Override
    public void accept(MediaAnswerEntry entry) {
        viewModels.add(new MediaAnswerViewModel(entry));
    }


    /**
     * Each child's visit receives this same visitor, so nested groups at any depth append to the
     * one shared list.
     */
    private void acceptComposite(CompositeScaleEntry entry) {
        for (ScaleEntry current : entry.getEntries()) {
            current.visit(this);
        }
    }

    @Override
    public List<EntryViewModel> getViewModels() {
        // Returns the live list rather than a copy, so later visits keep growing what callers
        // already hold.
        return viewModels;
    }
}

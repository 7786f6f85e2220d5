/*
 * Walks the same entry tree as ViewModelVisitor, but only emits rows for content under selected
 * titled groups. For each answer it emits a bundle of rows: usually a description, the answer
 * itself, sometimes notes, then error and owner rows. The flag insideSelected is set on entering a
 * selected titled group and restored on leaving it. Every leaf helper checks this flag before
 * building anything. Question groups and the root only recurse, and coded groups are dropped along
 * with their whole subtree.
 */
package it.galnolix.android.lib.scales.ui.viewmodels.entries;

import it.galnolix.android.lib.scales.ScaleContext;
import it.galnolix.android.lib.scales.entries.ATypeRadioButtonEntry;
import it.galnolix.android.lib.scales.entries.CheckAnswerEntry;
import it.galnolix.android.lib.scales.entries.CodedGroupEntry;
import it.galnolix.android.lib.scales.entries.DateAnswerEntry;
import it.galnolix.android.lib.scales.entries.EmoticonAnswerEntry;
import it.galnolix.android.lib.scales.entries.IHaveNotes;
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
import it.galnolix.android.lib.scales.ui.viewmodels.BaseViewModelVisitor;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Returns a list of EntryViewModel built only from the entries inside selected titled groups.
 */
public class DetailsViewModelVisitor implements BaseViewModelVisitor {


    /**
     * Accumulates across accept calls and is never cleared.
     */
    private final List<EntryViewModel> viewModels = new ArrayList<>();
    /**
     * Starts false, so leaves reached outside any selected titled group produce no rows.
     */
    private boolean insideSelected;


    @Override
    public void accept(TitledGroupEntry entry) {
        // Saving and restoring the flag makes it behave like a stack. Example: selected group A
        // holds unselected group B and then a text answer T. B is skipped, the flag returns to
        // true, and T still gets its four rows.
        boolean wasInsideSelected = insideSelected;
        // An unselected group's children are never visited, so even selected groups nested inside
        // it are unreachable.
        if (entry.isSelected()) {
            ScaleContext.logger.logInfo("Inside " + entry.getDescription());
            viewModels.add(new TitleGroupViewModel(entry));
            insideSelected = true;
            for (ScaleEntry current : entry.getEntries()) {
                current.visit(this);
            }
        }
        // Restored after every titled group, selected or not.
        insideSelected = wasInsideSelected;
    }

    @Override
    public void accept(QuestionGroupEntry entry) {
        // Unlike ViewModelVisitor, no header row is added here. The children flatten into the
        // enclosing titled group.
        for (ScaleEntry current : entry.getEntries()) {
            current.visit(this);
        }
    }

    @Override
    public void accept(UniqueRadioButtonEntry entry) {
        addViewModelIsSelected(RadioButtonViewModel::new, entry);
    }

    @Override
    public void accept(ATypeRadioButtonEntry entry) {
        addViewModelIsSelected(RadioButtonViewModel::new, entry);
    }

    /**
     * Turns a constructor reference and its argument into a Supplier so the view model is built
     * only when the flag is true. The constructors call addChangeListener, so building them
     * eagerly would attach listeners to entries whose rows are hidden.
     */
    private <T> void addViewModelIsSelected(Function<T, EntryViewModel> generator, T entry) {
        addViewModelIsSelected(() -> generator.apply(entry));
    }

    /**
     * This is the single place where leaf rows check the flag.
     */
    private <T> void addViewModelIsSelected(Supplier<EntryViewModel> generator) {
        if (insideSelected) {
            viewModels.add(generator.get());
        }
    }

    @Override
    public void accept(TextAnswerEntry entry) {
        // The call order sets the row order: description, answer, error, owner.
        addViewModelIsSelected(AnswerDescriptionViewModel::new, entry);
        addViewModelIsSelected(TextAnswerViewModel::new, entry);
        addViewModelIsSelected(ErrorViewModel::new, entry);
        addViewModelIsSelected(OwnerViewModel::new, entry);
    }

    @Override
    public void accept(RadioGroupEntry entry) {
        // Checks the flag once and then builds all five rows. Unlike text and number answers, this
        // set includes a notes row.
        if (insideSelected) {
            List<RadioButtonViewModel> addingList = new ArrayList<>();
            for (RadioButtonEntry current : entry.getRadios()) {
                addingList.add(new RadioButtonViewModel(current));
            }
            viewModels.add(new AnswerDescriptionViewModel(entry));
            viewModels.add(new RadioGroupViewModel(entry, addingList));
            viewModels.add(new NotesViewViewModel(entry));
            viewModels.add(new ErrorViewModel(entry));
            viewModels.add(new OwnerViewModel(entry));
        }
    }

    @Override
    public void accept(NumberAnswerEntry entry) {
        addViewModelIsSelected(AnswerDescriptionViewModel::new, entry);
        addViewModelIsSelected(NumberAnswerViewModel::new, entry);
        addViewModelIsSelected(ErrorViewModel::new, entry);
        addViewModelIsSelected(OwnerViewModel::new, entry);

    }

    @Override
    public void accept(UnknownAnswerEntry entry) {
        // Passes only the description string, matching ViewModelVisitor.
        addViewModelIsSelected(UnknownAnswerViewModel::new, entry.getDescription());
    }

    @Override
    public void accept(YesAnswerEntry entry) {
        addViewModelIsSelected(AnswerDescriptionViewModel::new, entry);
        addViewModelIsSelected(YesAnswerViewModel::new, entry);
        // Yes and no answers get a notes row between the answer row and the error row.
        addNotesViewModelIsSelected(entry);
        addViewModelIsSelected(ErrorViewModel::new, entry);
        addViewModelIsSelected(OwnerViewModel::new, entry);


    }

    /**
     * Uses the Supplier form because NotesViewViewModel takes IHaveNotes. The lambda still defers
     * construction until the flag has been checked.
     */
    private void addNotesViewModelIsSelected(IHaveNotes entry) {
        addViewModelIsSelected(() -> new NotesViewViewModel(entry));
    }

    @Override
    public void accept(NoAnswerEntry entry) {
        addViewModelIsSelected(AnswerDescriptionViewModel::new, entry);
        addViewModelIsSelected(NoAnswerViewModel::new, entry);
        addNotesViewModelIsSelected(entry);
        addViewModelIsSelected(ErrorViewModel::new, entry);
        addViewModelIsSelected(OwnerViewModel::new, entry);


    }

    @Override
    public void accept(DateAnswerEntry entry) {
        addViewModelIsSelected(AnswerDescriptionViewModel::new, entry);
        addViewModelIsSelected(DateAnswerViewModel::new, entry);
        addViewModelIsSelected(ErrorViewModel::new, entry);
        addViewModelIsSelected(OwnerViewModel::new, entry);

    }

    @Override
    public void accept(CheckAnswerEntry entry) {
        // Check and emoticon answers get neither a description row nor an error row.
        addViewModelIsSelected(CheckAnswerViewModel::new, entry);
        addNotesViewModelIsSelected(entry);
        addViewModelIsSelected(OwnerViewModel::new, entry);

    }

    @Override
    public void accept(EmoticonAnswerEntry entry) {
        addViewModelIsSelected(EmoticonAnswerViewModel::new, entry);
        addNotesViewModelIsSelected(entry);
        addViewModelIsSelected(OwnerViewModel::new, entry);

    }

    /**
     * Empty, so coded groups and everything inside them never appear here, even under a selected
     * titled group.
     */
    @Override
    public void accept(CodedGroupEntry entry) {

    }

    @Override
    public void accept(FilledScaleDetails details) {
        for (ScaleEntry current : details.getEntries()) {
            current.visit(this);
        }
    }

    @Override
    public void accept(MediaAnswerEntry entry) {
        addViewModelIsSelected(MediaAnswerViewModel::new, entry);
    }

    @Override
    public List<EntryViewModel> getViewModels() {
        // Returns the live list, not a copy.
        return viewModels;
    }
}

/*
 * Walks a filled scale's entries and builds a flat list of view models. The walk starts at
 * accept(FilledScaleDetails), and each entry's visit call dispatches back to the matching accept
 * overload. Only the three group kinds add a model: a question group adds its header and then
 * visits its children, so the children follow it in order. The list lives in the visitor, so
 * visiting again with the same instance appends to the earlier results.
 */
package it.galnolix.android.lib.scales.ui.viewmodels.entries;

import it.galnolix.android.lib.scales.entries.ATypeRadioButtonEntry;
import it.galnolix.android.lib.scales.entries.CheckAnswerEntry;
import it.galnolix.android.lib.scales.entries.CodedGroupEntry;
import it.galnolix.android.lib.scales.entries.DateAnswerEntry;
import it.galnolix.android.lib.scales.entries.EmoticonAnswerEntry;
import it.galnolix.android.lib.scales.entries.MediaAnswerEntry;
import it.galnolix.android.lib.scales.entries.NoAnswerEntry;
import it.galnolix.android.lib.scales.entries.NumberAnswerEntry;
import it.galnolix.android.lib.scales.entries.QuestionGroupEntry;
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

public class PrimaryViewModelVisitor implements BaseViewModelVisitor {
    /**
     * Accumulates view models in visit order and is never cleared.
     */
    private final List<EntryViewModel> viewModels = new ArrayList<>();

    public PrimaryViewModelVisitor() {
    }

    /**
     * Leaf answer entries add nothing in this pass. Here and in the overloads below, an entry of
     * these kinds contributes no row.
     */
    @Override
    public void accept(ATypeRadioButtonEntry entry) {
    }

    @Override
    public void accept(CheckAnswerEntry entry) {
    }

    @Override
    public void accept(CodedGroupEntry entry) {
    }

    @Override
    public void accept(DateAnswerEntry entry) {
    }

    @Override
    public void accept(EmoticonAnswerEntry entry) {
    }

    @Override
    public void accept(MediaAnswerEntry entry) {
    }

    @Override
    public void accept(NoAnswerEntry entry) {
    }

    @Override
    public void accept(NumberAnswerEntry entry) {
    }

    @Override
    public void accept(TextAnswerEntry entry) {
    }

    @Override
    public void accept(UnknownAnswerEntry entry) {
    }

    @Override
    public void accept(UniqueRadioButtonEntry entry) {
    }

    @Override
    public void accept(YesAnswerEntry entry) {
    }

    @Override
    public void accept(TitledGroupEntry entry) {
        // Adds only the group's own model. Its child entries are not visited here.
        this.viewModels.add(new SelectableGroupViewModel(entry));
    }

    @Override
    public void accept(QuestionGroupEntry entry) {
        this.viewModels.add(new QuestionGroupViewModel(entry));

        // Depth-first: each child's models follow the group header, and nested question groups
        // recurse in turn.
        for (ScaleEntry subEntry : entry.getEntries()) {
            subEntry.visit(this);
        }
    }

    @Override
    public void accept(RadioGroupEntry entry) {
        // Adds a placeholder row that carries the group's description as text, rather than a radio
        // group model.
        this.viewModels.add(new UnknownAnswerViewModel("SelectableRadioGroupViewModel with title: " + entry.getDescription()));
    }

    @Override
    public void accept(FilledScaleDetails details) {
        for (ScaleEntry entry : details.getEntries()) {
            entry.visit(this);
        }
    }

    @Override
    public List<EntryViewModel> getViewModels() {
        // Returns the internal list itself, so later visits through this visitor change what the
        // caller holds.
        return this.viewModels;
    }

}

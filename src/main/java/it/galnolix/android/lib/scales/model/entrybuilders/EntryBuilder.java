package it.galnolix.android.lib.scales.model.entrybuilders;

import it.galnolix.android.lib.scales.data.ScaleGivenAnswerEntity;
import it.galnolix.android.lib.scales.data.ScalePossibleAnswerEntity;
import it.galnolix.android.lib.scales.entries.ScaleEntry;

public interface EntryBuilder{
    /**
     * Turns one possible answer plus its given answer into a scale entry, mandatory when asked.
     */
    ScaleEntry createEntry(ScalePossibleAnswerEntity possibleAnswer, ScaleGivenAnswerEntity givenAnswer, boolean mandatory);
}

package it.galnolix.android.lib.scales.entries;

import it.galnolix.android.lib.scales.model.FilledScaleDetails;

/**
 * One accept overload per entry type; each visit calls accept(this), so the overload is picked by
 * the caller's own class. A new entry type needs its own overload here.
 */
public interface ScaleEntryVisitor {

    public void accept(QuestionGroupEntry visit);

    public void accept(TextAnswerEntry visit);

    public void accept(FilledScaleDetails visit);

    public void accept(CodedGroupEntry visit);

    public void accept(CheckAnswerEntry visit);

    public void accept(RadioGroupEntry visit);

    public void accept(YesAnswerEntry visit);

    public void accept(NoAnswerEntry visit);

    public void accept(EmoticonAnswerEntry visit);

    public void accept(NumberAnswerEntry visit);

    public void accept(UnknownAnswerEntry visit);

    public void accept(DateAnswerEntry visit);

    public void accept(UniqueRadioButtonEntry visit);

    public void accept(ATypeRadioButtonEntry visit);

    public void accept(TitledGroupEntry visit);

    public void accept(MediaAnswerEntry mediaAnswerEntry);
}

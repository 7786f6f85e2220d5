/*
 * Double dispatch over entry kinds: each entry's visit calls accept(this), and overload resolution
 * picks the method for that entry's static type, so implementors need no instanceof checks. A
 * subclass that does not override visit falls back to its parent's overload, for example
 * accept(TitledGroupEntry).
 */
package it.galnolix.android.lib.scales.entries;

import it.galnolix.android.lib.scales.model.FilledScaleDetails;

public interface ScaleEntryVisitor {

    public void accept(QuestionGroupEntry entry);

    public void accept(TextAnswerEntry entry);

    public void accept(FilledScaleDetails details);

    public void accept(CodedGroupEntry entry);

    public void accept(CheckAnswerEntry entry);

    public void accept(RadioGroupEntry entry);

    public void accept(YesAnswerEntry entry);

    public void accept(NoAnswerEntry entry);

    public void accept(EmoticonAnswerEntry entry);

    public void accept(NumberAnswerEntry entry);

    public void accept(UnknownAnswerEntry entry);

    public void accept(DateAnswerEntry entry);

    public void accept(UniqueRadioButtonEntry entry);

    public void accept(ATypeRadioButtonEntry entry);

    public void accept(TitledGroupEntry entry);

    public void accept(MediaAnswerEntry mediaAnswerEntry);
}

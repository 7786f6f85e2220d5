/*
 * Groups radio options that share one answer entity and adds free-text notes kept in
 * answer.textGivenAnswer. It tracks the last editor through a Store<Owner>. Each option's change
 * event is re-raised by the group, so listeners on the group also see option changes. Saving notes
 * stamps the current user as owner before persisting, and clear wipes both answer and owner.
 * Status and validity ask whether any option reports itself selected.
 */
package it.galnolix.android.lib.scales.entries;

import it.galnolix.android.lib.scales.ScaleContext;
import it.galnolix.android.lib.scales.data.OwnerEntity;
import it.galnolix.android.lib.scales.data.ScaleGivenAnswerEntity;
import it.galnolix.android.lib.scales.model.Owner;

import java.util.ArrayList;
import java.util.List;

public class RadioGroupEntry extends BaseTitleGroupEntry implements ICanBeValidated, IHaveOwner, IHaveNotes {

    private ScaleGivenAnswerEntity answer;
    private boolean readonly;
    private Store<Owner> owner;
    private final List<RadioButtonEntry> radios;
    private boolean mandatory;

    @Override
    public String getNotes() {
        return answer.textGivenAnswer;
    }

    public List<RadioButtonEntry> getRadios() {
        return radios;
    }

    public RadioGroupEntry(String title, ScaleGivenAnswerEntity answer, List<RadioButtonEntry> radios, boolean mandatory, boolean readonly, Store<Owner> owner) {

        // The base class receives a fresh list typed as ScaleEntry, while the radios field keeps
        // the list that was passed in.
        super(title, new ArrayList<ScaleEntry>(radios));

        this.mandatory = mandatory;
        this.owner = owner;
        this.answer = answer;

        this.readonly = readonly;
        this.radios = radios;
        // Forwards each option's change to this group's listeners, so selecting an option inside
        // the group also fires the group's event.
        radios.stream().forEach(radio -> radio.addChangeListener(this::raiseChangeEvent));
    }

    @Override
    public void visit(ScaleEntryVisitor visitor) {
        visitor.accept(this);
    }

    @Override
    public void changeNotes(String text) {
        answer.textGivenAnswer = text;
        saveOrUpdate();
        raiseChangeEvent();
    }

    /**
     * Each save overwrites the stored owner with the current user before saving the answer under
     * that owner, so editing notes claims ownership of the group.
     */
    protected void saveOrUpdate() {
        OwnerEntity currentUser = ScaleContext.ownerGateway.getCurrent();
        owner.set(new Owner(currentUser.id, currentUser.name, currentUser.surname));

        AnswerableScaleHelper.saveForOwner(owner.get(), answer);
    }

    @Override
    public AnswerStatus getAnswerStatus() {
        // Any selected option gives FullAnswer whatever the mandatory flag. With none selected,
        // the result is NotAnswered if mandatory, otherwise MinimallyAnswered.
        if (radios.stream().anyMatch(radio -> radio.isSelected()))
            return AnswerStatus.FullAnswer;
        else return mandatory ? AnswerStatus.NotAnswered : AnswerStatus.MinimallyAnswered;
    }

    @Override
    public void clear() {
        // The owner is reset to null before the base clear runs, and the change event is raised
        // only after both.
        AnswerableScaleHelper.clearAnswer(answer);
        owner.set(null);
        super.clear();
        raiseChangeEvent();
    }

    @Override
    public boolean isValid() {
        if (mandatory) {
            return radios.stream().anyMatch(radio -> radio.isSelected());
        } else return true;
    }

    /**
     * Also read-only when the helper reports the stored owner differs from the current one.
     */
    @Override
    public boolean isReadonly() {
        return readonly || AnswerableScaleHelper.differentCurrentOwner(owner.get());
    }

    @Override
    public Owner getOwner() {
        return owner.get();
    }
}

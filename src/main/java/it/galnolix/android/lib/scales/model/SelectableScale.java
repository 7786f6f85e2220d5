/*
 * Row model for a filled scale in the selection list, built by ScaleSelectionUseCase with the
 * owner names, spot description, indexes and answer status worked out in advance. Its state comes
 * from the entity's closed flag. select and isSelected go through the static selection in
 * ScaleSelectionUseCase, and delete goes through ScaleUseCase.
 */
package it.galnolix.android.lib.scales.model;

import it.galnolix.android.lib.scales.data.FilledScaleEntity;
import it.galnolix.android.lib.scales.entries.AnswerStatus;

import java.time.Instant;
import java.util.List;

public class SelectableScale {
    private final FilledScaleEntity scale;
    private final List<Index> indexes;
    private final String ownerName;
    private final String ownerSurname;
    private final AnswerStatus answerStatus;
    private String spot;

    public String getId() {
        return scale.id;
    }

    public List<Index> getIndexes() {
        return indexes;
    }

    /**
     * Only open scales may be deleted; closed ones report false.
     */
    public boolean canBeDeleted(){
        return this.getState() == State.Open;
    }

    /**
     * Deletion also reopens another scale of the same owner and spot and raises the data-changed
     * event.
     */
    public void delete(){
        ScaleUseCase useCase = new ScaleUseCase();
        useCase.delete(scale.id);
    }

    public SelectableScale(FilledScaleEntity scale, String spot, List<Index> indexes, String ownerName, String ownerSurname, AnswerStatus answerStatus) {
        this.indexes = indexes;
        this.spot = spot;
        this.scale = scale;
        this.ownerName = ownerName;
        this.ownerSurname = ownerSurname;
        this.answerStatus = answerStatus;
    }

    public String getSpot() {
        return spot;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOwnerSurname() {
        return ownerSurname;
    }

    public Instant getCreation() {
        return scale.created;
    }

    /**
     * Compares by id, so it stays true for a different object that describes the same selected
     * scale.
     */
    public boolean isSelected() {
        FilledScaleEntity scale = ScaleSelectionUseCase.getSelected();
        if(scale == null)
            return false;
        return scale.id.equals(this.scale.id);
    }

    public void select() {
        ScaleSelectionUseCase.setSelected(scale);
    }

    public State getState(){
        return scale.closed ? State.Closed : State.Open;
    }

    public AnswerStatus getAnswerStatus() {
        return answerStatus;
    }

    public enum State{
        Open,
        Closed
    }
}

/*
 * Reads and creates filled scales around the current selection. retrieve returns the details of
 * the scale selected in ScaleSelectionUseCase, and createScale saves a new open scale after
 * closing the open ones it replaces.
 */
package it.galnolix.android.lib.scales.model;

import it.galnolix.android.lib.scales.ScaleContext;
import it.galnolix.android.lib.scales.data.FilledScaleEntity;

import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

public class SelectedFilledScaleRetriever {

    private SelectedFilledScaleRetriever(){

    }

    public static SelectedFilledScaleRetriever create() {
        return new SelectedFilledScaleRetriever();
    }

    public FilledScaleDetails retrieve(){
        FilledScaleEntity filledScaleEntity = ScaleSelectionUseCase.getSelected();
        // With nothing selected it returns empty details instead of null.
        if(filledScaleEntity == null)
            return new FilledScaleDetails(new ArrayList<>(), null, true);

        return FilledScaleDetailsRetriever.of(filledScaleEntity.id).retrieve();
    }

    public void createScale(String definitionId, String personId){
        this.createScale(definitionId, personId, null);
    }

    public void createScale(String definitionId, String personId, String spotId){
        // Close the open scales of the same person and spot before creating the new one
        ScaleContext.scaleGateway.getFilledScalesForDef(definitionId, personId).stream()
                .filter(x -> Objects.equals(x.spotId, spotId))
                .filter(x -> !x.closed)
                .forEach(x -> ScaleContext.scaleGateway.closeFilledScale(x.id));

        // Closing happens before saving, so the close step cannot catch the new scale. Null spot
        // ids match each other, so a creation without a spot closes only scales without a spot.
        // New scales get a random UUID id, the time from ScaleContext.timer, and start open.
        FilledScaleEntity filledScaleEntity = new FilledScaleEntity();
        filledScaleEntity.id = UUID.randomUUID().toString();
        filledScaleEntity.defId = definitionId;
        filledScaleEntity.personId = personId;
        filledScaleEntity.created = ScaleContext.timer.getCurrentInstant();
        filledScaleEntity.closed = false;
        filledScaleEntity.spotId = spotId;
        ScaleContext.scaleGateway.saveFilledScale(filledScaleEntity);
    }
}

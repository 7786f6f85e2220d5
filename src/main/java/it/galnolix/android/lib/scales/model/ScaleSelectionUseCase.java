/*
 * Tracks the selected filled scale in static state and builds the list models used to choose one.
 * setSelected stores the entity, derives a SelectedScale summary from it and the selected
 * definition, then raises the selection listeners with the entity.
 * getSelectableScalesForSelectedScaleDef loads every filled scale of the selected definition and
 * asks ScaleUseCase for each one's details. It then turns each into a SelectableScale that carries
 * the owner, spot, indexes and answer status.
 */
package it.galnolix.android.lib.scales.model;

import it.galnolix.android.lib.scales.Listenable;
import it.galnolix.android.lib.scales.ListenerHandler;
import it.galnolix.android.lib.scales.ScaleContext;
import it.galnolix.android.lib.scales.data.FilledScaleEntity;
import it.galnolix.android.lib.scales.data.IndexEntity;
import it.galnolix.android.lib.scales.data.PersonEntity;
import it.galnolix.android.lib.scales.data.ScaleDefinitionEntity;
import it.galnolix.android.lib.scales.entries.AnswerStatus;
import it.galnolix.android.lib.scales.entries.LogVisitor;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ScaleSelectionUseCase {
    private static ListenerHandler<ScaleSelectedListener> selectionListener;
    private static FilledScaleEntity selectedScale;
    /**
     * Summary derived from selectedScale and kept in step with it by setSelected.
     */
    private static SelectedScale scale;

    static {
        selectionListener = new ListenerHandler<>();
    }

    public ScaleSelectionUseCase() {
    }

    public Listenable<ScaleSelectedListener> selectionEvent(){
        return selectionListener;
    }

    static  FilledScaleEntity getSelected(){
        return selectedScale;
    }

    static void setSelected(FilledScaleEntity filledScale){
        ScaleContext.logger.logInfo("Selected scale: " + filledScale);
        selectedScale = filledScale;
        // The summary is built before listeners run, so a listener that calls getSelectedScale
        // sees the new value.
        scale = makeSelectedScale(filledScale);
        selectionListener.raiseAll(x -> x.onScaleSelected(filledScale));
    }

    public SelectedScale getSelectedScale() {
        return scale;
    }

    /**
     * Takes the name and description from the currently selected definition, not from the scale,
     * so a definition must be selected before a non-null scale is selected. Null input gives null,
     * which is how resetAllSelections clears the summary.
     */
    private static SelectedScale makeSelectedScale(FilledScaleEntity filledScale) {
        if(filledScale == null)
            return null;

        SelectedScale result = new SelectedScale();
        ScaleDefinitionEntity scaleDef = ScaleDefinitionSelectionUseCase.getSelected();
        result.name = scaleDef.name;
        result.description = scaleDef.description;

        PersonEntity owner = ScaleContext.scaleGateway.getPerson(filledScale.personId);
        result.ownerName = owner.name;
        result.ownerSurname = owner.surname;

        return result;
    }

    public List<SelectableScale>
    getSelectableScalesForSelectedScaleDef(){
        ScaleDefinitionEntity scaleDef = ScaleDefinitionSelectionUseCase.getSelected();
        // With no selected definition it returns a new empty list rather than null.
        if(scaleDef == null)
            return new ArrayList<>();
        return getSelectableScalesForDef(scaleDef.id);
    }

    private List<SelectableScale> getSelectableScalesForDef(String scaleDefId) {
        List<FilledScaleEntity> filledScales = ScaleContext.scaleGateway.getFilledScalesForDef(scaleDefId);
        List<SelectableScale> result = new ArrayList<>();
        ScaleUseCase scaleUseCase = new ScaleUseCase();
        for (FilledScaleEntity scale : filledScales) {
            FilledScaleDetails filledScaleDetails = scaleUseCase.getFilledScaleDetails(scale.id);
            // Each scale's details are passed through a LogVisitor and logged before conversion.
            LogVisitor visitor = new LogVisitor();
            visitor.accept(filledScaleDetails);
            visitor.doLog();
            SelectableScale model = entityToModel(scale
                    , filledScaleDetails.getCurrentPoints()
                    , filledScaleDetails.getAnswerStatus()
            );
            result.add(model);
        }
        return result;
    }

    private SelectableScale entityToModel(FilledScaleEntity scale, Float currentPoints, AnswerStatus answerStatus) {
        PersonEntity owner = ScaleContext.scaleGateway.getPerson(scale.personId);
        List<Index> indexes = ScaleContext.scaleGateway.getIndexesForScale(scale.id)
                .stream()
                .map(this::entityToModel)
                .collect(Collectors.toList());
        // When points are present, an extra "Esito" index is appended after the stored ones, with
        // at most two decimals: 7.0 becomes "7" and 3.456 becomes "3.46".
        if(currentPoints != null){
            DecimalFormat df = new DecimalFormat("0.##");
            indexes.add(new Index("Esito", df.format(currentPoints)));
        }
        // Scales without a spot id keep a null spot, which the filter then skips.
        String spot =
                scale.spotId != null ?
                        ScaleContext.scaleGateway.getSpot(scale.spotId).description
                        : null;

        return new SelectableScale(
                scale, spot,
                indexes,
                owner.name, owner.surname, answerStatus);
    }

    private Index entityToModel(IndexEntity indexEntity) {
        return new Index(indexEntity.description, indexEntity.value);
    }

    public interface ScaleSelectedListener{
        void onScaleSelected(FilledScaleEntity scaleEntity);
    }
}

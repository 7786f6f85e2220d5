/*
 * Central entry point for creating, reading and deleting filled scales. It also owns the creation,
 * selection and data-changed listener lists, which are static and so shared across instances.
 * Creation goes through SelectedFilledScaleRetriever and then notifies the creation listeners,
 * while detail reads go through FilledScaleDetailsRetriever. The ForSelectedDef variants take the
 * definition from ScaleDefinitionSelectionUseCase and refuse to run when none is selected.
 * Deletion removes the answers and the scale, reopens another scale of the same person and spot,
 * then raises dataChanged.
 */
package it.galnolix.android.lib.scales.model;

import it.galnolix.android.lib.scales.Listenable;
import it.galnolix.android.lib.scales.ListenerHandler;
import it.galnolix.android.lib.scales.ScaleContext;
import it.galnolix.android.lib.scales.data.FilledScaleEntity;
import it.galnolix.android.lib.scales.data.ScaleGivenAnswerEntity;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

public class ScaleUseCase {
    private static ListenerHandler<ScaleCreationListener> creationListeners
            = new ListenerHandler<>();
    private static ListenerHandler<ScaleSelectionListener> selectionListener
            = new ListenerHandler<>();
    private static ListenerHandler<DataChanged> dataChanged = new ListenerHandler<>();

    static void raiseSelectionListener(FilledScaleDetails details){
        selectionListener.raiseAll(x -> x.selectionChanged(details));
    }

    public Listenable<DataChanged> dataChangedEvent(){
        return dataChanged;
    }

    /**
     * Also clears the listeners of ScaleSelectionUseCase, so one call empties every listener list
     * held by this class and that one.
     */
    static void clearListeners(){
        dataChanged.clear();
        creationListeners.clear();
        selectionListener.clear();
        ScaleSelectionUseCase scaleSelection = new ScaleSelectionUseCase();
        scaleSelection.selectionEvent().clear();
    }

    public ScaleUseCase() {
    }

    /**
     * Clears the scale, the definition and the selected question; the first two raise their
     * selection listeners with the null values.
     */
    public static void resetAllSelections() {
        ScaleSelectionUseCase.setSelected(null);
        ScaleDefinitionSelectionUseCase.setSelected(null);
        FilledScaleDetailsRetriever.setSelectedQuestion(null);
    }

    public FilledScaleDetails getFilledScaleDetails(String scaleId) {
        return FilledScaleDetailsRetriever.of(scaleId).retrieve();
    }

    public void createScale(String scaleDefId, String personId){
        SelectedFilledScaleRetriever.create().createScale(scaleDefId, personId);
        creationListeners.raiseAll(ScaleCreationListener::scaleCreated);
    }

    public void createScale(String scaleDefId, String personId, String spotId){
        SelectedFilledScaleRetriever.create().createScale(scaleDefId, personId, spotId);
        creationListeners.raiseAll(ScaleCreationListener::scaleCreated);
    }

    public FilledScaleDetails getSelectedFilledScale() {
        return SelectedFilledScaleRetriever.create().retrieve();
    }

    public void addScaleSelectionListener(ScaleSelectionListener callback){
        selectionListener.add(callback);
    }

    public void removeScaleSelectionListener(ScaleSelectionListener callback){
        selectionListener.remove(callback);
    }

    public void addScaleCreationListener(ScaleCreationListener callback){
        creationListeners.add(callback);
    }

    public void removeScaleCreationListener(ScaleCreationListener callback){
        creationListeners.remove(callback);
    }

    /**
     * Throws NoScaleDefinitionSelected when no definition is selected; otherwise it behaves like
     * createScale with the selected definition's id.
     */
    public void createScaleForSelectedDef(String personId){
        if(!canCreateScaleForSelectedDef())
            throw new NoScaleDefinitionSelected();
        createScale(ScaleDefinitionSelectionUseCase.getSelected().id, personId);
    }

    public void createScaleForSelectedDef(String personId, String spotId){
        if(!canCreateScaleForSelectedDef())
            throw new NoScaleDefinitionSelected();
        ScaleUseCase.this.createScale(ScaleDefinitionSelectionUseCase.getSelected().id, personId, spotId);
    }

    public boolean canCreateScaleForSelectedDef() {
        return ScaleDefinitionSelectionUseCase.getSelected() != null;
    }

    public void notifyDataChanged(){
        dataChanged.raiseAll(DataChanged::dataChanged);
    }

    /**
     * The entity is read before deletion so that its definition, person and spot are still
     * available for the reopen step. Answers are deleted one by one before the scale itself.
     */
    public void delete(String scaleId) {
        FilledScaleEntity filledScale = ScaleContext.scaleGateway.getFilledScale(scaleId);
        List<ScaleGivenAnswerEntity> lst = ScaleContext.scaleGateway.getGivenAnswersForScale(filledScale.id);
        for (ScaleGivenAnswerEntity ans : lst) {
            ScaleContext.scaleGateway.deleteGivenAnswer(ans.id);
        }
        ScaleContext.scaleGateway.deleteScale(scaleId);

        // Reopen the first remaining scale, ordered by date, for the same person and spot
        List<FilledScaleEntity> filledScales = ScaleContext.scaleGateway.getFilledScalesForDef(filledScale.defId, filledScale.personId);
        Collections.sort(filledScales, ScaleComparators.byDate());
        // Spot ids are compared with Objects.equals, so a scale without a spot only reopens
        // another scale without a spot. If no scale remains, nothing is reopened, but listeners
        // are still notified.
        Optional<FilledScaleEntity> last = filledScales.stream()
                .filter(x -> Objects.equals(filledScale.spotId, x.spotId))
                .findFirst();
        last.ifPresent(ScaleContext.scaleGateway::reopenScale);

        this.notifyDataChanged();
    }


    public interface ScaleCreationListener {
        void scaleCreated();
    }

    public interface ScaleSelectionListener {
        void selectionChanged(FilledScaleDetails filledScale);
    }

    public interface DataChanged{
        void dataChanged();
    }

    /**
     * A non-static inner class, so it can only be created from an instance of ScaleUseCase.
     */
    public class NoScaleDefinitionSelected extends RuntimeException {
    }
}

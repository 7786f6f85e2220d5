/*
 * Runs the multi-step selection that creates a new filled scale for the selected definition. A
 * factory binds a launcher, either activity-based or a dialog on a fragment manager, and makes
 * endScaleCreation its completion callback; beginScaleCreation must be called after that, and
 * after a definition has been selected. The first step picks a guest. A second step, which picks
 * one of that guest's spots, is added only when the definition supports spots. On success,
 * creation is queued on a background thread and passed to ScaleUseCase, and both steps' data
 * providers share one spot list loaded per instance.
 */
package it.galnolix.android.lib.scales.model;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentManager;

import it.galnolix.android.lib.scales.OnBackgroundThread;
import it.galnolix.android.lib.scales.ScaleContext;
import it.galnolix.android.lib.scales.data.PersonEntity;
import it.galnolix.android.lib.scales.data.ScaleDefinitionEntity;
import it.galnolix.android.lib.stepselector.DataProvider;
import it.galnolix.android.lib.stepselector.Selection;
import it.galnolix.android.lib.stepselector.Step;
import it.galnolix.android.lib.stepselector.StepSelector;
import it.galnolix.android.lib.stepselector.StepSelectorResult;
import it.galnolix.android.lib.stepselector.adapters.BasicTextAdapter;
import it.galnolix.android.lib.stepselector.launchers.DialogStepSelectorLauncher;
import it.galnolix.android.lib.stepselector.launchers.ILauncher;
import it.galnolix.android.lib.stepselector.launchers.StepSelectorLauncher;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class ScaleCreationUseCase {

    private ILauncher launcher;
    /**
     * Cached spot list, null until getSpots first loads it; it is not refreshed for the life of
     * this instance.
     */
    private List<SpotEntity> spots;

    public static ScaleCreationUseCase create(ComponentActivity activity){
        ScaleCreationUseCase result = new ScaleCreationUseCase();
        result.launcher = new StepSelectorLauncher(activity, result::endScaleCreation);
        return result;
    }

    public static ScaleCreationUseCase create(FragmentManager fragmentManager){
        ScaleCreationUseCase result = new ScaleCreationUseCase();
        result.launcher = new DialogStepSelectorLauncher(fragmentManager, result::endScaleCreation);
        return result;
    }

    /**
     * Reads the selected definition at call time, so a null selection fails here before any step
     * is shown. The spot step is appended after the guest step so that its data provider can read
     * the guest from step 0.
     */
    public void beginScaleCreation(){
        ScaleDefinitionEntity scaleDef = ScaleDefinitionSelectionUseCase.getSelected();
        boolean supportSpot = scaleDef.supportSpot;
        StepSelector.StepSelectorBuilder stepSelectorBuilder = StepSelector.newFor(createGuestStep());
        if(supportSpot){
            stepSelectorBuilder = stepSelectorBuilder.and(createSpotStep());
        }
        stepSelectorBuilder.launch(launcher);
    }

    /**
     * Cancelled or failed selections create nothing. The step count picks the overload: with 2
     * steps a spot was chosen at index 1, and with 1 step only a guest was chosen.
     */
    private void endScaleCreation(StepSelectorResult value) {
        if(value.getResult() != StepSelectorResult.Result.Success)
            return;
        // Creation work is handed to OnBackgroundThread.executeInQueue, so the gateway writes and
        // creation listeners run in that queue rather than inside this callback.
        OnBackgroundThread.executeInQueue(() -> {
            PersonEntity selectedGuest = value.getFirstResultForStep(0);
            int numStep = value.getStepNumber();
            if(numStep > 1){
                SpotEntity selectedSpot = value.getFirstResultForStep(1);
                new ScaleUseCase().createScaleForSelectedDef(selectedGuest.id, selectedSpot.id);
            } else {
                new ScaleUseCase().createScaleForSelectedDef(selectedGuest.id);
            }
        });



    }


    private Step createGuestStep() {
        return Step.<PersonEntity>newStep()
                .withData(new GuestDataProvider())
                .withTitle(ScaleContext.resources.getGuestSelectionTitle())
                .withIcon(ScaleContext.resources.getGuestSelectionIcon())
                .withAdapter(new BasicTextAdapter<>(ScaleCreationUseCase::getText, (PersonEntity item) -> item.id))
                .build();
    }

    private Step createSpotStep() {
        return Step.<SpotEntity>newStep()
                .withData(new SpotDataProvider())
                .withTitle(ScaleContext.resources.getSpotSelectionTitle())
                .withIcon(ScaleContext.resources.getSpotSelectionIcon())
                .withAdapter(new BasicTextAdapter<>(ScaleCreationUseCase::getText, (SpotEntity item) -> item.id))
                .build();
    }

    /**
     * Builds "surname name", e.g. surname "Rossi" and name "Anna" give "Rossi Anna". When one part
     * is null only the other is returned, and when both are null the result is null.
     */
    private static String getText(PersonEntity value) {
        if(value.name == null)
            return value.surname;
        if(value.surname == null)
            return value.name;
        return value.surname + " " + value.name;
    }

    private static String getText(SpotEntity value) {
        return value.description;
    }


    private List<SpotEntity> getSpots(){
        if(spots == null)
            spots = ScaleContext.scaleGateway.getSpots();
        return spots;
    }


    /**
     * Lists only the spots whose personId equals the guest chosen in step 0, so it depends on the
     * guest step coming first.
     */
    private class SpotDataProvider implements DataProvider<SpotEntity>{
        @Override
        public List<SpotEntity> getData(Selection stepSelectionState) {
            PersonEntity person = stepSelectionState.getFirstResultForStep(0);
            return getSpots().stream()
                    .filter(x -> x.personId.equals(person.id))
                    .collect(Collectors.toList());
        }
    }

    /**
     * Supplies the candidates for step 0 from the gateway. The filter below uses the same cached
     * spot list as SpotDataProvider, so every guest kept has at least one spot to pick in the next
     * step.
     */
    private class GuestDataProvider implements DataProvider<PersonEntity>{

        @Override
        public List<PersonEntity> getData(Selection stepSelectionState) {
            List<PersonEntity> persons = ScaleContext.scaleGateway.getPersonForScaleCreation();
            ScaleDefinitionEntity selected = ScaleDefinitionSelectionUseCase.getSelected();
            if(selected.supportSpot){
                // Only persons that own at least one spot can be chosen
                Set<String> personIds = getSpots().stream()
                        .map(x -> x.personId)
                        .collect(Collectors.toSet());
                persons = persons.stream()
                        .filter(x -> personIds.contains(x.id))
                        .collect(Collectors.toList());
            }
            return persons;
        }
    }

}

/*
 * Shows the step selector as a dialog fragment and hands the steps over through a shared static
 * map rather than fragment arguments. Each launch makes a random key, gives it and the result
 * listener to a new fragment, and stores the steps in StepSelectorViewLogic.stepRepository under
 * that key before showing the dialog.
 */
package it.galnolix.android.lib.stepselector.launchers;

import androidx.fragment.app.FragmentManager;

import it.galnolix.android.lib.stepselector.Step;
import it.galnolix.android.lib.stepselector.StepSelectorDialogFragment;
import it.galnolix.android.lib.stepselector.StepSelectorViewLogic;

import java.util.List;
import java.util.UUID;

public class DialogStepSelectorLauncher extends ILauncher {

    private StepSelectorDialogFragment.Listeners.OnResult listener;
    private FragmentManager manager;

    public DialogStepSelectorLauncher(FragmentManager manager,
                                      StepSelectorDialogFragment.Listeners.OnResult listener) {
        this.manager = manager;
        this.listener = listener;
    }

    /**
     * Launch the step selector dialog.
     *
     * @param steps Steps to be handled by the step selector
     */
    @Override
    public void launch(List<Step> steps) {
        StepSelectorDialogFragment  fragment = new StepSelectorDialogFragment();
        String resultKey = UUID.randomUUID().toString();
        fragment.setResultKey(resultKey);
        fragment.setOnResult(this.listener);
        // The steps are put under the fresh key before show, so the entry exists by the time the
        // fragment is shown.
        StepSelectorViewLogic.stepRepository.put(resultKey, steps);
        fragment.show(this.manager, "dialogStepSelector");
    }
}

/*
 * Starts the step selector activity through an ActivityResultLauncher built from
 * StepSelectorContract. The parsed StepSelectorResult goes to the callback given to the
 * constructor.
 */
package it.galnolix.android.lib.stepselector.launchers;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import it.galnolix.android.lib.stepselector.Step;
import it.galnolix.android.lib.stepselector.StepSelectorResult;

import java.util.List;

public class StepSelectorLauncher extends ILauncher {

    private ActivityResultLauncher<List<Step>> launcher;

    public StepSelectorLauncher(ComponentActivity activity, ActivityResultCallback<StepSelectorResult> callback) {
        // AndroidX needs this registration before the activity is started, so build this launcher
        // while the activity is being created.
        launcher = activity.registerForActivityResult(new StepSelectorContract(), callback);
    }

    /**
     * Launch the step selector activity.
     *
     * @param steps Steps to be handled by the step selector
     */
    @Override
    public void launch(List<Step> steps) {
        launcher.launch(steps);
    }
}

/*
 * Adapts the step selector activity to the AndroidX activity-result API. createIntent passes the
 * steps through StepSelectorViewLogic.stepRepository under a random key, and only that key goes
 * into the intent. parseResult reads the result through StepSelectorViewLogic only on RESULT_OK
 * and reports a cancellation for any other code.
 */
package it.galnolix.android.lib.stepselector.launchers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.galnolix.android.lib.stepselector.Step;
import it.galnolix.android.lib.stepselector.StepSelectorActivity;
import it.galnolix.android.lib.stepselector.StepSelectorResult;
import it.galnolix.android.lib.stepselector.StepSelectorViewLogic;

import java.util.List;
import java.util.UUID;

class StepSelectorContract extends ActivityResultContract<List<Step>, StepSelectorResult> {

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, List<Step> input) {
        Intent intent = new Intent();
        intent.setClass(context, StepSelectorActivity.class);
        // A random UUID per launch keeps two launches from sharing a repository entry.
        String resultKey = UUID.randomUUID().toString();
        intent.putExtra(StepSelectorViewLogic.RESULT_KEY, resultKey);
        StepSelectorViewLogic.stepRepository.put(resultKey, input);
        return intent;
    }

    @Override
    public StepSelectorResult parseResult(int resultCode, @Nullable Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            return StepSelectorViewLogic.pickResult(intent);
        }
        return StepSelectorResult.makeCancelled();
    }
}

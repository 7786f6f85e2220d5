/*
 * Hosts the step selection in a full-screen activity. onCreate inflates the layout, builds a
 * StepSelectorViewLogic whose abstract hooks delegate back to this activity, and starts it on the
 * root view. The result key comes from the launching intent's extra. On completion the result is
 * stored in the static results map under that key, and only the key travels back in the result
 * intent, so the caller has to look the result up there. Back presses go to the logic instead of
 * the default handling.
 */
package it.galnolix.android.lib.stepselector;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.ComponentActivity;

public class StepSelectorActivity extends ComponentActivity {


    private StepSelectorViewLogic logic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.default_step_selector_activity);

        // Must be assigned before finishSelectionActivity runs, since that method reads the key
        // through this logic.
        logic = new StepSelectorViewLogic(this) {
            @Override
            protected String getResultKey() {
                return StepSelectorActivity.this.getResultKey();
            }

            @Override
            protected void closeWithResult(StepSelectorResult result) {
                finishSelectionActivity(result);
            }

            @Override
            protected boolean dispatchTouchEvent(MotionEvent event) {
                return StepSelectorActivity.this.dispatchTouchEvent(event);
            }

            @Override
            protected View getCurrentFocus() {
                return StepSelectorActivity.this.getCurrentFocus();
            }
        };

        View v = findViewById(R.id.step_selector_root);
        logic.onCreate(v);
    }

    private String getResultKey() {
        return getIntent().getStringExtra(StepSelectorViewLogic.RESULT_KEY);
    }

    private void finishSelectionActivity(StepSelectorResult result) {
        // Goes through the logic, which delegates back to getResultKey and so to the intent extra.
        String key = this.logic.getResultKey();
        StepSelectorViewLogic.results.put(key, result);

        Intent intent = new Intent();
        intent.putExtra(StepSelectorViewLogic.RESULT_KEY, key);

        // RESULT_OK is set whatever the stored result holds; the caller reads success or
        // cancellation from StepSelectorResult.
        setResult(RESULT_OK, intent);

        finish();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity closes only if the logic decides to.
        logic.onBackPressed();
    }
}

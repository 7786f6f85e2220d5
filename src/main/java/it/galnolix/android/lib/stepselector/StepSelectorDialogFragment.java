/*
 * Shows the step selection inside an AlertDialog and reports the result through a callback instead
 * of an activity result. onCreateDialog inflates the layout and builds a StepSelectorViewLogic
 * bound to this fragment, whose key hook returns the key set by setResultKey. On completion the
 * result is put into the shared results map under that key, picked back out and passed to the
 * OnResult listener before the dialog is dismissed. The listener is called directly, so
 * setOnResult has to be called before a selection can finish. Cancelling the dialog is routed to
 * the logic like a back press.
 */
package it.galnolix.android.lib.stepselector;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class StepSelectorDialogFragment extends DialogFragment {

    public static class Listeners {
        public interface OnResult {
            void onResult(StepSelectorResult result);
        }
    }

    private StepSelectorViewLogic logic;

    private Listeners.OnResult onResult;

    private String resultKey;

    private Button positiveButton;
    private Button negativeButton;

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart has shown the dialog; getDialog can be null, and when it is
        // not, both dialog buttons are kept in fields and start disabled.
        AlertDialog d = (AlertDialog) getDialog();
        if (d != null) {
            positiveButton = d.getButton(Dialog.BUTTON_POSITIVE);
            positiveButton.setEnabled(false);
            negativeButton = d.getButton(Dialog.BUTTON_NEGATIVE);
            negativeButton.setEnabled(false);
        }
    }

    public void setOnResult(Listeners.OnResult onResult) {
        this.onResult = onResult;
    }

    public String getResultKey() {
        return resultKey;
    }

    public void setResultKey(String key) {
        this.resultKey = key;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = requireActivity().getLayoutInflater().inflate(R.layout.default_step_selector_dialog, null);
        builder.setView(v);

        logic = new StepSelectorViewLogic(getContext()) {
            @Override
            protected String getResultKey() {
                return StepSelectorDialogFragment.this.getResultKey();
            }

            @Override
            protected void closeWithResult(StepSelectorResult result) {
                // Read through the logic, which delegates to this fragment's resultKey field.
                String key = logic.getResultKey();
                StepSelectorViewLogic.results.put(key, result);
                // Goes through the shared static map the same way the activity path does, then
                // hands the picked entry to the listener.
                StepSelectorResult r = StepSelectorViewLogic.pickResult(key);
                onResult.onResult(r);

                // Dismissed only after the listener has run.
                dismiss();
            }

            @Override
            protected boolean dispatchTouchEvent(MotionEvent event) {
                // Touch dispatch and focus lookup use the host activity, so the fragment must
                // still be attached, since getActivity returns null once it is detached.
                return StepSelectorDialogFragment.this.getActivity().dispatchTouchEvent(event);
            }

            @Override
            protected View getCurrentFocus() {
                return StepSelectorDialogFragment.this.getActivity().getCurrentFocus();
            }
        };
        this.logic.onCreate(v);

        return builder.create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // super.onCancel is not called; cancellation is passed to the logic as a back press.
        logic.onBackPressed();
    }
}

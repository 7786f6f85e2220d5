/*
 * Outcome of a selection run: either Cancelled, or Success with a Selection holding the data
 * chosen at each step. Only makeSuccess creates a Selection, so the step accessors apply to
 * successful results only.
 */
package it.galnolix.android.lib.stepselector;

import java.util.List;

public class StepSelectorResult {

    public int getStepNumber() {
        return this.selection.getStepNumber();
    }

    public Result getResult() {
        return result;
    }

    public enum Result {
        Cancelled,
        Success
    }

    private Result result;
    private Selection selection;

    private StepSelectorResult() {
    }

    public static StepSelectorResult makeCancelled() {
        StepSelectorResult result = new StepSelectorResult();
        result.result = Result.Cancelled;

        return result;
    }

    /**
     * Package-private, so only code in this package can produce a successful result.
     */
    static StepSelectorResult makeSuccess(List<List<Object>> selectedData) {
        StepSelectorResult result = new StepSelectorResult();
        result.result = Result.Success;
        result.selection = new Selection(selectedData);

        return result;
    }

    public <TData> List<TData> getDataForStep(int step) {
        return selection.getDataForStep(step);
    }

    public <TData> TData getFirstResultForStep(int step) {
        return selection.getFirstResultForStep(step);
    }
}

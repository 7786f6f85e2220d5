/*
 * Holds the chosen items as one list per step and reads them back with an unchecked cast to
 * whatever element type the caller asks for, so a wrong type only fails when an element is used.
 */
package it.galnolix.android.lib.stepselector;

import java.util.List;

public class Selection {

    private List<List<Object>> selectedData;

    public Selection(List<List<Object>> selectedData) {
        this.selectedData = selectedData;
    }

    public int getStepNumber() {
        return selectedData.size();
    }

    @SuppressWarnings("unchecked")
    public <TData> List<TData> getDataForStep(int step) {
        return (List<TData>) selectedData.get(step);
    }

    public <TData> TData getFirstResultForStep(int step) {
        List<TData> dataAtStep = getDataForStep(step);
        // An empty step yields null instead of throwing.
        if (dataAtStep.size() > 0)
            return dataAtStep.get(0);
        else
            return null;
    }
}

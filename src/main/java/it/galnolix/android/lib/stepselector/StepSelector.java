/*
 * Collects steps in call order, starting with the one passed to newFor, and hands the whole list
 * to a launcher that decides how to show them.
 */
package it.galnolix.android.lib.stepselector;

import it.galnolix.android.lib.stepselector.launchers.ILauncher;

import java.util.ArrayList;
import java.util.List;

public class StepSelector {
    public static StepSelectorBuilder newFor(Step step) {
        List<Step> steps = new ArrayList<>();
        steps.add(step);

        return new StepSelectorBuilder(steps);
    }

    public static class StepSelectorBuilder {

        private List<Step> steps;

        private StepSelectorBuilder(List<Step> steps) {
            this.steps = steps;
        }

        public StepSelectorBuilder and(Step step) {
            steps.add(step);
            return this;
        }

        /**
         * Passes the builder's own list object, so steps added with and() after launch end up in
         * that same list.
         */
        public void launch(ILauncher launcher) {
            launcher.launch(steps);
        }
    }
}

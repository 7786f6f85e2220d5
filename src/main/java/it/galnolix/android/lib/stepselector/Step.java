/*
 * Describes one screen of a multi-step selection: where its items come from, how many may be
 * picked, whether it advances on its own, and its title, icon, divider, adapter and validator. A
 * Step can only be made through a two-stage builder. newStep returns a builder whose single
 * method, withData, stores the data provider, applies defaults and hands back a second builder.
 * The second builder's setters write straight into that same Step instance until build returns it.
 * Because build hands out the shared instance, builder calls made after build still change the
 * built step.
 */
package it.galnolix.android.lib.stepselector;

import it.galnolix.android.lib.stepselector.adapters.StepSelectorViewHolder;
import it.galnolix.android.lib.stepselector.validators.NoValidation;

public class Step {

    static int NoDivider = -1;
    static int DefaultDivider = 0;

    private boolean autoAdvance;
    private boolean skipSingleSelection;
    private StepSelectorValidator validator;
    /**
     * Both limits start at zero here, but withData overwrites them with 1 and 1, so a freshly
     * built step allows exactly one selection unless changed.
     */
    private int minSelections = 0;
    private int maxSelections = 0;
    private String title;
    private String description;
    private int iconId;
    private StepSelectorListAdapter adapter;
    private DataProvider dataProvider;
    /**
     * NoDivider means to not have a divider between items,
     * DefaultDivider means that the StepSelector will put the default divider between items,
     * any other number represents a resource id of a drawable to use as a divider between items
     */
    private int divider;

    /**
     * Private so a Step can only come from newStep and its builders.
     */
    private Step() {

    }

    public boolean shouldAutoAdvance() {
        return autoAdvance;
    }

    public boolean shouldSkipSingleSelection() {
        return skipSingleSelection;
    }

    public StepSelectorValidator getValidator() {
        return validator;
    }

    public int getMinSelections() {
        return minSelections;
    }

    public int getMaxSelections() {
        return maxSelections;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public StepSelectorListAdapter getAdapter() {
        return adapter;
    }

    public int getIconId() {
        return iconId;
    }

    public DataProvider getDataProvider() {
        return dataProvider;
    }

    public int getDivider() {
        return divider;
    }

    /**
     * The type parameter only ties the builders to one item type for the data provider, validator
     * and adapter; Step itself stores them as raw types.
     */
    public static <TData> NewStepBuilder<TData> newStep() {
        return new NewStepBuilder<>(new Step());
    }

    public static class NewStepBuilder<TData> {
        private Step step;

        private NewStepBuilder(Step step) {
            this.step = step;
        }

        /**
         * The only way from the first builder to the second, so every built step has a data
         * provider.
         */
        public AdditionalParameteresStepBuilder<TData> withData(DataProvider<TData> dataDataProvider) {
            step.dataProvider = dataDataProvider;

            // Defaults applied before any caller setting: exactly one selection (min 1, max 1), no
            // icon (0), no description (null), a NoValidation validator, the default divider and
            // auto-advance on. Later builder calls override any of these, while the title and
            // adapter stay null and skipSingleSelection stays false unless set.
            return new AdditionalParameteresStepBuilder<TData>(step)
                    .withSelectionLowerLimit(1)
                    .withSelectionUpperLimit(1)
                    .withNoIcon()
                    .withNoDescription()
                    .withNoValidation()
                    .withDefaultDivider()
                    .autoAdvance(true);
        }
    }

    public static class AdditionalParameteresStepBuilder<TData> {

        private Step step;

        /**
         * Wraps an existing Step and edits it in place; a Step passed here directly does not get
         * the defaults that withData applies.
         */
        public AdditionalParameteresStepBuilder(Step step) {
            this.step = step;
        }

        public AdditionalParameteresStepBuilder<TData> withTitle(String title) {
            step.title = title;
            return this;
        }

        public AdditionalParameteresStepBuilder<TData> withNoValidation() {
            step.validator = new NoValidation<>();
            return this;
        }

        /**
         * Replaces the NoValidation default that withData sets.
         */
        public AdditionalParameteresStepBuilder<TData> withValidation(StepSelectorValidator<TData> validation) {
            step.validator = validation;
            return this;
        }

        /**
         * Removes the divider between the items
         */
        public AdditionalParameteresStepBuilder<TData> withoutDivider() {
            step.divider = Step.NoDivider;
            return this;
        }


        /**
         * Set the given resource as the divider between items
         */
        public AdditionalParameteresStepBuilder<TData> withDivider(int dividerResId) {
            step.divider = dividerResId;
            return this;
        }

        /**
         * Put the default divider between items
         */
        public AdditionalParameteresStepBuilder<TData> withDefaultDivider() {
            step.divider = Step.DefaultDivider;
            return this;
        }

        public AdditionalParameteresStepBuilder<TData> withDescription(String description) {
            step.description = description;
            return this;
        }

        public AdditionalParameteresStepBuilder<TData> withNoDescription() {
            step.description = null;
            return this;
        }

        public AdditionalParameteresStepBuilder<TData> withIcon(int iconId) {
            step.iconId = iconId;
            return this;
        }

        public AdditionalParameteresStepBuilder<TData> withNoIcon() {
            // Zero is the value withData uses to mean no icon.
            step.iconId = 0;
            return this;
        }

        public <VH extends StepSelectorViewHolder>
        AdditionalParameteresStepBuilder<TData> withAdapter(StepSelectorListAdapter<TData, VH> adapter) {
            step.adapter = adapter;
            return this;
        }

        /**
         * Defaults to true through withData, so pass false to make the step wait instead of
         * advancing.
         */
        public AdditionalParameteresStepBuilder<TData> autoAdvance(boolean autoAdvance) {
            step.autoAdvance = autoAdvance;
            return this;
        }

        public AdditionalParameteresStepBuilder<TData> withSelectionLowerLimit(int numberOfSelections) {
            step.minSelections = numberOfSelections;
            return this;
        }

        public AdditionalParameteresStepBuilder<TData> withSelectionUpperLimit(int numberOfSelections) {
            step.maxSelections = numberOfSelections;
            return this;
        }

        /**
         * Same effect as withSelectionLowerLimit(0).
         */
        public AdditionalParameteresStepBuilder<TData> withNoSelectionLowerLimit() {
            step.minSelections = 0;
            return this;
        }

        public AdditionalParameteresStepBuilder<TData> withNoSelectionUpperLimit() {
            // Uses Integer.MAX_VALUE as an upper limit that no list size can exceed, rather than a
            // separate unlimited flag.
            step.maxSelections = Integer.MAX_VALUE;
            return this;
        }

        /**
         * Returns the same Step the builder has been editing, not a copy.
         */
        public Step build() {
            return step;
        }

        /**
         * Only turns the flag on; there is no builder method to turn it back off, and it is false
         * by default.
         */
        public AdditionalParameteresStepBuilder<TData> skipSingleSelection() {
            this.step.skipSingleSelection = true;
            return this;
        }
    }
}

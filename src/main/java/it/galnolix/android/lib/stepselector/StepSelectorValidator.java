/*
 * Decides whether a given piece of step data counts as valid.
 */
package it.galnolix.android.lib.stepselector;

public interface StepSelectorValidator<TData> {
    public boolean isValid(TData data);
}

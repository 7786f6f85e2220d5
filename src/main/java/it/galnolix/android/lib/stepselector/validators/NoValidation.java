/*
 * Validator that accepts every value: isValid returns true for any input.
 */
package it.galnolix.android.lib.stepselector.validators;

import it.galnolix.android.lib.stepselector.StepSelectorValidator;

public class NoValidation<TData> implements StepSelectorValidator<TData> {

    @Override
    public boolean isValid(TData data) {
        return true;
    }
}

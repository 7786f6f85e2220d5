/*
 * Unchecked exception that MenuUseCase.getMenuFor throws when it is given a null person.
 */
package it.galnolix.android.lib.meal.usecase;

public class InvalidUser extends RuntimeException {
    public InvalidUser() {
        super();
    }
}

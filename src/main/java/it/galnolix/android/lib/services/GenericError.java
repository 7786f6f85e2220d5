/*
 * Unchecked error with no message; ServiceUseCase throws it after logging the real cause.
 */
package it.galnolix.android.lib.services;

public class GenericError extends RuntimeException {
}

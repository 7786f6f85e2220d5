/*
 * Turns a command's raw data string into its typed parameter object.
 */
package it.galnolix.android.lib.notifications.usecases;

public interface ParamParser<TParams extends ParsedParams> {
    TParams parseParams(String data);
}

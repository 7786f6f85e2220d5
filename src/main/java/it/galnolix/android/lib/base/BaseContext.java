package it.galnolix.android.lib.base;

/**
 * Holds the URL provider used by the library.
 */
public class BaseContext {

    /**
     * Static and unset here, so it must be assigned before anything reads it.
     */
    public static BaseUrls urls;

}

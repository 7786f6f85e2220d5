/*
 * Keeps one process-wide, mutable UrlGateway, null until something assigns it.
 */
package it.galnolix.android.osscart;

public class UrlContext {
    public static UrlGateway urls;
}

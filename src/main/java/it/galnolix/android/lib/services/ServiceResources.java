/*
 * Platform-side colours and texts for the dashboard; AndroidServiceResource reads them from
 * Android resources.
 */
package it.galnolix.android.lib.services;

public interface ServiceResources {

    int getNoServiceColor();
    int getNotDoneServiceColor();
    int getPartiallyDoneServiceColor();
    int getDoneServiceColor();

    String noDashboardServiceText();

    String getDashboardServiceNotAvailableError();

}

/*
 * Supplies icon ids and titles for guest and spot selection, plus owner text.
 */
package it.galnolix.android.lib.scales;

public interface ScaleResources {
    int getGuestSelectionIcon();

    String getGuestSelectionTitle();

    String getOwnerText();

    int getSpotSelectionIcon();

    String getSpotSelectionTitle();
}

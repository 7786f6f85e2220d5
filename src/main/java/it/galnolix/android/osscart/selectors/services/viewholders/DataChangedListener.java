/*
 * Callback raised after user input updates a row's bound model.
 */
package it.galnolix.android.osscart.selectors.services.viewholders;

public interface DataChangedListener {
    void onDataChanged();
}

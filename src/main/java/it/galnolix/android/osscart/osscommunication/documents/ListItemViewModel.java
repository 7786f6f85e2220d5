/*
 * Marker type shared by document and folder rows so one list holds both.
 */
package it.galnolix.android.osscart.osscommunication.documents;

public interface ListItemViewModel {
}

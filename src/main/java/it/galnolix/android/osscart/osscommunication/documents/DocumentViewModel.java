/*
 * Document row data for the list, with a click action each subclass supplies.
 */
package it.galnolix.android.osscart.osscommunication.documents;

public abstract class DocumentViewModel implements ListItemViewModel {
    public String date;
    public String description;
    public String fileName;

    public abstract void click();
}

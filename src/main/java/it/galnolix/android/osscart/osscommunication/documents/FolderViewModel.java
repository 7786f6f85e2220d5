/*
 * Folder header row data: only the folder name shown above its documents.
 */
package it.galnolix.android.osscart.osscommunication.documents;

public class FolderViewModel implements ListItemViewModel {
    public String name;
}

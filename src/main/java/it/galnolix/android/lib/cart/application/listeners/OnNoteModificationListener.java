package it.galnolix.android.lib.cart.application.listeners;

/**
 * Listener to manage note modification relative to services.
 */
@Deprecated
public interface OnNoteModificationListener {

    /**
     * Called with the item id and its new note text.
     */
    void onNoteUpdate(long id, String note);

}

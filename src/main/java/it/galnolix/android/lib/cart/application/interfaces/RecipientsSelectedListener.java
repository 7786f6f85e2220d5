package it.galnolix.android.lib.cart.application.interfaces;

import java.util.Set;

/**
 * Listener to set target selected for comm diary
 */
@Deprecated
public interface RecipientsSelectedListener {

    /**
     * The dialog calls this only with more than one selected id.
     */
    void onRecipientsSelected(Set<Integer> recipients);
}

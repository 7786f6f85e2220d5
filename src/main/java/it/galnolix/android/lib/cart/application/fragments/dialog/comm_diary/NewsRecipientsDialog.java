/*
 * Factory for a RecipientsDialog that gets its selection listener set straight on the new instance
 * rather than through an arguments bundle.
 */
package it.galnolix.android.lib.cart.application.fragments.dialog.comm_diary;

import it.galnolix.android.lib.cart.application.interfaces.RecipientsSelectedListener;

public class NewsRecipientsDialog extends RecipientsDialog {

    public static NewsRecipientsDialog newInstance(RecipientsSelectedListener recipientsSelectedListener) {
        NewsRecipientsDialog newsRecipientsDialog = new NewsRecipientsDialog();
        newsRecipientsDialog.setRecipientsSelectedListener(recipientsSelectedListener);
        return newsRecipientsDialog;
    }

}

/*
 * Serves the recipient list by delegating to a CommunicationRecipientsBuilder that each instance
 * creates and keeps for its lifetime.
 */
package it.galnolix.android.lib.cart;

import it.galnolix.android.lib.cart.application.interfaces.RecipientInterface;
import it.galnolix.android.lib.cart.model.builders.CommunicationRecipientsBuilder;

import java.util.List;

public class DefaultRecipientRepository implements RecipientRepository {

	private CommunicationRecipientsBuilder wrapped = new CommunicationRecipientsBuilder();

	@Override
	public List<RecipientInterface> getAllRecipients() {
		return wrapped.getAllRecipients();
	}
}

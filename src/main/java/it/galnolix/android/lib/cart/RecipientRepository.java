package it.galnolix.android.lib.cart;

import it.galnolix.android.lib.cart.application.interfaces.RecipientInterface;

import java.util.List;

/**
 * Source of recipients. CartContext holds the instance in use.
 */
public interface RecipientRepository {

	/**
	 * @return A list of all the available recipients.
	 */
	List<RecipientInterface> getAllRecipients();

}

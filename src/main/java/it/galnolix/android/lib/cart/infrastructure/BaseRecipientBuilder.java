/*
 * Abstract BaseBuilder whose subclasses must return all recipients as RecipientInterface items.
 */
package it.galnolix.android.lib.cart.infrastructure;

import it.galnolix.android.lib.base.model.builders.BaseBuilder;
import it.galnolix.android.lib.cart.application.interfaces.RecipientInterface;

import java.util.List;

/**
 * Classe base per i builder dei Recipients.
 */
public abstract class BaseRecipientBuilder extends BaseBuilder {
    public abstract List<RecipientInterface> getAllRecipients();
}

/*
 * Event carrying a set of Int values, so no value appears twice.
 */
package it.galnolix.android.lib.cart.application.events.comm_diary

import it.galnolix.android.lib.base.application.events.BaseEvent

class SelectedRecipientsEvent(val selectedRecipients: Set<Int>) : BaseEvent()

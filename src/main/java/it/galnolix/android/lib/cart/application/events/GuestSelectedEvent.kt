/*
 * Event whose only payload is one selected guest's GuestData, read through guestData.
 */
package it.galnolix.android.lib.cart.application.events

import it.galnolix.android.lib.base.application.events.BaseEvent
import it.galnolix.android.lib.cart.model.data.GuestData

class GuestSelectedEvent(val guestData: GuestData) : BaseEvent()

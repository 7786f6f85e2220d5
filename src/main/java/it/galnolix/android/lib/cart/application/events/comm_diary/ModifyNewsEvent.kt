/*
 * Event carrying a CommunicationData; it takes the same payload type as CreateNewsEvent.
 */
package it.galnolix.android.lib.cart.application.events.comm_diary

import it.galnolix.android.lib.base.application.events.BaseEvent
import it.galnolix.android.lib.cart.model.data.CommunicationData

class ModifyNewsEvent(val communicationData: CommunicationData) : BaseEvent()

/*
 * Event carrying a CommunicationData, which may be any subclass, such as NewsData or
 * MaintenancesData.
 */
package it.galnolix.android.lib.cart.application.events.comm_diary

import it.galnolix.android.lib.base.application.events.BaseEvent
import it.galnolix.android.lib.cart.model.data.CommunicationData

class CreateNewsEvent(val communicationData: CommunicationData) : BaseEvent()

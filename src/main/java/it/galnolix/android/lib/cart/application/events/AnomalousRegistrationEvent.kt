/*
 * Declares an event with no payload; its listeners implement one callback,
 * onAnomalousRegistrationEvent.
 */
package it.galnolix.android.lib.cart.application.events

import it.galnolix.android.lib.base.application.events.BaseEvent

class AnomalousRegistrationEvent : BaseEvent() {
    interface AnomalousRegistrationInterface : BaseEventInterface {
        fun onAnomalousRegistrationEvent()
    }
}

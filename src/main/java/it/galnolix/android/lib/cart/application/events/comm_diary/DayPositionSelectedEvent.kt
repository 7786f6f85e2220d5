/*
 * Event carrying a day position as a Long; listeners implementing DaySelectedEventInterface
 * receive it through onDayPositionSelected.
 */
package it.galnolix.android.lib.cart.application.events.comm_diary

import it.galnolix.android.lib.base.application.events.BaseEvent

class DayPositionSelectedEvent(val positionSelectedDay: Long) : BaseEvent() {
    interface DaySelectedEventInterface : BaseEventInterface {
        fun onDayPositionSelected(positionSelectedDay: Long)
    }
}

/*
 * Singleton manager whose one helper wraps a day position in a DayPositionSelectedEvent and hands
 * it to the inherited broadcastNewEvent.
 */
package it.galnolix.android.lib.cart.application.events.comm_diary

import it.galnolix.android.lib.base.application.events.BaseEventBusManager

object DiaryEventBusManager : BaseEventBusManager() {
    @JvmStatic
    fun sendDayPositionSelectedEvent(positionSelectedDay: Long) {
        broadcastNewEvent(DayPositionSelectedEvent(positionSelectedDay))
    }
}

/*
 * Event carrying an Int sort order, meant to be ORDER_ASC (1) or ORDER_DESC (2), although the
 * constructor accepts any Int; listeners receive it through onSortOrderChange.
 */
package it.galnolix.android.lib.cart.application.events.comm_diary

import it.galnolix.android.lib.base.application.events.BaseEvent

class SortOrderSelectedEvent(val order: Int) : BaseEvent() {
    interface SortOrderInterface : BaseEventInterface {
        fun onSortOrderChange(sortOrder: Int)
    }

    companion object {
        const val ORDER_ASC = 1
        const val ORDER_DESC = 2
    }
}

/*
 * Event whose only payload is one NewsData, exposed as newsData.
 */
package it.galnolix.android.lib.cart.application.events.comm_diary

import it.galnolix.android.lib.base.application.events.BaseEvent
import it.galnolix.android.lib.cart.model.data.NewsData

class NewsSetUnreadEvent(val newsData: NewsData) : BaseEvent()

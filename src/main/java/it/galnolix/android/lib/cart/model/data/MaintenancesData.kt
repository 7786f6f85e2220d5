/*
 * Adapts a MaintenanceEntity to CommunicationData. Text, date and recipient strings are read
 * straight from the wrapped entity. Read, sent and newness checks go to the CartUtils singleton,
 * and the unread check uses the active operator's ria from the session manager. entity must be
 * assigned before these reads make sense, since the default is an empty MaintenanceEntity.
 */
package it.galnolix.android.lib.cart.model.data

import it.galnolix.android.lib.auth.service.MultipleRiaOperatorSessionManager
import it.galnolix.android.lib.base.util.LogManager
import it.galnolix.android.lib.cart.infrastructure.greendao.communications.entities.MaintenanceEntity
import it.galnolix.android.lib.cart.utils.CartUtils

class MaintenancesData : CommunicationData() {
    var entity: MaintenanceEntity = MaintenanceEntity()

    /**
     * Checks the entity's unread-recipients string against the active operator's ria. Any
     * IllegalArgumentException from that lookup or check is logged at debug level and reported as
     * false instead of being thrown.
     */
    fun isUnread(): Boolean {
        var isUnread = false
        try {
            isUnread = CartUtils.getInstance().isUnread(entity.recipientsUnread, MultipleRiaOperatorSessionManager.getInstance().activeLoggedOperator.ria)
        } catch (e: IllegalArgumentException) {
            LogManager.getInstance().logEvent("ATTENZIONE: Questo caso può presentarsi quando l'adapter non è stato ancora creato. " +
                    "Capita quando sei in un fragment che ha delle tab, si è visionata solo la prima tab e subito dopo clicki logout.", e, LogManager.LOG_LEVEL_DEBUG)
        }

        return isUnread
    }

    /**
     * Newness depends only on the entity's key, as judged by CartUtils.isNew.
     */
    override fun isNew(): Boolean = CartUtils.getInstance().isNew(entity.key)

    /**
     * A null text in the entity reads as an empty string; the setter writes through to the entity.
     */
    override var textContent: String
        get() = entity.textContent ?: ""
        set(value) {
            entity.textContent = value
        }

    override val date: Long
        get() = entity.date ?: 0

    /**
     * The getter reads the entity directly and can return null. The setter stores into the base
     * property and this backing field, and leaves the entity unchanged.
     */
    public override var recipientsRead: String? = null
        get() = entity.recipientsRead
        set(value) {
            super.recipientsRead = value
            field = value
        }

    /**
     * Same pattern as recipientsRead: reads come from the entity, and writes never reach it.
     */
    public override var recipientsUnread: String? = null
        get() = entity.recipientsUnread
        set(value) {
            super.recipientsUnread = value
            field = value
        }

    /**
     * Passes the entity's raw, possibly null strings to CartUtils.isSend, the unread list first
     * and the read list second.
     */
    fun wasSent(): Boolean =
            CartUtils.getInstance().isSend(entity.recipientsUnread, entity.recipientsRead)

    /**
     * An entity ria of 0 matches every user; otherwise the ria must be equal, so entity ria 5
     * matches belongsToUser(5) only.
     */
    fun belongsToUser(ria: Int): Boolean = entity.ria == 0 || entity.ria == ria
}

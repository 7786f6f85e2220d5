/*
 * Adapts a NewsEntity to CommunicationData, mirroring MaintenancesData. It reads text, date and
 * recipients from the entity and hands the unread, sent and new checks to CartUtils. It differs in
 * two ways: the recipient getters turn null into an empty string, and isUnread lets exceptions
 * propagate.
 */
package it.galnolix.android.lib.cart.model.data

import it.galnolix.android.lib.auth.service.MultipleRiaOperatorSessionManager
import it.galnolix.android.lib.cart.infrastructure.greendao.communications.entities.NewsEntity
import it.galnolix.android.lib.cart.utils.CartUtils

class NewsData : CommunicationData() {
    var entity: NewsEntity = NewsEntity()

    /**
     * Unlike MaintenancesData.isUnread, nothing is caught here, so an IllegalArgumentException
     * from the operator lookup or CartUtils reaches the caller.
     */
    fun isUnread(): Boolean =
            CartUtils.getInstance().isUnread(entity.recipientsUnread, MultipleRiaOperatorSessionManager.getInstance().activeLoggedOperator.ria)

    override fun isNew(): Boolean = CartUtils.getInstance().isNew(entity.key)

    override var textContent: String
        get() = entity.textContent ?: ""
        set(value) {
            entity.textContent = value
        }

    override val date: Long
        get() = entity.date ?: 0

    /**
     * A null in the entity reads as an empty string here, where MaintenancesData returns null. The
     * setter still leaves the entity unchanged.
     */
    public override var recipientsRead: String? = null
        get() = entity.recipientsRead ?: ""
        set(value) {
            super.recipientsRead = value
            field = value
        }

    /**
     * Also turns null into an empty string on read; writes go to the base property and the backing
     * field, not the entity.
     */
    public override var recipientsUnread: String? = null
        get() = entity.recipientsUnread ?: ""
        set(value) {
            super.recipientsUnread = value
            field = value
        }

    /**
     * Passes the raw entity strings, so CartUtils may see null even though the recipient
     * properties above never return null.
     */
    fun wasSent(): Boolean =
            CartUtils.getInstance().isSend(entity.recipientsUnread, entity.recipientsRead)

    /**
     * An entity ria of 0 matches any ria; otherwise the ria must be exactly equal.
     */
    fun belongsToUser(ria: Int): Boolean =
            entity.ria == 0 || entity.ria == ria
}

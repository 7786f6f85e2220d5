/*
 * Serializable base for communications: each subclass shown supplies text, date and a newness
 * check. Each one also overrides the recipient strings.
 */
package it.galnolix.android.lib.cart.model.data

import java.io.Serializable

abstract class CommunicationData : Serializable {
    abstract var textContent: String
    abstract fun isNew(): Boolean
    abstract val date: Long
    protected open var recipientsRead: String? = null
    protected open var recipientsUnread: String? = null
}

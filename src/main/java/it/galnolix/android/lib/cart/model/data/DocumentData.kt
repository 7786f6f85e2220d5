/*
 * Wraps a DocumentEntity, starting with a new empty one, and exposes its date with null read as 0.
 */
package it.galnolix.android.lib.cart.model.data

import it.galnolix.android.lib.cart.infrastructure.greendao.communications.entities.DocumentEntity

class DocumentData {
    companion object {
        const val SYNC_STATUS_REDOWNLOAD_FILE = "S-RF"
    }

    var entity: DocumentEntity = DocumentEntity()

    val date: Long
        get() = entity.date ?: 0
}

package it.galnolix.android.lib.filesmanager.documents

/**
 * A document of the list: its server id, the file name shown as title and the description.
 * Equal documents have equal fields, so a document can be used as a map key.
 */
data class Document(val id: Long, val filename: String?, val description: String?)

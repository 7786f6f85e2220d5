/*
 * Mutable holder; since defaults to null, ana to -1, text fields to empty strings.
 */
package it.galnolix.android.osscart.model.data

class SecurityMeasureData {
    var since: Long? = null
    var ana: Int = -1
    var descr: String? = ""
    var notes: String? = ""
}

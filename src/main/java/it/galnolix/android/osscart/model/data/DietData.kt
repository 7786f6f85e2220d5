/*
 * Mutable holder; since and until default to null, ana to -1, text fields to empty strings.
 */
package it.galnolix.android.osscart.model.data

class DietData {
    var since: Long? = null
    var until: Long? = null
    var ana: Int = -1
    var descr: String? = ""
    var notes: String? = ""
    var referent: String? = ""
}

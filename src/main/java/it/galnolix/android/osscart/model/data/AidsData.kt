/*
 * Plain mutable holder; since defaults to null, atr and ana to -1, text fields to empty strings.
 */
package it.galnolix.android.osscart.model.data

class AidsData {
    var since: Long? = null
    var atr: Int = -1
    var ana: Int = -1
    var code: String? = ""
    var inventoryNumber: String? = ""
    var descr: String? = ""
    var notes: String? = ""
}

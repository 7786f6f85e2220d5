/*
 * Plain mutable holder; since defaults to null, ana to -1, text fields to empty strings.
 */
package it.galnolix.android.osscart.model.data

class AllergiesData {
    var since: Long? = null
    var ana: Int = -1
    var typology: String? = ""
    var substance: String? = ""
    var reactions: String? = ""
    var actions: String? = ""
}

/*
 * Mutable holder for one device record; since is its only nullable field.
 */
package it.galnolix.android.lib.cart.model.data

class IncontinenceDeviceData {
    var ana: Int = -1
    var since: Long? = null
    var descr: String = ""
    var color: String = ""
    var notes: String = ""
}

package it.galnolix.android.lib.cart.model.data

/**
 * Anagrafica di un ospite. Without a guest the numeric fields stay at -1 and the text fields empty.
 */
class GuestData {
    var id: Long = -1
    var ana: Int = -1
    var ric: Int = -1
    var key: String? = ""
    var firstName: String? = ""
    var lastName: String? = ""
    var cf: String? = ""
    var birthday: Long = 0
    var sex: Char = ' '
    var doctorName: String? = ""
    var town: String? = ""
    var bedDescr: String? = ""
    var zone: Int? = null

    val completeName: String
        get() = "${firstName ?: ""} ${lastName ?: ""}".trim()
}

/*
 * Gson-mapped record where ana starts at -1, since starts null and descr starts empty.
 */
package it.galnolix.android.lib.cart.model.data

import com.google.gson.annotations.SerializedName

class SecurityMeasureData {
    @SerializedName("ana")
    var ana: Int = -1

    @SerializedName("dat")
    var since: Long? = null

    @SerializedName("msg")
    var descr: String? = ""
}

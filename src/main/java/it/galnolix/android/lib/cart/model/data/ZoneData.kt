/*
 * Open Gson-mapped zone record. The no-argument constructor leaves id null and cst at -1, so
 * absent keys keep those values.
 */
package it.galnolix.android.lib.cart.model.data

import com.google.gson.annotations.SerializedName

open class ZoneData(
    @SerializedName("id") var id: Long? = null,
    @SerializedName("cst") var cst: Int,
    @SerializedName("des") var descr: String?,
    @SerializedName("col") var color: String?,
    @SerializedName("ass") var code: String?
) {
    constructor() : this(null, -1, "", "", "")
}

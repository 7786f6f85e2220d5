/*
 * Gson-mapped result entry. The no-argument constructor sets both integers to -1 and both strings
 * to empty.
 */
package it.galnolix.android.lib.cart.model.data

import com.google.gson.annotations.SerializedName

class ServiceResultsData(
    @SerializedName("cge") var cge: Int,
    @SerializedName("ats") var ats: Int,
    @SerializedName("cod") var code: String? = "",
    @SerializedName("des") var descr: String? = ""
) {
    constructor() : this(-1, -1, "", "")
}

/*
 * Carries one phone contact entry mapped by Gson from the annotated keys. The class is open, so
 * other types can extend it.
 */
package it.galnolix.android.lib.cart.model.data

import com.google.gson.annotations.SerializedName

open class PhoneReferencesData(
    @SerializedName("ana") var anaGuest: Int,
    @SerializedName("nom") var firstname: String?,
    @SerializedName("cog") var lastname: String?,
    @SerializedName("rlz") var relation: String?,
    @SerializedName("num") var phoneNumber: String?,
    @SerializedName("not") var notes: String?
) {
    constructor() : this(-1, "", "", "", "", "")
}

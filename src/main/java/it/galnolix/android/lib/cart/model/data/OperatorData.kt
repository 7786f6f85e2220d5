/*
 * Holds one operator record, mapped by Gson from the JSON key in each annotation, with a derived
 * display name and two integer role constants.
 */
package it.galnolix.android.lib.cart.model.data

import com.google.gson.annotations.SerializedName

class OperatorData(
    @SerializedName("id") var id: Long,
    @SerializedName("key") var key: String,
    @SerializedName("ria") var ria: Int,
    @SerializedName("ana") var ana: Int,
    @SerializedName("cge") var cge: Int?,
    @SerializedName("nomint") var name: String,
    @SerializedName("cogint") var surname: String,
    @SerializedName("psr") var profile: String,
    @SerializedName("phoattlst") var profilePhotoChanged: String,
    @SerializedName("psrhash") var photoHash: String
) {
    /**
     * Recomputed on every read as name, one space, then surname, so two empty strings give a
     * single space.
     */
    val completeName: String
        get() = "$name $surname"

    constructor() : this(-1, "", -1, -1, -1, "", "", "", "", "")

    companion object {
        const val ROLE_OSS = 3324
        const val ROLE_ASA = 218
    }
}

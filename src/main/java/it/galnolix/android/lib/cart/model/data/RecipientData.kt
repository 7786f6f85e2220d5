/*
 * Implements RecipientInterface as a Gson-mapped holder. Its four overridden properties start as
 * zero or empty strings until deserialization fills them.
 */
package it.galnolix.android.lib.cart.model.data

import com.google.gson.annotations.SerializedName
import it.galnolix.android.lib.cart.application.interfaces.RecipientInterface

class RecipientData : RecipientInterface {

    @SerializedName("ria")
    override var ria: Int = 0

    @SerializedName("profile")
    override var profileName: String = ""

    @SerializedName("nomint")
    override var name: String = ""

    @SerializedName("cogint")
    override var surname: String = ""
}

/*
 * Describes one service type mapped by Gson from the annotated keys, with four named integer
 * constants in its companion.
 */
package it.galnolix.android.lib.cart.model.data

import com.google.gson.annotations.SerializedName

class ServiceTypeData(
    @SerializedName("id") var id: Long,
    @SerializedName("ats") var ats: Int,
    @SerializedName("dts") var descr: String? = null,
    @SerializedName("rdn") var resultsNumb: Int? = null,
    @SerializedName("odn") var usersNumb: Int? = null,
    @SerializedName("tco") var color: String? = null,
    @SerializedName("sad") var supportAllDone: Boolean? = null
) {
    /**
     * Gson calls this no-argument constructor, so a JSON object without rdn or odn leaves them at
     * -1, not null, while sad stays null.
     */
    constructor() : this(-1, 0, "", -1, -1, "", null)

    companion object {
        const val RESULTS_NUMB_TWO_RESULTS = 2
        const val RESULTS_NUMB_ONE_RESULT = 1
        const val RESULTS_NUMB_NO_RESULTS = 0
        const val RESULTS_NUMB_NOTE_RESULT = 8
    }
}

/*
 * Holds one service entry that is both Gson-mapped and Serializable, with a planned check on cat
 * and two companion constants.
 */
package it.galnolix.android.lib.cart.model.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ServicesData(
    @SerializedName("_id") var _id: Long,
    @SerializedName("atr") var atr: Int,
    @SerializedName("ats") var ats: Int,
    @SerializedName("cat") var cat: Int,
    @SerializedName("ana") var ana: Int,
    @SerializedName("ric") var ric: Int,
    @SerializedName("txt") var txt: Int,
    @SerializedName("ria") var ria: Int? = null,
    @SerializedName("ria1") var ria1: Int? = null,
    @SerializedName("des") var descr: String? = null,
    @SerializedName("sts") var status: Int? = null,
    @SerializedName("ddn") var timeDone: Long,
    @SerializedName("dex") var timeExp: Long,
    @SerializedName("rdn") var resultsNumb: Int? = null,
    @SerializedName("odn") var usersNumb: Int? = null,
    @SerializedName("rs1") var result1: Float? = null,
    @SerializedName("rs2") var result2: Float? = null,
    @SerializedName("cge") var codifiedResult: Int? = null,
    @SerializedName("res") var notes: String? = "",
    @SerializedName("ancum") var undoneNotes: String? = "",
    @SerializedName("fnlh") var guestFirstname: String? = "",
    @SerializedName("lnlh") var guestLastname: String? = "",
    @SerializedName("nln") var guestCompleteName: String? = ""
) : Serializable {

    /**
     * Defaults follow the primary constructor order: the seven leading integers, ria, ria1,
     * status, timeDone, timeExp, resultsNumb, usersNumb and codifiedResult are -1, both results
     * are null, and the six text fields are empty. Gson uses this constructor, so absent keys keep
     * these values.
     */
    constructor() : this(-1, -1, -1, -1, -1, -1, -1, -1, -1, "", -1, -1, -1, -1, -1, null, null, -1, "","","","","")

    /**
     * Returns true only when cat is strictly positive, so both the default -1 and zero count as
     * not planned.
     */
    fun isPlanned() : Boolean{
        return cat > 0
    }

    companion object {
        // codified result for quantity
        const val CODIFIED_RESULT_RESULTS_NUMB = 9
        // quantity of operators to be assigned
        const val SERVICE_OPERATOR_NUMB = 2
    }
}

/*
 * Mutable holder whose fields default to zero, null or an empty descr.
 */
package it.galnolix.android.osscart.model.data

class LastWeightData {
    var ana: Int = 0
    var ats: Int = 0
    var cst: Int = 0
    var key: String? = null
    var ria1: Int = 0
    var since: Long = 0
    var syncState: String? = null
    var weight: Int = 0
    var lgr: Int? = 0
    /**
     * Takes lgr's value (0) once at construction; later changes to lgr are not mirrored here.
     */
    var ria2: Int? = lgr
    var descr: String? = ""
}

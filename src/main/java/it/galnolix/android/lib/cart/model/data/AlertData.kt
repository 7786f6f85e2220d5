/*
 * Mutable holder of one alert's fields; only updUsr, updTs and the trailing optional strings may
 * be null.
 */
package it.galnolix.android.lib.cart.model.data

class AlertData(
    var _id: Long,
    var ana: Int,
    var ats: Int,
    var updUsr: Int?,
    var updTs: Long?,
    var since: Long,
    var expiredDate: Long,
    var text: String? = null,
    var isMonitoringActive: Boolean = true,
    var visibilityProfilesCge: String? = null,
    var type: String? = null,
    var frequency: String? = null,
    var isTempDone: Boolean = false
) {

    /**
     * The no-arg constructor sets the ids and timestamps to -1 and sets text and
     * visibilityProfilesCge to empty strings instead of null.
     */
    constructor() : this(-1, -1, -1, null, null, -1, -1, "", true, "", null, null)
}

/*
 * Data class, so equals, hashCode, toString and copy use all five properties; only descr has a
 * default.
 */
package it.galnolix.android.osscart.model.data

data class TimePeriodData(var id: Long,
                          var descr: String = "",
                          var fromTime: Int,
                          var toTime: Int,
                          var isTurn: Boolean)

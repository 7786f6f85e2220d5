/*
 * Adds a Char type tag to ZoneData, plus String codes and numeric ids for zones, zone groups, all
 * zones and daily guests.
 */
package it.galnolix.android.lib.cart.model.data

class CompactZonesData : ZoneData() {
    companion object {
        const val TYPE_ZONE = "N"
        const val TYPE_ZONE_GROUP = "G"
        @Suppress("unused")
        const val ID_ALL_ZONES: Long = 0
        const val CST_ALL_ZONES: Int = 0
        const val TYPE_ALL_ZONES = "A"
        @Suppress("unused")
        const val TYPE_DAILY_ZONE = "E"
        /**
         * The all-daily-guests entry shares id 0 with all-zones but has cst 1 against 0, so only
         * cst tells the two apart.
         */
        const val ID_ALL_DAILY_GUESTS: Long = 0
        const val CST_ALL_DAILY_GUESTS: Int = 1
    }
    /**
     * Starts as a space Char; the TYPE_ constants above are Strings, so comparing them with this
     * field needs a conversion.
     */
    var type = ' '
}

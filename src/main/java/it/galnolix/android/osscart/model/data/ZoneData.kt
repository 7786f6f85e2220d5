package it.galnolix.android.osscart.model.data

/**
 * A row of the zone spinner: a zone ("N"), a zone group ("G") or all zones ("A", cst 0).
 */
class ZoneData : it.galnolix.android.lib.cart.model.data.ZoneData() {
    var type: String = ""
}

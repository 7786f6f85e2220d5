/*
 * Mutable holder of a profile relation; relChildProfile is a String, and the no-arg constructor
 * zeroes or blanks every field.
 */
package it.galnolix.android.lib.cart.model.data

class DiaryProfileRelData(
        var cgeProfile: Int,
        var relParentProfile: Int,
        var relChildProfile: String,
        var profileCode: String,
        var profileDescr: String
) {
    constructor()
            : this(0, 0, "", "", "")
}

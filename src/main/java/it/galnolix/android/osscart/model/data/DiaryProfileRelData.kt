/*
 * Mutable holder extending BaseSpinnerData; Int fields default to 0 and String fields to null.
 */
package it.galnolix.android.osscart.model.data

class DiaryProfileRelData: BaseSpinnerData()
{
    var cgeProfile: Int = 0
    var profileCode: String? = null
    var profileDescr: String? = null
    var relChildProfile: String? = null
    var relParentProfile: Int = 0
}

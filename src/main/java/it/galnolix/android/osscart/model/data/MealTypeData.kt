/*
 * Mutable holder; cge defaults to 0, descr and position to null.
 */
package it.galnolix.android.osscart.model.data

class MealTypeData {
    var cge: Int = 0
    var descr: String? = null
    var position: Int? = null
}

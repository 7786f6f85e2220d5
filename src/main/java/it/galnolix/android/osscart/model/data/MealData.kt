/*
 * Mutable holder; _id and ana default to 0, position to -1, other fields to null.
 */
package it.galnolix.android.osscart.model.data

class MealData {
    var _id: Long = 0
    var ana: Int = 0
    var cge: Int? = null
    var descr: String? = null
    var dislikes: String? = null
    var likes: String? = null
    var useAlcohol: String? = null
    var position: Int? = -1

}

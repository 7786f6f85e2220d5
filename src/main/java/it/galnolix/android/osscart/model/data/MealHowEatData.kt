package it.galnolix.android.osscart.model.data

/**
 * How the guest eats. ana starts at -1, and until stays null until assigned.
 */
class MealHowEatData {
    var until: Long? = null
    var ana: Int = -1
    var descr: String? = ""
    var notes: String? = ""
}

/*
 * Open holder taking all six properties through the primary constructor.
 */
package it.galnolix.android.osscart.model.data

open class PhoneReferencesData(var anaGuest: Int,
                               var firstname: String?,
                               var lastname: String?,
                               var relation: String?,
                               var phoneNumber: String?,
                               var notes: String?
) {
    /**
     * Sets anaGuest to -1 and each text field to an empty string.
     */
    constructor() : this(-1, "", "", "", "", "")
}

/*
 * Read-only contract for a recipient: an Int ria plus surname, name and profile name strings.
 */
package it.galnolix.android.lib.cart.application.interfaces

interface RecipientInterface {
    val ria: Int
    val surname: String
    val name: String
    val profileName: String
}

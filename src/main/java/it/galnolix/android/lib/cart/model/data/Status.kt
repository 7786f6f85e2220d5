/*
 * Groups three integer status codes as compile-time constants.
 */
package it.galnolix.android.lib.cart.model.data

object Status {
    const val TODO = 1888
    const val DONE = 711
    const val UNDONE = 4161
}

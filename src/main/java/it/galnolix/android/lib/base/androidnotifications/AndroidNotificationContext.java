/*
 * Declares an empty public class with no fields or methods.
 */
package it.galnolix.android.lib.base.androidnotifications;

public class AndroidNotificationContext {

}

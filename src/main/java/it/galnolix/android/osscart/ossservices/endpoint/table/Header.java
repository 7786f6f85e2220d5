/*
 * Declares an empty class, with no fields or methods.
 */
package it.galnolix.android.osscart.ossservices.endpoint.table;

public class Header {

}

/*
 * Empty open class with no members, extended by DiaryProfileRelData.
 */
package it.galnolix.android.osscart.model.data

open class BaseSpinnerData {

}

package it.galnolix.android.osscart.endpoints.service

import it.galnolix.android.osscart.info.ServiceInfo

/**
 * The services of one guest over the shown period ([from] and [to] as yyyy-MM-dd), with the
 * guest's name and bed for the row header.
 */
class GuestPeriodServiceInfo {
  var guestname: String = ""
  var bed: String = ""
  var from: String = ""
  var to: String = ""
  var services: List<ServiceInfo> = ArrayList()
}

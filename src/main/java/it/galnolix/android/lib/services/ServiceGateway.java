/*
 * Source of dashboard data: service entities with their range, and all known persons.
 */
package it.galnolix.android.lib.services;

import java.util.List;

public interface ServiceGateway {

    DashboardServicesEntity getDashboardServices();

    List<Person> getAllPerson();

}

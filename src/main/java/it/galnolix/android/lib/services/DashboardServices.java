/*
 * Result of ServiceUseCase: the wrapped services, the known persons and the covered range as local
 * dates.
 */
package it.galnolix.android.lib.services;

import java.time.LocalDate;
import java.util.List;

public class DashboardServices {

    public List<DashboardService> services;
    public List<Person> allPerson;
    public LocalDate from;
    public LocalDate to;

}

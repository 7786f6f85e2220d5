/*
 * Gateway output: the raw service entities plus the instants that bound the covered range.
 */
package it.galnolix.android.lib.services;

import java.time.Instant;
import java.util.List;

public class DashboardServicesEntity {

    public List<DashboardServiceEntity> services;
    public Instant from;
    public Instant to;

}

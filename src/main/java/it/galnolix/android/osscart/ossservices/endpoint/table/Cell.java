package it.galnolix.android.osscart.ossservices.endpoint.table;

import it.galnolix.android.osscart.info.ServiceInfo;

import java.util.List;

/**
 * One table cell: the services of a guest on a day.
 */
public class Cell
{
    private final List<ServiceInfo> services;

    public Cell(List<ServiceInfo> services) {
        this.services = services;
    }

    public List<ServiceInfo> getServices() {
        return services;
    }
}

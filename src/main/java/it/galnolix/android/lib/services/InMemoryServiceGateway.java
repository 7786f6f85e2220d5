/*
 * In-memory ServiceGateway. Services and persons are added through save, and the window that
 * getDashboardServices filters by is set separately with setFrom and setTo. Both bounds need to be
 * set before there are services to filter. Saving a service also records its person.
 */
package it.galnolix.android.lib.services;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class InMemoryServiceGateway implements ServiceGateway {

    private List<DashboardServiceEntity> services = new ArrayList<>();
    private Set<Person> persons = new HashSet<>();
    private Instant from;
    private Instant to;

    public void save(DashboardServiceEntity dashboardService) {
        // The person may be null here; ServiceUseCase later drops null persons and any service
        // without a person.
        persons.add(dashboardService.person);
        services.add(dashboardService);
    }

    /**
     * Both bounds are exclusive: a service timed exactly at from or to is left out.
     */
    private List<DashboardServiceEntity> getServices(Instant from, Instant to) {
        return services.stream().filter(service -> service.time.isBefore(to) && service.time.isAfter(from)).collect(Collectors.toList());
    }

    public void save(Person person) {
        persons.add(person);
    }

    @Override
    public DashboardServicesEntity getDashboardServices() {
        DashboardServicesEntity result = new DashboardServicesEntity();
        result.from = from;
        result.to = to;
        result.services = getServices(from, to);
        return result;
    }

    @Override
    public List<Person> getAllPerson() {
        // Returns a copy, so callers cannot change the stored set; the order follows the HashSet
        // and is not fixed.
        return new ArrayList<>(persons);
    }

    public void setFrom(Instant from) {
        this.from = from;
    }

    public void setTo(Instant to) {
        this.to = to;
    }
}

/*
 * Builds DashboardServices from the gateway in ServiceContext. It fetches the services, drops
 * those without a person and wraps each of the rest. It then fetches the persons, drops null
 * entries, and converts the range to local dates in the context's zone. Each gateway call is timed
 * and logged.
 */
package it.galnolix.android.lib.services;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.function.Supplier;
import java.util.stream.Collectors;

public class ServiceUseCase {

    public DashboardServices getDashboardServices() {
        try {
            DashboardServices result = new DashboardServices();

            DashboardServicesEntity services = logTime("getDashboardServices", () -> ServiceContext.serviceGateway.getDashboardServices());
            result.services = services.services.stream()
                    .filter(service -> service.person != null)
                    .map(this::toModel)
                    .collect(Collectors.toList());
            result.allPerson = logTime("getAllPerson", () -> ServiceContext.serviceGateway.getAllPerson()).stream().filter(it -> it != null).collect(Collectors.toList());
            result.from = toLocalDate(services.from);
            result.to = toLocalDate(services.to);

            return result;
        } catch (Throwable throwable) {
            ServiceContext.logger.logError("Failed to retrieve dashboard services", throwable);
            throw new GenericError();
        }
    }

    /**
     * The elapsed time is logged in the finally block, so the duration is recorded even when the
     * action throws.
     */
    private <T> T logTime(String name, Supplier<T> action) {
        long start = System.currentTimeMillis();
        try {
            return action.get();
        } finally {
            long end = System.currentTimeMillis();
            ServiceContext.logger.logInfo(name + " took: " + (end - start) + "msec");
        }
    }

    private LocalDate toLocalDate(Instant instant) {
        return LocalDateTime.ofInstant(instant, ServiceContext.time.getZone()).toLocalDate();
    }

    private DashboardService toModel(DashboardServiceEntity entity) {
        return new DashboardService(entity);
    }

}

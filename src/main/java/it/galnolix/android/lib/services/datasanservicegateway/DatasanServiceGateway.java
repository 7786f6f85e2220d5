/*
 * Abstract ServiceGateway that loads services over HTTP. Subclasses supply the base URL, the
 * getCst value, the zone, the service ids, the week count, and the lookups for persons, executors
 * and result texts. getDashboardServices computes a window of whole local days ending today and
 * builds the request URL. It keeps only entries whose status is DONE or NOT_DONE and maps each to
 * a DashboardServiceEntity.
 */
package it.galnolix.android.lib.services.datasanservicegateway;

import it.galnolix.android.lib.services.DashboardServiceEntity;
import it.galnolix.android.lib.services.DashboardServicesEntity;
import it.galnolix.android.lib.services.Person;
import it.galnolix.android.lib.services.ServiceContext;
import it.galnolix.android.lib.services.ServiceGateway;

import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public abstract class DatasanServiceGateway implements ServiceGateway {

    public static final int DONE = 711;
    public static final int NOT_DONE = 4161;
    /**
     * Statuses kept by getDashboardServices; entries with any other status, or a null status, are
     * dropped before mapping.
     */
    private static final Set<Integer> acceptedStatuses = new HashSet<>();

    static {
        acceptedStatuses.add(DONE);
        acceptedStatuses.add(NOT_DONE);
    }

    private HttpRequester requester;

    public DatasanServiceGateway(HttpRequester requester) {
        this.requester = requester;
    }

    public DatasanServiceGateway(HeaderInfoProvider provider) {
        this(new DatasanHttpRequester(provider, new ServerDataReader()));
    }

    protected abstract long getCst();

    protected abstract String getBaseUrl();

    protected abstract Long getZoneToRetrieve();

    protected abstract List<Integer> getServicesToRetrieve();

    protected abstract long getWeeksToRetrieve();

    protected abstract Person retrievePerson(long anaId);

    protected abstract Person retrieveExecutor(long anaId);

    protected abstract String getCodifiedResultDescription(int codifiedResult);

    @Override
    public DashboardServicesEntity getDashboardServices() {

        // Today is taken from the context clock in the context zone, so the window follows both.
        LocalDate now = ServiceContext.time.getCurrentTime().atZone(ServiceContext.time.getZone()).toLocalDate();
        // Example: with 2 weeks, then is 13 days before now, so the request spans 14 calendar days
        // including today.
        LocalDate then = now.minusWeeks(getWeeksToRetrieve()).plusDays(1);

        DashboardServicesEntity result = new DashboardServicesEntity();
        // from is the start of the first day; to is one nanosecond before the next midnight, the
        // last instant of today.
        result.from = then.atStartOfDay(ServiceContext.time.getZone()).toInstant();
        result.to = now.plusDays(1).atStartOfDay(ServiceContext.time.getZone()).minusNanos(1).toInstant();

        List<Integer> serviceToRetrieve = getServicesToRetrieve();
        // With no service ids configured, no request is made and the list is empty.
        if (serviceToRetrieve.size() == 0) {
            result.services = new ArrayList<>();
        } else {
            result.services = makeRequest(makeUrl(serviceToRetrieve, now, then)).stream()
                    .filter(it -> acceptedStatuses.contains(it.status))
                    .map(this::toDashboardService).collect(Collectors.toList());
        }

        return result;
    }

    private DashboardServiceEntity toDashboardService(ServerService serverService) {
        DashboardServiceEntity result = new DashboardServiceEntity();
        result.description = makeDescription(serverService);
        // The done time is preferred; the expected time is used only when no done time was sent.
        // Both are epoch milliseconds.
        result.time = toInstant(serverService.timeDone == null ? serverService.timeExp : serverService.timeDone);
        result.executors = retrieveExecutors(serverService);
        result.done = serverService.status == DONE;

        // A failed person lookup is logged and leaves person null, and ServiceUseCase then drops
        // that service, so one bad lookup does not fail the whole load.
        if (serverService.ana != null) {
            try {
                result.person = retrievePerson(serverService.ana);
            } catch (Throwable throwable) {
                ServiceContext.logger.logError("Failed to retrieve person with ana: " + serverService.ana, throwable);
            }
        }

        return result;
    }

    /**
     * Appends results according to resultNumb: 1 adds result1, 2 adds result1 and result2, and 9
     * adds the text from getCodifiedResultDescription. Other counts and missing values add
     * nothing. Example: descr "X" with resultNumb 2, result1 3.5 and result2 null gives "X: 3.5".
     */
    private String makeDescription(ServerService serverService) {
        String description = serverService.descr;
        if (serverService.resultNumb == null || serverService.resultNumb == 0) {
            return description;
        }

        List<String> results = new ArrayList<>();
        if (serverService.resultNumb == 1 && serverService.result1 != null) {
            results.add(serverService.result1.toString());
        }
        if (serverService.resultNumb == 2) {
            if (serverService.result1 != null) {
                results.add(serverService.result1.toString());
            }
            if (serverService.result2 != null) {
                results.add(serverService.result2.toString());
            }
        }
        if (serverService.resultNumb == 9 && serverService.codifiedResult != null) {
            results.add(getCodifiedResultDescription(serverService.codifiedResult));
        }

        if (results.size() == 0) {
            return description;
        } else {
            return description + ": " + String.join(", ", results);
        }
    }

    private Instant toInstant(Long time) {
        return Instant.ofEpochMilli(time);
    }

    /**
     * Returns up to two executors, ria first and then ria1, each resolved through the subclass;
     * absent ids are skipped.
     */
    private List<Person> retrieveExecutors(ServerService serverService) {
        List<Person> result = new ArrayList<>();

        if (serverService.ria != null) {
            result.add(retrieveExecutor(serverService.ria));
        }
        if (serverService.ria1 != null) {
            result.add(retrieveExecutor(serverService.ria1));
        }

        return result;
    }

    private List<ServerService> makeRequest(String sUrl) {
        return requester.makeRequest(sUrl);
    }

    /**
     * Example: base URL "B", getCst 7, zone 3 and services [1, 2] give
     * B/structure/7/3/services?services=1,2&startDate=…&endDate=…, with both dates in ISO
     * yyyy-MM-dd form.
     */
    private String makeUrl(List<Integer> serviceList, LocalDate now, LocalDate then) {

        String zonePart = "";
        Long zone = getZoneToRetrieve();
        // A null or non-positive zone leaves out the zone segment entirely.
        if (zone != null && zone > 0) {
            zonePart = "/" + zone;
        }

        // only the path placeholder is replaced, the base URL is used as is
        String path = "/structure/{structureCst}" + zonePart + "/services";
        String url = getBaseUrl() + path.replace("{structureCst}", "" + getCst());
        return url + '?' + String.join("&",
                "services=" + joinServices(serviceList),
                "startDate=" + then.toString(),
                "endDate=" + now.toString());
    }

    private String joinServices(List<Integer> list) {
        // Null ids are skipped; an all-null list gives an empty services parameter.
        return list.stream().filter(Objects::nonNull).map(Object::toString).collect(Collectors.joining(","));
    }

}

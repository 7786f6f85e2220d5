/*
 * Connects the shared Datasan service gateway to this app's data. It supplies request headers, the
 * base URL and the organization cst, and it resolves coded results, operators and guests from the
 * local greenDAO sessions. It also exposes the dashboard filters: the zone, week and service
 * fields, which change only through the three setters and are returned by the overridden getters.
 * Both DAO sessions are taken once at construction and kept for the gateway's lifetime.
 */
package it.galnolix.android.osscart.servicelib;

import android.content.Context;

import it.galnolix.android.lib.auth.infrastructure.AuthenticatorPreferences;
import it.galnolix.android.lib.auth.infrastructure.greendao.dao.OperatorEntityDao;
import it.galnolix.android.lib.auth.infrastructure.greendao.entities.OperatorEntity;
import it.galnolix.android.lib.base.util.AppsManager;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.DaoSession;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.GuestEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.ServiceResultEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.GuestEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.ServiceResultEntity;
import it.galnolix.android.lib.services.Person;
import it.galnolix.android.lib.services.datasanservicegateway.DatasanServiceGateway;
import it.galnolix.android.lib.services.datasanservicegateway.HeaderInfoProvider;
import it.galnolix.android.osscart.OssCartContext;
import it.galnolix.android.osscart.UrlContext;
import it.galnolix.android.osscart.infrastructure.greendao.OssAuthDaoSessionManager;
import it.galnolix.android.osscart.infrastructure.greendao.OssCartDaoSessionManager;
import it.galnolix.android.osscart.model.builders.ZoneRelDataBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class OssServiceGateway extends DatasanServiceGateway {
    private final Context context;
    private final DaoSession ossSession;
    private final it.galnolix.android.lib.auth.infrastructure.greendao.dao.DaoSession authSession;

    private Integer zoneFilter;
    /**
     * Defaults: one week, no zone filter and an empty service list.
     */
    private int weekFilter = 1;
    private List<Integer> serviceFilter = new ArrayList<>();

    public OssServiceGateway(Context context) {
        // makeHeaders is static and takes the context as a parameter because instance fields
        // cannot be used before the superclass constructor runs.
        super(makeHeaders(context));

        this.context = context;
        this.ossSession = OssCartDaoSessionManager.getInstance().getSession();
        this.authSession = OssAuthDaoSessionManager.getInstance(context).getSession();
    }

    private static HeaderInfoProvider makeHeaders(final Context context) {
        return new HeaderInfoProvider()
        {
            @Override
            public String getAuthorization() {
                OssCartContext cart = OssCartContext.getInstance();
                // Evaluated on each call, so the credentials come from whichever user is active at
                // that moment, not at construction.
                return cart.getUserCredentials(cart.getActiveUser()).getBase64AuthString();
            }

            @Override
            public String getDeviceId() {
                return AppsManager.getInstance(context).getDeviceId();
            }

            @Override
            public String getAppVersionCode() {
                // A fixed literal rather than a value read at runtime.
                return "127";
            }
        };
    }

    @Override
    protected String getCodifiedResultDescription(int cge) {
        // unique() yields null when no result has this cge, and that case returns an empty
        // description.
        ServiceResultEntity serviceResultEntity = ossSession.getServiceResultEntityDao().queryBuilder().where(ServiceResultEntityDao.Properties.Cge.eq(cge)).unique();
        if(serviceResultEntity == null)
            return "";

        return serviceResultEntity.getDescr();
    }

    @Override
    protected long getCst() {
        return AuthenticatorPreferences.getInstance().getCstOrganization();
    }

    @Override
    protected String getBaseUrl() {
        return UrlContext.urls.getBaseUrl();
    }

    @Override
    protected Long getZoneToRetrieve() {
        // Widens the zone to Long and keeps null as null.
        return zoneFilter == null ? null : Long.valueOf(zoneFilter);
    }

    @Override
    protected List<Integer> getServicesToRetrieve() {
        // Returns the internal list itself; setServiceFilter replaces the list with a fresh copy
        // rather than mutating it.
        return serviceFilter;
    }

    @Override
    protected long getWeeksToRetrieve() {
        return weekFilter;
    }

    @Override
    protected Person retrieveExecutor(long ria) {
        OperatorEntity operator = authSession.getOperatorEntityDao().queryBuilder().where(OperatorEntityDao.Properties.Ria.eq(ria)).unique();

        Person p = new Person();
        // When no operator has this ria, an empty Person with unset names is returned.
        if(operator == null)
            return p;
        p.name = operator.getFirstname();
        p.surname = operator.getLastname();
        return p;
    }

    @Override
    protected Person retrievePerson(long ana) {
        // Uses the first guest matching ana; at least one must exist, because get(0) on an empty
        // list throws IndexOutOfBoundsException.
        GuestEntity guest = ossSession.getGuestEntityDao().queryBuilder().where(GuestEntityDao.Properties.Ana.eq(ana)).list().get(0);
        return toPerson(guest);
    }

    @Override
    public List<Person> getAllPerson() {
        // -1 and 0 mean no zone filter
        if(zoneFilter == null || zoneFilter == -1 || zoneFilter == 0)
            return ossSession.getGuestEntityDao().loadAll().stream().map(this::toPerson).collect(Collectors.toList());

        // Otherwise, guests of every zone related to the filter are returned; with no related
        // zones the filter zone alone is used, so zone 5 with none related queries Zone in [5].
        List<Integer> zones = ZoneRelDataBuilder.getInstance().getZonesOf(zoneFilter);
        if(zones.size() == 0)
            zones.add(zoneFilter);

        return ossSession.getGuestEntityDao().queryBuilder().where(GuestEntityDao.Properties.Zone.in(zones)).list().stream().map(this::toPerson).collect(Collectors.toList());
    }

    /**
     * Maps a guest to a Person and uses the bed description as display info.
     */
    private Person toPerson(GuestEntity entity) {
        Person p = new Person();
        p.name = entity.getName();
        p.surname = entity.getSurname();
        p.additionalInfoForDisplay = entity.getBed_descr();
        return p;
    }

    public void setTimeFilter(int weeks) {
        this.weekFilter = weeks;
    }

    public void setZoneFilter(Integer zone) {
        this.zoneFilter = zone;
    }

    public void setServiceFilter(List<Integer> service) {
        if(service == null)
            service = new ArrayList<>();

        // Copies the list, so later changes to the caller's list do not alter the filter; null
        // becomes an empty list.
        this.serviceFilter = new ArrayList<>(service);
    }
}

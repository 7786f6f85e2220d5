package it.galnolix.android.osscart.model.builders;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.DaoSession;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.ServiceTypesProfilesRelEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.ServiceTypesProfilesRelEntity;
import it.galnolix.android.osscart.infrastructure.greendao.OssCartDaoSessionManager;
import it.galnolix.android.osscart.utils.OssCartUtils;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Collects the service type ATS codes allowed for the logged operator's active profiles.
 */
public class ServiceTypesProfilesRelDataBuilder {

    /**
     * The session is taken once, in the constructor.
     */
    private DaoSession mDaoSession;

    private static ServiceTypesProfilesRelDataBuilder sInstance;

    private ServiceTypesProfilesRelDataBuilder() {
        mDaoSession = OssCartDaoSessionManager.getInstance().getSession();
    }

    public static ServiceTypesProfilesRelDataBuilder getInstance() {
        if (sInstance == null) {
            sInstance = new ServiceTypesProfilesRelDataBuilder();
        }
        return sInstance;
    }

    /**
     * Metodo temporaneo.
     * <p>
     * Azzera l'istanza singleton.
     */
    @Deprecated
    public static void tempDeleteSingleton() {
        sInstance = null;
    }

    /**
     * Per recuperare gli ATS in formato {@link String}.
     *
     * @return una stringa con gli ATS separati da "," senza parentesi, es. "1,2,3,4"
     */
    public String getFormattedServicesTypesAtsForUser() {
        return getFormattedStringFromList(getServiceTypesAtsForUser());
    }

    /**
     * Per consentire la conversione alla stringa ma anche il recupero di un {@link Set} nel chiamante.
     *
     * @return I ATS come {@link Set}.
     * @see ServiceTypesProfilesRelDataBuilder#getFormattedStringFromList
     * @see ServiceTypesProfilesRelDataBuilder#getFormattedServicesTypesAtsForUser
     */
    public Set<Integer> getServiceTypesAtsForUser() {
        // Clearing the session drops cached entities, so the query below reads fresh rows from the
        // database.
        mDaoSession.clear();

        Collection<Integer> profiles = OssCartUtils.getInstance().getActiveLoggedOperatorProfiles();
        // The HashSet removes duplicates when several profiles map to the same service type. Its
        // iteration order is not defined.
        Set<Integer> ats = new HashSet<>();

        List<ServiceTypesProfilesRelEntity> atsProfiles = mDaoSession.getServiceTypesProfilesRelEntityDao().queryBuilder()
                .where(ServiceTypesProfilesRelEntityDao.Properties.Cge_profile.in(profiles)).list();

        for (ServiceTypesProfilesRelEntity atsProfile : atsProfiles) {
            ats.add(atsProfile.getAts_service_type());
        }

        return ats;
    }

    /**
     * Crea una {@link String} dato un elenco di Integer.
     *
     * @param items da formattare.
     * @return items formattati come {@link String}.
     */
    private String getFormattedStringFromList(Set<Integer> items) {
        // An empty set gives "". For example, the set {1, 2, 3} gives "1,2,3", in the set's
        // iteration order.
        StringBuilder serviceTypesAtsString = new StringBuilder();

        // Evito la virgola all'inizio costruendo il primo valore da Iterator
        Iterator<Integer> it = items.iterator();
        if (it.hasNext()) {
            serviceTypesAtsString.append(it.next());
        }
        // Every value after the first is preceded by a comma, so the string has no leading or
        // trailing comma.
        while (it.hasNext()) {
            serviceTypesAtsString.append(",");
            serviceTypesAtsString.append(it.next());

        }

        return serviceTypesAtsString.toString();
    }

}

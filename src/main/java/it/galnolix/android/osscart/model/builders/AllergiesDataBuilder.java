/*
 * Returns one guest's food allergies by reading allergy rows for a given ana whose typology is the
 * literal "Alimentare", then copying each row into an AllergiesData object. The single instance is
 * created lazily on the first getInstance call.
 */
package it.galnolix.android.osscart.model.builders;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.AllergyEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.AllergyEntity;
import it.galnolix.android.osscart.infrastructure.greendao.OssCartDaoSessionManager;
import it.galnolix.android.osscart.model.data.AllergiesData;

import java.util.ArrayList;
import java.util.List;

public class AllergiesDataBuilder {

    private static AllergiesDataBuilder sInstance;

    private AllergiesDataBuilder() {
    }

    public static AllergiesDataBuilder getInstance() {
        if (sInstance == null) {
            sInstance = new AllergiesDataBuilder();
        }
        return sInstance;
    }

    public List<AllergiesData> getGuestFoodAllergies(long ana) {
        List<AllergiesData> allergiesData;

        // A zero or negative ana yields an empty list, and no query is made.
        if (ana <= 0) {
            return new ArrayList<>(0);
        }

        // The two conditions passed to where are combined with AND, so a row must match both ana
        // and the typology literal exactly; rows with any other typology value are left out.
        List<AllergyEntity> entities = OssCartDaoSessionManager.getInstance().getSession().getAllergyEntityDao()
                .queryBuilder()
                .where(AllergyEntityDao.Properties.Ana
                        .eq(ana), AllergyEntityDao.Properties.Typology.eq("Alimentare"))
                .list();

        allergiesData = new ArrayList<>(entities.size());
        for (AllergyEntity entity : entities) {
            allergiesData.add(fillData(entity));
        }

        return allergiesData;
    }

    /**
     * The entity's plural getSubstances feeds the singular setSubstance.
     */
    private AllergiesData fillData(AllergyEntity entity) {
        AllergiesData allergiesData = new AllergiesData();
        allergiesData.setAna(entity.getAna());
        allergiesData.setSince(entity.getSince());
        allergiesData.setTypology(entity.getTypology());
        allergiesData.setSubstance(entity.getSubstances());
        allergiesData.setReactions(entity.getReactions());
        allergiesData.setActions(entity.getActions());
        return allergiesData;
    }

    /**
     * Nulls the shared instance so that the next getInstance call creates a fresh one.
     */
    @Deprecated
    public static void tempDeleteSingleton() {
        sInstance = null;
    }
}

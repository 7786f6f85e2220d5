/*
 * Builds the list of meal types for a selector. Every stored type is read from the cart session
 * and turned into MealTypeData, a synthetic "all meals" entry is put in the same list, and the
 * whole list is sorted by position. The builder is a lazily created singleton; tempDeleteSingleton
 * drops the instance so the next getInstance creates a new one.
 */
package it.galnolix.android.osscart.model.builders;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.DaoSession;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.MealTypeEntity;
import it.galnolix.android.osscart.infrastructure.greendao.OssCartDaoSessionManager;
import it.galnolix.android.osscart.model.data.MealTypeData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MealTypeDataBuilder {

    private static MealTypeDataBuilder sInstance;

    private MealTypeDataBuilder() {
    }

    public static MealTypeDataBuilder getInstance() {
        if (sInstance == null) {
            sInstance = new MealTypeDataBuilder();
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
     * Restituisce una lista di tutti i tipi di pasto.
     *
     * @return I tipi di pasto.
     */
    public List<MealTypeData> getAllMealTypes() {
        DaoSession daoSession = OssCartDaoSessionManager.getInstance().getSession();

        List<MealTypeEntity> mealsEntities = daoSession.getMealTypeEntityDao().queryBuilder().list();

        return setMealData(mealsEntities);
    }

    /**
     * Converte una lista di MealTypeEntity in una lista di MealTypeData.
     *
     * @param mealTypeEntities la lista da convertire.
     * @return lista di MealTypeData popolata.
     */
    private List<MealTypeData> setMealData(List<MealTypeEntity> mealTypeEntities) {
        List<MealTypeData> result = new ArrayList<>(mealTypeEntities.size());
        // The default entry goes in before the loop so that it is sorted together with the stored
        // types.
        result.add(addDefaultItem());

        for (MealTypeEntity mealTypeEntity : mealTypeEntities) {
            MealTypeData currentMealTypeData = new MealTypeData();

            currentMealTypeData.setCge(mealTypeEntity.getCge());
            currentMealTypeData.setDescr(mealTypeEntity.getDescr());
            currentMealTypeData.setPosition(mealTypeEntity.getPosition());

            result.add(currentMealTypeData);
        }

        // Sorting by position puts the default entry, at position -1, first whenever every stored
        // position is above -1; for example positions 2, 0 and -1 come out as -1, 0, 2. Each
        // position must be non-null because compareTo is called on it, and Collections.sort is
        // stable, so equal positions keep their read order.
        Collections.sort(result, new Comparator<MealTypeData>() {
            @Override
            public int compare(MealTypeData lhs, MealTypeData rhs) {
                return lhs.getPosition().compareTo(rhs.getPosition());
            }
        });

        return result;
    }

    /**
     * Cge 0 and position -1 are fixed values for the synthetic entry, which is built fresh on each
     * call rather than read from the database.
     */
    private MealTypeData addDefaultItem() {
        MealTypeData mDefaultMealData = new MealTypeData();
        mDefaultMealData.setCge(0);
        mDefaultMealData.setDescr("Tutti i pasti");
        mDefaultMealData.setPosition(-1);
        return mDefaultMealData;
    }
}

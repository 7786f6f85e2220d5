/*
 * Reads a guest's "where to eat" records from the cart database and copies them into
 * MealWhereEatData objects; a second method returns every stored record as raw entities. The
 * builder is a lazily created singleton with no fields, so each call fetches the session again
 * from OssCartDaoSessionManager.
 */
package it.galnolix.android.osscart.model.builders;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.MealWhereEatEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.MealWhereEatEntity;
import it.galnolix.android.osscart.infrastructure.greendao.OssCartDaoSessionManager;
import it.galnolix.android.osscart.model.data.MealWhereEatData;

import java.util.ArrayList;
import java.util.List;

public class MealWhereEatDataBuilder {

    private static MealWhereEatDataBuilder sInstance;

    private MealWhereEatDataBuilder() {

    }

    /**
     * Creates the instance on first use; after tempDeleteSingleton clears it, the next call builds
     * a new one.
     */
    public static MealWhereEatDataBuilder getInstance() {
        if (sInstance == null) {
            sInstance = new MealWhereEatDataBuilder();
        }
        return sInstance;
    }

    @Deprecated
    public static void tempDeleteSingleton() {
        sInstance = null;
    }

    /**
     * Returns the records of all guests as entities, unconverted and in query order.
     */
    public List<MealWhereEatEntity> getAllMealWhereEat() {
        return OssCartDaoSessionManager.getInstance()
                .getSession().getMealWhereEatEntityDao().queryBuilder().list();
    }

    public List<MealWhereEatData> getGuestWhereEat(long guestAna) {
        // Ids of zero or below return an empty list without a query.
        if (guestAna <= 0) {
            return new ArrayList<>(0);
        }

        List<MealWhereEatEntity> resultSet = OssCartDaoSessionManager.getInstance().getSession().
                getMealWhereEatEntityDao().queryBuilder().where(MealWhereEatEntityDao.Properties.Ana
                .eq(guestAna)).
                        list();

        return setMealData(resultSet);
    }

    /**
     * Copies ana, descr, notes and until one to one; the result keeps the order the query
     * returned, with no sort.
     */
    private List<MealWhereEatData> setMealData(List<MealWhereEatEntity> mealEntities) {
        List<MealWhereEatData> result = new ArrayList<>(mealEntities.size());

        for (MealWhereEatEntity mealEntity : mealEntities) {
            MealWhereEatData currentMealWhereEat = new MealWhereEatData();

            currentMealWhereEat.setAna(mealEntity.getAna());
            currentMealWhereEat.setDescr(mealEntity.getDescr());
            currentMealWhereEat.setNotes(mealEntity.getNotes());
            currentMealWhereEat.setUntil(mealEntity.getUntil());

            result.add(currentMealWhereEat);
        }

        return result;
    }
}

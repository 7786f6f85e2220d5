/*
 * Reads a guest's "how to eat" records from the cart database and copies them into MealHowEatData
 * objects; a second method returns every stored record as raw entities. The builder is a lazily
 * created singleton with no fields, so each call fetches the session again from
 * OssCartDaoSessionManager.
 */
package it.galnolix.android.osscart.model.builders;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.MealHowEatEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.MealHowEatEntity;
import it.galnolix.android.osscart.infrastructure.greendao.OssCartDaoSessionManager;
import it.galnolix.android.osscart.model.data.MealHowEatData;

import java.util.ArrayList;
import java.util.List;

public class MealHowEatDataBuilder {

    private static MealHowEatDataBuilder sInstance;

    private MealHowEatDataBuilder() {

    }

    /**
     * Creates the instance on first use; after tempDeleteSingleton clears it, the next call builds
     * a new one.
     */
    public static MealHowEatDataBuilder getInstance() {
        if (sInstance == null) {
            sInstance = new MealHowEatDataBuilder();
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
    public List<MealHowEatEntity> getAllMealHowEat() {
        return OssCartDaoSessionManager.getInstance()
                .getSession().getMealHowEatEntityDao().queryBuilder().list();
    }

    public List<MealHowEatData> getGuestHowEat(long guestAna) {
        // Ids of zero or below return an empty list without touching the database.
        if (guestAna <= 0) {
            return new ArrayList<>(0);
        }

        List<MealHowEatEntity> resultSet = OssCartDaoSessionManager.getInstance().getSession()
                .getMealHowEatEntityDao().queryBuilder().where(MealHowEatEntityDao.Properties.Ana.eq(guestAna)).
                        list();

        return setMealData(resultSet);
    }

    /**
     * Copies ana, descr, notes and until one to one and keeps the query order, since no sort is
     * applied.
     */
    private List<MealHowEatData> setMealData(List<MealHowEatEntity> mealEntities) {
        List<MealHowEatData> result = new ArrayList<>(mealEntities.size());

        for (MealHowEatEntity mealEntity : mealEntities) {
            MealHowEatData currentMealData = new MealHowEatData();

            currentMealData.setAna(mealEntity.getAna());
            currentMealData.setDescr(mealEntity.getDescr());
            currentMealData.setNotes(mealEntity.getNotes());
            currentMealData.setUntil(mealEntity.getUntil());

            result.add(currentMealData);
        }

        return result;
    }
}

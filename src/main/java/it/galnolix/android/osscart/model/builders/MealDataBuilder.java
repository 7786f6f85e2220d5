package it.galnolix.android.osscart.model.builders;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.DaoSession;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.MealEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.MealTypeEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.MealEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.MealTypeEntity;
import it.galnolix.android.osscart.infrastructure.greendao.OssCartDaoSessionManager;
import it.galnolix.android.osscart.model.data.MealData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Builds MealData lists from the cart database. A single shared instance is created lazily on the
 * first getInstance call.
 */
public class MealDataBuilder {

    private static MealDataBuilder sInstance;

    private MealDataBuilder() {
    }

    public static MealDataBuilder getInstance() {
        if (sInstance == null) {
            sInstance = new MealDataBuilder();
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
        // The next getInstance call creates a new instance.
        sInstance = null;
    }

    /**
     * Restituisce tutti i pasti di una determinata ospite.
     *
     * @param guestAna ID dell'ospite di cui si vogliono recuperare i pasti.
     * @return pasti dell'ospite.
     */
    public List<MealData> getGuestMeal(long guestAna) {
        // Non-positive guest ids return an empty list without opening a session or querying.
        if (guestAna <= 0) {
            return new ArrayList<>(0);
        }

        DaoSession daoSession = OssCartDaoSessionManager.getInstance().getSession();

        // Only the guest id filters the rows. The order of the query result does not matter,
        // because setMealData sorts the list.
        List<MealEntity> mealsEntities = daoSession.getMealEntityDao().queryBuilder()
                .where(MealEntityDao.Properties.Ana.eq(guestAna)).list();

        return setMealData(mealsEntities, daoSession);
    }

    /**
     * Restituisce i pasti di una ospite del tipo passato.
     *
     * @param guestAna     id dell'ospite di cui fare la query.
     * @param idTypeOfMeal id del tipo di pasto richiesto dall'ospite.
     * @return lista dei MealData trovati, vuota se gli id non sono validi.
     */
    public List<MealData> getMealById(long guestAna, long idTypeOfMeal) {
        if (guestAna <= 0 || idTypeOfMeal <= 0) {
            return new ArrayList<>(0);
        }

        DaoSession daoSession = OssCartDaoSessionManager.getInstance().getSession();

        // The two where calls are combined with AND, so a row must match both the guest and the
        // meal type.
        List<MealEntity> resultSet = daoSession.getMealEntityDao().queryBuilder()
                .where(MealEntityDao.Properties.Ana.eq(guestAna))
                .where(MealEntityDao.Properties.Cge.eq(idTypeOfMeal))
                .list();

        return setMealData(resultSet, daoSession);
    }

    /**
     * Converte una lista di MealEntity in una lista di MealData.
     *
     * @param mealEntities la lista da convertire.
     * @param daoSession   DaoSession dal quale recuperare il tipo di pasto.
     * @return lista di MealData popolata.
     */
    private List<MealData> setMealData(List<MealEntity> mealEntities, DaoSession daoSession) {
        // Each entity maps to exactly one MealData, so the output is the same size as the input.
        List<MealData> result = new ArrayList<>(mealEntities.size());

        for (MealEntity mealEntity : mealEntities) {
            MealData currenMealData = new MealData();
            currenMealData.set_id(mealEntity.getId());
            currenMealData.setAna(mealEntity.getAna());
            currenMealData.setCge(mealEntity.getCge());
            currenMealData.setLikes(mealEntity.getLikes() != null ? mealEntity.getLikes() : "");
            currenMealData.setDislikes(mealEntity.getDislikes() != null ? mealEntity.getDislikes() : "");
            currenMealData.setDescr(mealEntity.getDislikes() != null ? mealEntity.getDislikes() : "");
            currenMealData.setUseAlcohol(mealEntity.getUse_alcohol());

            // Only meals that have a meal type get its description and position. Here the
            // description replaces the one set above.
            if (mealEntity.getCge() != null) {
                MealTypeEntityDao mealTypeDao = daoSession.getMealTypeEntityDao();

                // In greenDAO, unique() throws if more than one meal type has the same Cge.
                final MealTypeEntity mealTypeEntity = mealTypeDao.queryBuilder()
                        .where(MealTypeEntityDao.Properties.Cge.eq(mealEntity.getCge())).unique();

                currenMealData.setDescr(mealTypeEntity.getDescr());
                currenMealData.setPosition(mealTypeEntity.getPosition());
            }

            result.add(currenMealData);
        }

        // Sorts ascending by meal type position, so the list follows the meal type order instead
        // of the query order.
        Collections.sort(result, new Comparator<MealData>() {
            @Override
            public int compare(MealData lhs, MealData rhs) {
                return lhs.getPosition().compareTo(rhs.getPosition());
            }
        });

        return result;
    }
}
